/*
 * On a non-null sign-in result, closes the loading dialog, sets RESULT_OK and shows the success
 * snackbar, which then finishes the activity; null is ignored.
 */
package com.lanvetec.lr1975.login

import android.app.Activity
import com.lanvetec.lr1975.repository.KPSSingInResultEntity

internal class KpsSignInResultHandler(private val activity: AuthActivity) : (KPSSingInResultEntity?) -> Unit {
    override fun invoke(entity: KPSSingInResultEntity?) {
        entity?.let {
            activity.closeLoadingDialog()
            activity.setResult(Activity.RESULT_OK)
            activity.showSignInSuccessSnackBar()
        }
    }
}
