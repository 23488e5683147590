/*
 * Keeps the article id and page number for one HTML page, preferring values already in the
 * SavedStateHandle over constructor arguments and saving both back.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class HtmlVM(private val state: SavedStateHandle, private val id: String, private val page: Int) : ViewModel() {

    internal var articleId: String = ""
    internal var pageNum = -1

    init {
        articleId = state.get(PAGE_ARTICLE_ID_KEY) ?: id
        pageNum = state.get(PAGE_NUM_KEY) ?: page
        state.set(PAGE_ARTICLE_ID_KEY, articleId)
        state.set(PAGE_NUM_KEY, pageNum)
    }
}
