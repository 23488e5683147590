/*
 * Creates BillingViewModel instances, each with a SavedStateHandle scoped to the given owner and
 * no default arguments.
 */
package com.lanvetec.lr1975.billing

import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class BillingViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        // Returns a BillingViewModel whatever modelClass is requested, passing along the handle
        // that the base factory created.
        return BillingViewModel(state, application) as T
    }
}
