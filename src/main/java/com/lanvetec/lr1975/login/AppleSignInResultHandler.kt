/*
 * Handles a successful Apple sign-in by ignoring the result and asking for an ID token for
 * Firebase's current user, or only closing the loading dialog when there is none.
 */
package com.lanvetec.lr1975.login

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth

internal class AppleSignInResultHandler(private val activity: AuthActivity) : (AuthResult) -> Unit {
    override fun invoke(result: AuthResult) {
        val firebaseUser = FirebaseAuth.getInstance().currentUser
        if (firebaseUser != null) {
            activity.getFirebaseUserIdToken(firebaseUser)
        } else {
            activity.closeLoadingDialog()
        }
    }
}
