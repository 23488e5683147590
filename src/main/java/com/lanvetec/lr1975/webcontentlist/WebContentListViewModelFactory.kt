/*
 * Creates WebContentListViewModel from the SavedStateHandle that
 * AbstractSavedStateViewModelFactory provides for the owner, passing no default arguments, plus
 * the given Application.
 */
package com.lanvetec.lr1975.webcontentlist

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class WebContentListViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        // Returns a WebContentListViewModel whatever modelClass is requested, cast unchecked to T.
        return WebContentListViewModel(state, application) as T
    }
}
