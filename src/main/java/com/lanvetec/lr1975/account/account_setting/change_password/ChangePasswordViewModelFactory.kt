/*
 * Builds ChangePasswordViewModel with the SavedStateHandle supplied by
 * AbstractSavedStateViewModelFactory and the given Application. Because the default arguments are
 * null, the handle starts empty unless it is restored.
 */
package com.lanvetec.lr1975.account.account_setting.change_password

import android.app.Application

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class ChangePasswordViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
): AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        return ChangePasswordViewModel(state, application) as T
    }
}
