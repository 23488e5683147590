/*
 * Supplies AccountSettingViewModel with the SavedStateHandle created by the saved-state factory
 * and the Application passed in here. No default arguments are given.
 */
package com.lanvetec.lr1975.account.account_setting

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class AccountSettingViewModelFactory(owner: SavedStateRegistryOwner, private val application: Application): AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * The unchecked cast ignores modelClass and always returns this one view model type.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return AccountSettingViewModel(handle, application) as T
    }
}
