/*
 * Reacts to purchase-update events: a success reloads permissions for the current KPS user, an
 * error closes the loading dialog and shows a failed order-binding message, and any other event
 * shows its enum name in a warning snackbar.
 */
package com.lanvetec.lr1975.login

import com.lanvetec.lr1975.repository.UserRepository.SubscribePlanEventType
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS

internal class SubscribePlanEventHandler(private val activity: AuthActivity) : (SubscribePlanEventType) -> Unit {
    override fun invoke(it: SubscribePlanEventType) {
        when (it) {
            SubscribePlanEventType.UPDATE_PURCHASE_SUCCESS -> {
                val user = KPS.getUser()
                // Without a signed-in user no permission request is made.
                if (user != null) {
                    activity.viewModel.getUserPermission(user.id, user.status)
                }
            }
            SubscribePlanEventType.UPDATE_PURCHASE_ERROR -> {
                activity.loadingDialog.dismiss()
                activity.showMessageDialog("訂單綁定失敗，請稍後再試")
            }
            else -> {
                activity.showWarningSnackBar(activity.viewBind.root, it.name)
            }
        }
    }
}
