/*
 * After a login success, either sends the coupon order's product id and purchase token to the
 * server or, with no coupon, requests permissions for the current KPS user; other user events are
 * ignored.
 */
package com.lanvetec.lr1975.login

import com.lanvetec.lr1975.repository.UserEvent
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS

internal class UserEventHandler(private val activity: AuthActivity) : (UserEvent) -> Unit {
    override fun invoke(it: UserEvent) {
        when (it) {
            UserEvent.LOGIN_SUCCESS -> {
                if (activity.isBindCouponOrder()) {
                    activity.viewModel.updatePurchaseToServer(activity.couponOrderProductId, activity.couponOrderPurchaseToken)
                } else {
                    val user = KPS.getUser()
                    // Skipped when no user is returned.
                    if (user != null) {
                        activity.viewModel.getUserPermission(user.id, user.status)
                    }
                }
            }
            else -> {
            }
        }
    }
}
