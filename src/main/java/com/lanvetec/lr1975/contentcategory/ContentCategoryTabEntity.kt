package com.lanvetec.lr1975.contentcategory

/**
 * One tab of the home page: a child folder of the home folder and its first name.
 */
data class ContentCategoryTabEntity(val id: String, val name: String)
