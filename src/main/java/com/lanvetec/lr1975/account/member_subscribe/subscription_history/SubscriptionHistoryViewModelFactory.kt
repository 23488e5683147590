/*
 * Builds SubscriptionHistoryViewModel with the SavedStateHandle from
 * AbstractSavedStateViewModelFactory, using no default arguments, together with the application.
 */
package com.lanvetec.lr1975.account.member_subscribe.subscription_history

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SubscriptionHistoryViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        // The requested modelClass is not checked, so this factory always returns
        // SubscriptionHistoryViewModel.
        @Suppress("UNCHECKED_CAST")
        return SubscriptionHistoryViewModel(state, application) as T
    }
}
