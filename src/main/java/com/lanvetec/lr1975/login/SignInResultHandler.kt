/*
 * Routes a provider sign-in result: a success goes to the Firebase email check, and an error shows
 * its text and closes the loading dialog.
 */
package com.lanvetec.lr1975.login

import com.lanvetec.lr1975.repository.SignInErrorEntity
import com.lanvetec.lr1975.repository.SignInResultEntity
import com.lanvetec.lr1975.repository.SignInSuccessEntity

internal class SignInResultHandler(private val activity: AuthActivity) : (SignInResultEntity?) -> Unit {
    override fun invoke(signInResultEntity: SignInResultEntity?) {
        // A null result or any other subtype does nothing, leaving the dialog as it is.
        signInResultEntity?.let {
            if (it is SignInSuccessEntity) {
                activity.checkUserEmailExist(it)
            } else if (it is SignInErrorEntity) {
                activity.showWarningSnackBar(activity.viewBind.root, it.error)
                activity.closeLoadingDialog()
            }
        }
    }
}
