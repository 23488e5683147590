/*
 * Runs a Facebook login that asks for profile and email read permissions, and passes the outcome
 * to a listener. The init block hooks the shared LoginManager to this instance's callbackManager.
 * login starts the flow, and the Activity's result must come back through onActivityCallBack to
 * reach the listener.
 */
package com.lanvetec.lr1975.login

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * The listener is read each time a result arrives, so it can be swapped or cleared later; while it
 * is null, results are dropped.
 */
class FacebookService(var facebookLoginCallBack: FacebookLoginCallBack?) {

    private val callbackManager = CallbackManager.Factory.create()
    private val permission =
        listOf<String>("public_profile", "email")


    init {
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    facebookLoginCallBack?.onCancel()
                }

                override fun onError(error: FacebookException) {
                    facebookLoginCallBack?.onError(error)
                }

                override fun onSuccess(result: LoginResult) {
                    facebookLoginCallBack?.onSuccess(result)


                }


            })
    }

    fun login(ac: Activity) {
        // Logs out first so that each call starts a new login.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(ac, permission)
    }


    /**
     * The host Activity's onActivityResult must pass its arguments here unchanged, or none of the
     * three listener methods is called.
     */
    fun onActivityCallBack(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }


    interface FacebookLoginCallBack {
        fun onCancel()
        fun onError(error: FacebookException)
        fun onSuccess(result: LoginResult)
    }
}
