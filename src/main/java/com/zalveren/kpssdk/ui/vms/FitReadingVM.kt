/*
 * Keeps the article id for a reading screen, taken from the SavedStateHandle or the constructor
 * and saved back; fileUrl starts empty and is not saved.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class FitReadingVM(private val state: SavedStateHandle, private val id: String) : ViewModel() {

    internal var articleId: String = ""
    internal var fileUrl = ""

    init {
        articleId = state.get(PAGE_ARTICLE_ID_KEY) ?: id
        state.set(PAGE_ARTICLE_ID_KEY, articleId)
    }
}
