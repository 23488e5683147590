/*
 * Creates ArticleVM through the saved-state factory, so each instance gets a SavedStateHandle from
 * the owner's registry together with the opening folder, article, page and optional preload data.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.zalveren.kpssdk.ui.fragments.PreloadArticleData

@Suppress("UNCHECKED_CAST")
class ArticleVMFactory(
    private val owner: SavedStateRegistryOwner,
    private val folderId: String,
    private val curArticleId: String,
    private val curPageNum: Int,
    private val preloadData: PreloadArticleData?,
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle
    ): T {
        // These arguments only seed the view model; values already in the handle take precedence.
        return ArticleVM(state, folderId, curArticleId, curPageNum, preloadData) as T
    }
}
