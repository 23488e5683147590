/*
 * Keeps the position of a two-page article view. At construction each value is read from the
 * SavedStateHandle if an earlier instance saved one, otherwise from the ArticleTwoPageData handed
 * in by TwoHtmlVMFactory, and is then stored back into the handle for a later restore.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.zalveren.kpssdk.ui.fragments.ArticleTwoPageData

class TwoHtmlVM(
    private val state: SavedStateHandle,
    private val twoPageData: ArticleTwoPageData
) : ViewModel(){

    internal var articleId = ""
    internal var aid0 : String?
    internal var aid1 : String?

    internal var page0 = -1
    internal var page1 = -1

    internal var startPage = -1

    internal var increaseRight: Boolean

    init {
        // get state
        articleId = state.get<String>(PAGE_ARTICLE_ID_KEY) ?: twoPageData.aid
        aid0 = state.get<String>(PAGE_ARTICLE0_ID_KEY) ?: twoPageData.aid0
        aid1 = state.get<String>(PAGE_ARTICLE1_ID_KEY) ?: twoPageData.aid1

        // A saved number wins, then the page from twoPageData, and -1 when that is null too, so -1
        // marks an unset page.
        page0 = state.get<Int>(PAGE_NUM0_KEY) ?: twoPageData.page0 ?: -1
        page1 = state.get<Int>(PAGE_NUM1_KEY) ?: twoPageData.page1 ?: -1

        increaseRight = state.get<Boolean>(PAGE_INCREASE_RIGHT_KEY) ?: twoPageData.increaseRight
        startPage = state.get<Int>(PAGE_START_PAGE_KEY) ?: twoPageData.articleStartPage

        // update state
        state[PAGE_ARTICLE_ID_KEY] = articleId
        state[PAGE_NUM0_KEY] = page0
        state[PAGE_NUM1_KEY] = page1
        state[PAGE_INCREASE_RIGHT_KEY] = increaseRight
        state[PAGE_START_PAGE_KEY] = startPage
    }
}
