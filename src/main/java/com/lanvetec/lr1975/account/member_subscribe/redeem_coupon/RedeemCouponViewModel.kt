/*
 * Redeems a coupon code and refreshes user permissions through the KPS SDK. Each callback outcome
 * is reported as a RedeemCouponEvent posted to redeemCouponSingleLiveEvent, carrying a result type
 * plus an error, a plan or nothing. Neither method returns a value, so observers of that event are
 * the only way to learn the result. isLogin forwards the SDK's logged-in state unchanged.
 */
package com.lanvetec.lr1975.account.member_subscribe.redeem_coupon

import android.app.Application

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.lanvetec.lr1975.SingleLiveEvent
import com.lanvetec.lr1975.log.EventLogManager
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.getUserPermission
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.order.redeemCouponCode

class RedeemCouponViewModel(val savedStateHandle: SavedStateHandle, val application: Application) :
    ViewModel() {
    val redeemCouponSingleLiveEvent = SingleLiveEvent<RedeemCouponEvent>()

    fun postKPSCouponToServer(couponCode: String) {
        // An error takes priority over any coupon: a REDEEM_ERROR carrying the error is posted and
        // the campaign is not logged.
        KPS.redeemCouponCode(couponCode) { error, _, coupon ->
            if (error != null) {
                redeemCouponSingleLiveEvent.postValue(
                    RedeemCouponEvent(
                        RedeemCouponResultType.REDEEM_ERROR,
                        error
                    )
                )
            } else {
                // The campaign is recorded as a user property before the result is posted, and
                // only when both the coupon and its campaign are non-null.
                coupon?.campaign?.let {
                    EventLogManager.getInstance(application).setUserProperty(
                        null, null, null, it
                    )
                }
                // With no error, a non-null coupon yields REDEEM_SUCCESS carrying its plan; a null
                // coupon falls to the elvis branch and posts REDEEM_ERROR with no payload.
                coupon?.let {
                    redeemCouponSingleLiveEvent.postValue(
                        RedeemCouponEvent(
                            RedeemCouponResultType.REDEEM_SUCCESS,
                            it.plan
                        )
                    )
                } ?: redeemCouponSingleLiveEvent.postValue(
                    RedeemCouponEvent(RedeemCouponResultType.REDEEM_ERROR)
                )
            }
        }
    }

    fun refreshUserPermission(plan: String) {
        KPS.getUserPermission { error, _ ->
            if (error != null) {
                redeemCouponSingleLiveEvent.postValue(
                    RedeemCouponEvent(
                        RedeemCouponResultType.REFRESH_USER_PERMISSION_FAIL,
                        error
                    )
                )
                return@getUserPermission
            }
            // The success event echoes the caller's plan argument; nothing from the permission
            // response itself is forwarded.
            redeemCouponSingleLiveEvent.postValue(
                RedeemCouponEvent(
                    RedeemCouponResultType.REFRESH_USER_PERMISSION_SUCCESS,
                    plan
                )
            )
        }
    }

    fun isLogin(): Boolean {
        return KPS.isLoggedIn()
    }
}
