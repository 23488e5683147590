/*
 * Builds RedeemCouponViewModel instances, passing the owner's SavedStateHandle and the stored
 * Application.
 */
package com.lanvetec.lr1975.account.member_subscribe.redeem_coupon

import android.app.Application

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class RedeemCouponViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    private val application: Application
) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * Ignores key and modelClass and always returns RedeemCouponViewModel, so the cast holds only
     * when that class is requested.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle) =
        RedeemCouponViewModel(state, application) as T
}
