/*
 * Coordinates account sign-in: it validates email input locally, drives Facebook and Google login
 * through service objects whose callbacks it owns, and reports each outcome by posting a
 * SignInResultEntity to loginResultLiveData. loginKPSAuth exchanges a token with the KPS server
 * and, on success, sets the analytics user and posts LOGIN_SUCCESS to userEventLiveEvent.
 * Callback-based KPS SDK calls are wrapped with suspendCoroutine so callers can await user state,
 * permissions and logout. Password-reset requests go through Firebase Auth, and purchase updates
 * are reported on subscribeSingleLiveEvent. Activity results must be forwarded to
 * onActivityCallBack, or the Google and Facebook flows never complete.
 */
package com.lanvetec.lr1975.repository

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.lanvetec.lr1975.AppConstant
import com.lanvetec.lr1975.SingleLiveEvent
import com.lanvetec.lr1975.log.EventLogManager
import com.lanvetec.lr1975.login.FacebookService
import com.lanvetec.lr1975.login.GoogleSignInService
import com.lanvetec.lr1975.util.SharedPreferenceUtil
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.auth.api.loginKPSAuth
import com.zalveren.kpssdk.auth.api.refreshUserState
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.getUserPermission
import com.zalveren.kpssdk.core.hasVIPMember
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.logout
import com.zalveren.kpssdk.core.models.KPSPUserPermission
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.order.updateGoogleCouponPurchase
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * getCurrentUserPlatform returns these same strings as platform names.
 */
const val SIGN_IN_METHOD_EMAIL              = "email"
const val SIGN_IN_METHOD_FACEBOOK           = "facebook"
const val SIGN_IN_METHOD_GOOGLE             = "google"
const val SIGN_IN_METHOD_APPLE              = "apple"

class UserRepository(val application: Application) {

    /**
     * Event kinds for subscribeSingleLiveEvent; within this class only UPDATE_PURCHASE_SUCCESS and
     * UPDATE_PURCHASE_ERROR are posted.
     */
    enum class SubscribePlanEventType{
        OPEN_LOGIN_PAGE,
        PURCHASE,
        GET_SUBSCRIPTION_PRODUCT_ERROR,
        GET_ACTIVE_ORDER_ERROR,
        UPDATE_PURCHASE_ERROR,
        UPDATE_PURCHASE_SUCCESS,
        UPDATE_USER_PERMISSION_SUCCESS,
        UPDATE_USER_PERMISSION_ERROR,
    }

    val kpsLoginResultLiveData = SingleLiveEvent<KPSSingInResultEntity>()
    /**
     * Receives every sign-in outcome: local validation results, Facebook and Google results, KPS
     * auth errors and forget-password redirects to social providers.
     */
    val loginResultLiveData = SingleLiveEvent<SignInResultEntity>()
    /**
     * Receives KPS login success and the password-reset outcomes; a KPS login success is not
     * posted to loginResultLiveData.
     */
    val userEventLiveEvent = SingleLiveEvent<UserEvent>()
    val subscribeSingleLiveEvent = SingleLiveEvent<SubscribePlanEventType>()

    /**
     * The refreshed user or error is discarded; the caller only waits for the refresh to finish.
     */
    suspend fun refreshUser() {
        getKPSUserFromServer()
    }

    suspend fun refreshUserPermission() {
        getKPSUserPermission()
    }

    /**
     * Resumes with whatever list the SDK callback passes, ignoring its first argument, so a
     * failure shows up only as the list value. If the callback fires twice, the second resume
     * throws IllegalStateException; if it never fires, the caller stays suspended.
     */
    suspend fun getKPSUserPermission() = suspendCoroutine<List<KPSPUserPermission>?> {
        KPS.getUserPermission{ _, list ->
            it.resume(list)
        }
    }

    /**
     * A non-null user counts as success even when a message is also given; otherwise the message
     * becomes the error, or an empty string if it is null.
     */
    suspend fun getKPSUserFromServer() = suspendCoroutine<KPSResultEntity<KPSUser>> {
        KPS.refreshUserState{ message, kpsUser ->
            when {
                kpsUser != null -> {
                    it.resume(KPSResultEntity.SuccessEntity(kpsUser))
                }
                else -> {
                    it.resume(KPSResultEntity.ErrorEntity(message ?: ""))
                }
            }
        }
    }

    fun getKPSUser() =
        KPS.getUser()

