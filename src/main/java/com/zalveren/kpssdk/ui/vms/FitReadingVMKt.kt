package com.zalveren.kpssdk.ui.vms

/**
 * This key is shared with HtmlVM under the same saved-state key name.
 */
internal const val PAGE_ARTICLE_ID_KEY = "PAGE_ARTICLE_ID_KEY"
