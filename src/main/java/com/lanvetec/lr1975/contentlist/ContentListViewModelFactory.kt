/*
 * Creates ContentListViewModel through the saved-state factory, handing it the SavedStateHandle
 * the base class makes for the owner plus the application; null is passed as default arguments.
 */
package com.lanvetec.lr1975.contentlist

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class ContentListViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle
    ): T {
        // modelClass is not checked, so every request receives a ContentListViewModel cast to T.
        @Suppress("UNCHECKED_CAST")
        return ContentListViewModel(state, application) as T
    }

}