    /**
     * Routes activity results to the login flow that started them; the Google request code is
     * checked first, so it wins if it also falls in Facebook's range.
     */
    fun onActivityCallBack(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // request code used for Google sign-in
            requestCode == AppConstant.GOOGLE_SIGN_IN_REQ_CODE ->{
                googleSignInService.onActivityCallBack(requestCode, resultCode, data)
            }
            FacebookSdk.isFacebookRequestCode(requestCode) ->{
                facebookService.onActivityCallBack(requestCode, resultCode, data)
            }
            else -> {
                // Any other request code is reported as a failed sign-in of type "unexpected" and
                // logged.
                loginResultLiveData.postValue(SignInErrorEntity("unexpected","unexpected request code"))
                logAccountAuthError("unexpected error:unexpected request code")
            }
        }
    }

    fun signupWithEmail(email:String,password:String,confirmPassword:String,isAcceptedPrivacyAndService:Boolean){
        if (isEmailFormat(email)){
            if (isValidPassword(password)){
                if (isEqualPassword(password,confirmPassword))
                    if (isAcceptedPrivacyAndService)
                        loginResultLiveData.postValue(SignInSuccessEntity("email",email,password))
                    else
                        loginResultLiveData.postValue(SignInErrorEntity("email", "UNACCEPTED_SERVICE_OF_TERM_ERROR"))
                else
                    loginResultLiveData.postValue(SignInErrorEntity("email", "PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD_ERROR"))
            }else
                loginResultLiveData.postValue(SignInErrorEntity("email", "INVALID_PASSWORD_ERROR"))
        }else
            loginResultLiveData.postValue(SignInErrorEntity("email", "EMAIL_FORMAT_ERROR"))
    }

    /**
     * Same checks as signup without the confirmation and terms steps; "123456" passes the length
     * rule, "12345" does not.
     */
    fun loginWithEmail(email: String,password: String){
        if (isEmailFormat(email)){
            if (isValidPassword(password)){
                loginResultLiveData.postValue(SignInSuccessEntity("email",email,password))
            }else{
                loginResultLiveData.postValue(SignInErrorEntity("email", "INVALID_PASSWORD_ERROR"))
            }
        }else{
            loginResultLiveData.postValue(SignInErrorEntity("email", "EMAIL_FORMAT_ERROR"))
        }
    }

    /**
     * The outcome arrives through facebookLoginCallBack, not as a return value.
     */
    fun loginWithFacebook(ac : Activity)
            = facebookService.login(ac)

    fun loginWithGoogle(ac : Activity)
            = googleSignInService.loginWithGoogle(ac)

    /**
     * Facebook success posts nothing itself; getFacebookProfile must fetch the email before a
     * SignInSuccessEntity can be built.
     */
    private val facebookLoginCallBack = object : FacebookService.FacebookLoginCallBack{

        override fun onSuccess(loginResult: LoginResult) = getFacebookProfile(loginResult.accessToken)

        override fun onError(error: FacebookException) {
            loginResultLiveData.postValue(SignInErrorEntity("facebook",error.message.toString()))
            logAccountAuthError("facebook error" + error.message)
        }

        override fun onCancel() {
            loginResultLiveData.postValue(SignInErrorEntity("facebook", "cancel"))
        }

    }

    /**
     * Google success needs a non-empty ID token; the credential id is used as the email field.
     */
    private val googleLoginCallBack = object : GoogleSignInService.GoogleLoginCallBack {
        override fun onSuccess(credential: SignInCredential) {
            val idToken = credential.googleIdToken
            val userName = credential.id
            if (!idToken.isNullOrEmpty())
                loginResultLiveData.postValue(SignInSuccessEntity("google",userName,idToken))
            else
                loginResultLiveData.postValue(SignInErrorEntity("google", "token empty"))
        }

        override fun onError(exception: ApiException) {
            loginResultLiveData.postValue(SignInErrorEntity("google", exception.message.toString()))
            logAccountAuthError("google error" + exception.message)
        }

        // Overload for failures that arrive as plain text instead of an ApiException.
        override fun onError(error: String) {
            loginResultLiveData.postValue(SignInErrorEntity("google", error.toString()))
            logAccountAuthError("google error:" + error)
        }

        override fun onCancel() {
            loginResultLiveData.postValue(SignInErrorEntity("google", "cancel"))
        }

    }

    /**
     * Properties initialize in declaration order, so both callback objects above already exist
     * when the services are built; moving these two lines above them would hand the services null
     * callbacks.
     */
    private val googleSignInService = GoogleSignInService(application,googleLoginCallBack)

    private val facebookService = FacebookService(facebookLoginCallBack)

    /**
     * Requires the whole string to match the platform email pattern, not just contain an address.
     */
    private fun isEmailFormat(account:String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(account).matches()
    }

    /**
     * Only length is checked: 6 characters or more pass.
     */
    private fun isValidPassword(password: String): Boolean {
        return password.length >= 6
    }

    private fun isEqualPassword(password:String,confirmPassword: String) : Boolean{
        return password == confirmPassword
    }

    /**
     * A non-empty server message is treated as an error even if a user is also returned. On
     * success setUserId runs before the event logs so they carry the user id and platform;
     * isNewUser picks register-and-signup events over login events.
     */
    fun loginKPSAuth(token:String){
        KPS.loginKPSAuth(token){ s, kpsUser, isNewUser ->
            when {
                !s.isNullOrEmpty() -> {
                    loginResultLiveData.postValue(SignInErrorEntity("kpsauth",s))
                    logAccountAuthError("kps server error: " + s)
                }
                kpsUser != null -> {
                    setUserId(kpsUser.id)
                    if (isNewUser) {
                        logAccountClickRegister()
                        logAccountSignupSuccess()
                    } else {
                        logAccountClickLogin()
                        logAccountLoginSuccess()
                    }
                    userEventLiveEvent.postValue(UserEvent.LOGIN_SUCCESS)
                }
                else -> {
                    loginResultLiveData.postValue(SignInErrorEntity("kpsauth", "result empty"))
                    logAccountAuthError("kps server error: empty response")
                }
            }
        }
    }

    /**
     * Deletes all data in the preference store named after the package before logging out of KPS;
     * the SDK's logout message is discarded.
     */
    suspend fun logout(){
        val sharedPreference = SharedPreferenceUtil(application, application.packageName)
        sharedPreference.deleteAllData()
        logoutKPS()
    }

    private suspend fun logoutKPS() = suspendCoroutine<String?> {
        KPS.logout {s ->
            it.resume(s)
        }
    }

    fun isLogin() = KPS.isLoggedIn()

    /**
     * A missing user counts as status 0, so only a logged-in user with status above 0 is treated
     * as confirmed.
     */
    fun isEmailConfirmed(): Boolean {
        return (KPS.getUser()?.status ?: 0) > 0
    }

    fun hasVIP() =
        KPS.hasVIPMember()

    /**
     * Posts success only when the Graph /me response contains an email; a null object, a missing
     * email or any exception while reading it posts a Facebook error and logs it.
     */
    fun getFacebookProfile(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(
            accessToken
        ) { obj, response ->
            try {
                if (obj?.has("email") == true) {
                    val email = obj.getString("email")
                    val token = accessToken.token
                    loginResultLiveData.postValue(SignInSuccessEntity("facebook",email,token))
                } else {
                    loginResultLiveData.postValue(SignInErrorEntity("facebook", "facebook email received error"))
                    logAccountAuthError("facebook email received error")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loginResultLiveData.postValue(SignInErrorEntity("facebook", e.message.toString()))
                logAccountAuthError("facebook error:" + e.message)
            }
        }
        // Graph /me returns only a few fields by default, so email has to be requested explicitly.
        val parameters = Bundle()
        parameters.putString("fields", "name,email")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * Returns "" when there is no Firebase user or the chosen provider id is not one of the four
     * below.
     */
    private fun getCurrentUserPlatform(): String{
        var platform = ""
        FirebaseAuth.getInstance().currentUser?.let { user ->
            // the last listed provider decides the platform
            var userIdentity = ""
            for(profile in user.providerData){
                userIdentity = profile.providerId
            }
            when(userIdentity){
                "google.com" ->
                    platform = "google"
                "facebook.com" ->
                    platform = "facebook"
                "apple.com" ->
                    platform = "apple"
                "password" ->
                    platform = "email"
            }
        }
        return platform
    }

    /**
     * Reads the email from the Firebase user, not the KPS user; it is null when no Firebase user
     * is signed in.
     */
    fun getEmail(): String?{
        val user = FirebaseAuth.getInstance().currentUser
        return user?.email
    }

    /**
     * Only a well-formed email reaches Firebase; a bad one is posted as EMAIL_FORMAT_ERROR on
     * loginResultLiveData.
     */
    fun sendForgetPasswordEmail(email: String){
        if (isEmailFormat(email)){
            val firebaseAuth = FirebaseAuth.getInstance()
            firebaseAuth.fetchSignInMethodsForEmail(email).addOnCompleteListener {
                // Reading result on a failed task throws instead of returning null, so a failure
                // in fetchSignInMethodsForEmail is posted as a send failure before result is read.
                if (!it.isSuccessful) {
                    userEventLiveEvent.postValue(UserEvent.SEND_FORGET_PASSWORD_EMAIL_FAIL)
                    return@addOnCompleteListener
                }
                // A null method list posts nothing, and so does a non-empty list with no
                // recognized provider.
                it.result.signInMethods?.let { methods ->
                    when{
                        methods.isEmpty() -> {
                            userEventLiveEvent.postValue(UserEvent.SEND_FORGET_PASSWORD_EMAIL_NOT_EXIST_USER)
                        }
                        // Checks run in order, so an account with both Facebook and password
                        // sign-in gets the Facebook message instead of a reset email. Apple is
                        // checked after password, so Apple plus password still sends one.
                        methods.contains("facebook.com") ->
                            loginResultLiveData.postValue(SignInErrorEntity("forget_password", "先前登入方式為 Facebook登入，無須輸入密碼"))
                        methods.contains("google.com") ->
                            loginResultLiveData.postValue(SignInErrorEntity("forget_password", "先前登入方式為 Google登入，無須輸入密碼"))
                        methods.contains("password") -> {
                            val task = firebaseAuth.sendPasswordResetEmail(email)
                            task.addOnSuccessListener {
                                userEventLiveEvent.postValue(UserEvent.SEND_FORGET_PASSWORD_EMAIL_SUCCESS)
                            }.addOnFailureListener {
                                // An invalid-user failure maps to NOT_EXIST_USER; every other
                                // failure maps to FAIL.
                                when(it){
                                    is FirebaseAuthInvalidUserException->
                                        userEventLiveEvent.postValue(UserEvent.SEND_FORGET_PASSWORD_EMAIL_NOT_EXIST_USER)
                                    else ->
                                        userEventLiveEvent.postValue(UserEvent.SEND_FORGET_PASSWORD_EMAIL_FAIL)
                                }
                            }
                        }
                        methods.contains("apple.com") ->
                            loginResultLiveData.postValue(SignInErrorEntity("forget_password", "先前登入方式為 Apple，無須輸入密碼"))
                    }
                }
            }
        }else
            loginResultLiveData.postValue(SignInErrorEntity("email", "EMAIL_FORMAT_ERROR"))
    }

    /**
     * A non-empty message always means error; otherwise only a code of exactly 200 is success, so
     * 201 is posted as UPDATE_PURCHASE_ERROR.
     */
    fun updatePurchaseToServer(productId:String,purchaseToken:String){
        KPS.updateGoogleCouponPurchase(productId, purchaseToken, null){ s, i ->
            when {
                !s.isNullOrEmpty() -> subscribeSingleLiveEvent.postValue(SubscribePlanEventType.UPDATE_PURCHASE_ERROR)
                i == 200 -> subscribeSingleLiveEvent.postValue(SubscribePlanEventType.UPDATE_PURCHASE_SUCCESS)
                else -> subscribeSingleLiveEvent.postValue(SubscribePlanEventType.UPDATE_PURCHASE_ERROR)
            }
        }
    }

    /**
     * Platform and email come from the current Firebase user, so they are "" and null when
     * Firebase has no user.
     */
    fun setUserId(uid : String){
        EventLogManager.getInstance(application).setUserId(uid)
        EventLogManager.getInstance(application).setUserProperty(getCurrentUserPlatform(), getEmail(), null, null)
    }

    fun logAccountSignupSuccess(){
        EventLogManager.getInstance(application).logAccountSignUpSuccess(getCurrentUserPlatform())
    }

    fun logAccountAuthError(description : String){
        EventLogManager.getInstance(application).logAccountAuthError(description)
    }

    fun logAccountClickBack(){
        EventLogManager.getInstance(application).logAccountClickBack()
    }

    /**
     * Like the other platform-tagged logs, this reads the Firebase provider when called, not when
     * the click happened.
     */
    fun logAccountClickLogin(){
        EventLogManager.getInstance(application).logAccountClickLogin(getCurrentUserPlatform())
    }

    fun logAccountClickPolicy(){
        EventLogManager.getInstance(application).logAccountClickPolicy()
    }

    fun logAccountClickRegister(){
        EventLogManager.getInstance(application).logAccountClickRegister(getCurrentUserPlatform())
    }

    fun logAccountLoginSuccess(){
        EventLogManager.getInstance(application).logAccountLoginSuccess(getCurrentUserPlatform())
    }

    fun logAccountClickSwitch(mode:String){
        EventLogManager.getInstance(application).logAccountClickSwitch(mode)
    }

    fun logAccountViewRegisterPage(source:String){
        EventLogManager.getInstance(application).logAccountViewRegisterPage(source)
    }
}
