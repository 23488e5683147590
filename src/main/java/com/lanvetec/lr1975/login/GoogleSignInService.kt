/*
 * Runs a One Tap sign-in that can return either a Google ID token or a saved password, and reports
 * the outcome through a GoogleLoginCallBack. loginWithGoogle creates the client, requests a
 * sign-in intent and launches it for a result with AppConstant.GOOGLE_SIGN_IN_REQ_CODE. The
 * hosting activity must then pass that result to onActivityCallBack, which reads the credential
 * from the returned Intent. The client is kept in oneTapClient between the two calls, so the
 * result handler does nothing unless a login was started first.
 */
package com.lanvetec.lr1975.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentSender
import android.util.Log
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.lanvetec.lr1975.AppConstant
import com.lanvetec.lr1975.R

class GoogleSignInService(
    application: Application,
    val googleLoginCallBack: GoogleLoginCallBack) {

    private var oneTapClient: SignInClient? = null

    /**
     * Built once, when the instance is constructed, reading the web client ID string resource at
     * that moment; every loginWithGoogle call reuses this same request.
     */
    private val signInRequest = BeginSignInRequest.builder()
        .setPasswordRequestOptions(
            BeginSignInRequest.PasswordRequestOptions
                .builder()
                .setSupported(true)
                .build()
        )
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true) // Your server's client ID, not your Android client ID.
                .setServerClientId(application.resources.getString(R.string.google_web_client_id))
                // Show all accounts, not only those previously used to sign in.
                .setFilterByAuthorizedAccounts(false)
                .build())
        // Automatically sign in when exactly one credential is retrieved.
        .setAutoSelectEnabled(true)
        .build()

    fun loginWithGoogle(ac: Activity) {
        // A new client is made on each call and replaces the previous one, so results are read
        // with the client from the latest attempt.
        oneTapClient = Identity.getSignInClient(ac)
        oneTapClient!!.beginSignIn(signInRequest)
            .addOnSuccessListener(ac) { result ->
                try {
                    // Launches the One Tap UI; its result goes back to the activity's
                    // onActivityResult under this request code, not to this class.
                    ac.startIntentSenderForResult(
                        result.pendingIntent.intentSender, AppConstant.GOOGLE_SIGN_IN_REQ_CODE,
                        null, 0, 0, 0, null)
                } catch (e: IntentSender.SendIntentException) {
                    googleLoginCallBack.onError("${e.localizedMessage}")
                    Log.e("LoginActivity", "Couldn't start One Tap UI: ${e.localizedMessage}")
                }
            }
            .addOnFailureListener(ac) { e ->
                Log.e("LoginActivity", "fail${e.localizedMessage}")
                // Failures of beginSignIn itself reach the caller as a message string through the
                // String overload of onError.
                googleLoginCallBack.onError("${e.localizedMessage}")
            }
    }

    fun onActivityCallBack(requestCode: Int, resultCode: Int, data: Intent?) {
        // Nothing happens here if loginWithGoogle has not run yet. Only data is read; a cancelled
        // or failed result shows up as the ApiException caught below.
        oneTapClient?.let { client ->
                try {
                    val credential = client.getSignInCredentialFromIntent(data)
                    // onSuccess fires for every credential that parses, before the checks below,
                    // so a credential with neither a token nor a password gets onSuccess and then
                    // onError.
                    googleLoginCallBack.onSuccess(credential)
                    val idToken = credential.googleIdToken
                    val username = credential.id
                    val password = credential.password
                    when {
                        idToken !=  null -> {
                            // Got an ID token from Google.
                        }
                        password != null -> {
                            // Got a saved username and password.
                        }
                        else -> {
                            googleLoginCallBack.onError("No ID token or password")
                        }
                    }
                } catch (e: ApiException) {
                    // CANCELED, meaning the user closed the dialog, goes to onCancel; any other
                    // status is passed whole to the ApiException overload of onError.
                    when (e.statusCode) {
                        CommonStatusCodes.CANCELED -> {
                            Log.d("LoginActivity", "One-tap dialog was closed.")
                            // Don't re-prompt the user.
                            googleLoginCallBack.onCancel()
                        }
                        else -> {
                            Log.d("LoginActivity", "Couldn't get credential from result." +
                                    " (${e.localizedMessage})")
                            googleLoginCallBack.onError(e)
                        }
                    }
                }
        }
    }

    /**
     * The String onError covers launch failures, request failures and the missing token case; the
     * ApiException onError covers failures to read the credential.
     */
    interface GoogleLoginCallBack {
        fun onSuccess(result: SignInCredential)
        fun onError(error: String)
        fun onError(exception: ApiException)
        fun onCancel()
    }
}
