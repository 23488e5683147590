/*
 * Supplies LoginViewModel to a saved-state owner: create ignores key and modelClass and always
 * returns a LoginViewModel built with the given SavedStateHandle and application, cast to the
 * requested type.
 */
package com.lanvetec.lr1975.login

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class LoginModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle
    ): T {
        return LoginViewModel(savedStateHandle = state, application) as T
    }
}
