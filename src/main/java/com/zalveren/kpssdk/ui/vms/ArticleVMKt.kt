/*
 * Keys under which ArticleVM saves its reader position in SavedStateHandle.
 */
@file:JvmName("ArticleVMKt")

package com.zalveren.kpssdk.ui.vms

internal const val FOLDER_ID_KEY = "FOLDER_ID_KEY"
internal const val CUR_ARTICLE_ID_KEY = "CUR_ARTICLE_ID_KEY"
internal const val CUR_PAGE_NUM_KEY = "CUR_PAGE_NUM_KEY"
