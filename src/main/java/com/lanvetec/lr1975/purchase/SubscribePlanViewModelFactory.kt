/*
 * Builds SubscribePlanViewModel from the SavedStateHandle supplied by the saved-state registry of
 * the owner, together with the given Application.
 */
package com.lanvetec.lr1975.purchase

import android.app.Application

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SubscribePlanViewModelFactory(private val owner: SavedStateRegistryOwner,
    private val application: Application) :
    AbstractSavedStateViewModelFactory(owner, null) {
  /**
   * Ignores key and modelClass and always returns a SubscribePlanViewModel, cast to the requested
   * type.
   */
  override fun <T : ViewModel> create(key: String, modelClass: Class<T>,
      state: SavedStateHandle
  ): T {
    return SubscribePlanViewModel(state, application) as T
  }
}
