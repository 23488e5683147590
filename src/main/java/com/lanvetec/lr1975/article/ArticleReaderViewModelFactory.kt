/*
 * Builds ArticleReaderViewModel for a saved-state owner. It passes on the SavedStateHandle the
 * framework creates (no default arguments) and the application, whatever ViewModel class is
 * requested.
 */
package com.lanvetec.lr1975.article

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class ArticleReaderViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T: ViewModel> create(
        key: String, modelClass: Class<T>, state: SavedStateHandle
    ): T {
        return ArticleReaderViewModel(state, application) as T
    }
}
