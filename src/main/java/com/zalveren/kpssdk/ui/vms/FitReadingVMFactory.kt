/*
 * Builds FitReadingVM for a SavedStateRegistryOwner, passing the SavedStateHandle supplied by the
 * base factory and the fixed id, with an unchecked cast to the requested class.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

internal class FitReadingVMFactory(private val owner: SavedStateRegistryOwner, private val id: String) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T =
            FitReadingVM(state, id) as T
}
