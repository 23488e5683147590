package com.lanvetec.lr1975.audio

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds AudioPlayerViewModel for a saved-state owner. It passes on the SavedStateHandle the
 * framework creates (no default arguments) and the application, whatever ViewModel class is
 * requested.
 */
class AudioPlayerViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T: ViewModel> create(
        key: String, modelClass: Class<T>, state: SavedStateHandle
    ): T {
        return AudioPlayerViewModel(state, application) as T
    }
}
