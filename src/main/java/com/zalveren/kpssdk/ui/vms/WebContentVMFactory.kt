/*
 * Creates WebContentVM with a SavedStateHandle from owner's registry, passing the folder, article,
 * page and optional preloaded data it was built with.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.zalveren.kpssdk.ui.fragments.PreloadArticleData

class WebContentVMFactory (
    private val owner: SavedStateRegistryOwner,
    private val folderId: String,
    private val curArticleId: String,
    private val curPageNum: Int,
    private val preloadData: PreloadArticleData?
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * The cast is unchecked: whatever modelClass is asked for, a WebContentVM is returned.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        return WebContentVM(state, folderId, curArticleId, curPageNum, preloadData) as T
    }
}
