/*
 * Builds HtmlVM for a SavedStateRegistryOwner, passing the SavedStateHandle supplied by the base
 * factory plus the fixed id and page, with an unchecked cast to the requested class.
 */
package com.zalveren.kpssdk.ui.vms

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

internal class HtmlVMFactory(private val owner: SavedStateRegistryOwner, private val id: String, private val page: Int) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T =
            HtmlVM(state, id = id, page = page) as T
}
