/*
 * Builds TwoHtmlVM through the saved-state factory, so each instance gets a SavedStateHandle tied
 * to owner plus the fixed ArticleTwoPageData.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.zalveren.kpssdk.ui.fragments.ArticleTwoPageData

class TwoHtmlVMFactory (
    private val owner: SavedStateRegistryOwner,
    private val twoPageData: ArticleTwoPageData
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * The cast is unchecked: whatever modelClass is asked for, a TwoHtmlVM is returned.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        return TwoHtmlVM(state, twoPageData) as T
    }
}
