package com.zalveren.kpssdk.ui.vms

/**
 * Keys into SavedStateHandle for WebContentVM's restored position.
 */
internal const val FOLDER_ID_KEY = "FOLDER_ID_KEY"
internal const val CUR_ARTICLE_ID_KEY = "CUR_ARTICLE_ID_KEY"
internal const val CUR_PAGE_NUM_KEY = "CUR_PAGE_NUM_KEY"
