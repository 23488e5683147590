/*
 * Supplies MemberSubscribeViewModel through the saved-state factory, passing the framework-created
 * SavedStateHandle and the application. Passing null means the handle starts with no default
 * arguments.
 */
package com.lanvetec.lr1975.account.member_subscribe

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class MemberSubscribeViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle
    ): T {
        return MemberSubscribeViewModel(state, application) as T
    }
}
