/*
 * Lets a SavedStateRegistryOwner create AccountViewModel with its SavedStateHandle and the
 * application. Passing null means no default arguments seed the saved state.
 */
package com.lanvetec.lr1975.account

import android.app.Application

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class AccountViewModelFactory(private val owner: SavedStateRegistryOwner, private val application: Application) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        // Ignores key and modelClass; each call returns a new AccountViewModel cast to T.
        @Suppress("UNCHECKED_CAST")
        return AccountViewModel(state, application) as T
    }

}
