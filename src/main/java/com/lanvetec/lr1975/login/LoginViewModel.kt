/*
 * Gives the login screens their login, sign-up, password reset and analytics actions, mostly by
 * forwarding calls to one UserRepository. It passes on that repository's result LiveData objects
 * by reference, so observers receive whatever the repository posts. It also posts KPS permission
 * results, tags Firebase sign-up and login events with the current user's provider, and sends the
 * Firebase Messaging token to KPS.
 */
package com.lanvetec.lr1975.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import com.lanvetec.lr1975.SingleLiveEvent
import com.lanvetec.lr1975.repository.KPSSingInResultEntity
import com.lanvetec.lr1975.repository.SignInResultEntity
import com.lanvetec.lr1975.repository.UserRepository
import com.zalveren.kpssdk.auth.api.postPushFcmToken
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.getUserPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginViewModel(

    val savedStateHandle: SavedStateHandle,
    val application: Application,
): ViewModel() {

    /**
     * One repository per ViewModel instance; the event fields and most of the actions below go
     * through it.
     */
    private val userRepository = UserRepository(application)

    /**
     * Same object as the repository's field; getUserPermission below also posts to it.
     */
    val kpsLoginResultLiveData: SingleLiveEvent<KPSSingInResultEntity> =
        userRepository.kpsLoginResultLiveData
    fun loginKPSAuth(token: String) = userRepository.loginKPSAuth(token)

    val loginResultLiveData: SingleLiveEvent<SignInResultEntity> =
        userRepository.loginResultLiveData
    val userEventLiveEvent = userRepository.userEventLiveEvent
    val subscribeSingleLiveEvent = userRepository.subscribeSingleLiveEvent

    fun signupWithEmail(
        email: String,
        password: String,
        confirmPassword: String,
        isAcceptedPrivacyAndService: Boolean) = userRepository.signupWithEmail(
        email = email,
        password = password,
        confirmPassword = confirmPassword,
        isAcceptedPrivacyAndService = isAcceptedPrivacyAndService
    )

    fun loginWithEmail(email: String, password: String) = userRepository.loginWithEmail(email, password)

    fun sendForgetPasswordEmail(email: String) = userRepository.sendForgetPasswordEmail(email)

    fun loginWithFacebook(ac: Activity) = userRepository.loginWithFacebook(ac)

    fun loginWithGoogle(ac: Activity) = userRepository.loginWithGoogle(ac)

    fun updatePurchaseToServer(productId: String, purchaseToken: String) {
        userRepository.updatePurchaseToServer(productId, purchaseToken)
    }

    fun onActivityCallBack(requestCode: Int, resultCode: Int, data: Intent?) =
        userRepository.onActivityCallBack(requestCode, resultCode, data)

    fun getUserPermission(id: String, status: Int) {
        // The callback's two arguments are ignored; once it runs, the id and status passed to this
        // method are posted as they are, whatever the permission call reported.
        KPS.getUserPermission { _, _ ->
            kpsLoginResultLiveData.postValue(KPSSingInResultEntity(id, status))
        }
    }

    fun logAccountAuthError(description: String) {
        userRepository.logAccountAuthError(description)
    }

    fun logAccountClickBack() {
        userRepository.logAccountClickBack()
    }

    fun logAccountClickPolicy() {
        userRepository.logAccountClickPolicy()
    }

    fun logAccountClickSwitch(mode: String) {
        userRepository.logAccountClickSwitch(mode)
    }

    fun logAccountViewRegisterPage(source: String) {
        userRepository.logAccountViewRegisterPage(source)
    }

    /**
     * Returns the providerId of the last entry in the current user's providerData, or an empty
     * string when no user is signed in or the list is empty. For example, entries for firebase and
     * then google.com yield google.com.
     */
    private fun getFirebaseOriginalPlatform(): String {
        var str = ""
        val mFirebaseUser: FirebaseUser? = FirebaseAuth.getInstance().currentUser
        mFirebaseUser?.let { user ->
            user.providerData.forEach { userInfo ->
                str = userInfo.providerId
            }
        }
        return str
    }

    fun logSignUpEvent(dataBundle: Bundle) {
        // The caller's bundle is changed in place, and any "method" value it already held is
        // overwritten.
        dataBundle.putString("method", getFirebaseOriginalPlatform())
        FirebaseAnalytics.getInstance(application).logEvent(FirebaseAnalytics.Event.SIGN_UP, dataBundle)
    }

    /**
     * Tags the bundle the same way as logSignUpEvent but logs the standard LOGIN event.
     */
    fun logSingInEvent(dataBundle: Bundle) {
        dataBundle.putString("method", getFirebaseOriginalPlatform())
        FirebaseAnalytics.getInstance(application).logEvent(FirebaseAnalytics.Event.LOGIN, dataBundle)
    }

    fun bindFcmToken() {
        // The token arrives asynchronously. On success, the post to KPS runs on the IO dispatcher
        // in GlobalScope, so clearing this ViewModel does not cancel it, and its result goes to an
        // empty callback.
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            GlobalScope.launch(Dispatchers.IO) {
                KPS.postPushFcmToken(it) {}
            }
        }.addOnFailureListener {
            // A failed token fetch is only printed; KPS receives no token on that path.
            it.printStackTrace()
        }
    }
}
