/*
 * Names of the SavedStateHandle entries under which TwoHtmlVM restores and saves its article ids,
 * page numbers, page direction and start page.
 */
package com.zalveren.kpssdk.ui.vms

internal const val PAGE_ARTICLE0_ID_KEY = "PAGE_ARTICLE0_ID_KEY"
internal const val PAGE_ARTICLE1_ID_KEY = "PAGE_ARTICLE1_ID_KEY"
internal const val PAGE_ARTICLE_ID_KEY = "PAGE_ARTICLE_ID_KEY"
internal const val PAGE_NUM0_KEY = "PAGE_NUM0_KEY"
internal const val PAGE_NUM1_KEY = "PAGE_NUM1_KEY"
internal const val PAGE_INCREASE_RIGHT_KEY = "PAGE_INCREASE_RIGHT_KEY"
internal const val PAGE_START_PAGE_KEY = "PAGE_START_PAGE_KEY"
