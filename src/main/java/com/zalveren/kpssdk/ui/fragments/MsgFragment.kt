package com.zalveren.kpssdk.ui.fragments

/**
 * Bundle key for the error message text.
 */
const val ERR_MSG_KEY = "ERR_MSG_KEY"
private const val ERR_TAG_KEY = "ERR_TAG_KEY"
