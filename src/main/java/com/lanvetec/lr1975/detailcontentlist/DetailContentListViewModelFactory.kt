/*
 * Creates DetailContentListViewModel with the application and the SavedStateHandle that
 * AbstractSavedStateViewModelFactory supplies for the owner, with no default arguments. Whatever
 * class is requested gets this view model, cast unchecked.
 */
package com.lanvetec.lr1975.detailcontentlist

import android.app.Application

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class DetailContentListViewModelFactory(private  val owner:SavedStateRegistryOwner,private val application: Application):AbstractSavedStateViewModelFactory(owner,null) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        return DetailContentListViewModel(state,application) as T
    }
}
