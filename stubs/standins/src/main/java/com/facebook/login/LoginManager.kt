// Stand-in for Facebook's LoginManager (no Facebook service can be reached here): the login screen is
// an Intent of the calling activity, started for result with Facebook's request code 64206 and
// carrying the account named through StandinControl.setFacebookAccount.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookCallback
import org.json.JSONObject
import standins.StandinControl
import standins.Tokens

class LoginResult internal constructor(val accessToken: AccessToken)

class LoginManager private constructor() {
    /** The result comes back through callbackManager.onActivityResult: RESULT_OK with an account logs in, else cancel. */
    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>?) {
        (callbackManager as? CallbackManagerImpl)?.callbacks?.put(REQUEST_CODE) { resultCode, data ->
            val token = data?.getStringExtra(EXTRA_TOKEN)
            // onError is never called here; the Facebook SDK reports login failures through it.
            if (resultCode == Activity.RESULT_OK && token != null) callback?.onSuccess(LoginResult(AccessToken(token)))
            else callback?.onCancel()
        }
    }

    /**
     * Does nothing here; Facebook's LoginManager logs out by clearing the current access token and
     * profile.
     */
    fun logOut() {}

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        val intent = Intent(activity, activity.javaClass).setAction("standins.facebook.LOGIN")
        StandinControl.account("facebook")?.let { (email, name) ->
            val claims = JSONObject().put("id", (email.trim().lowercase().hashCode().toLong() and 0xffffffffL).toString())
                .put("name", name).put("email", email.takeIf { permissions?.contains("email") == true })
            intent.putExtra(EXTRA_TOKEN, Tokens.encode("standin-facebook", claims))
        }
        StandinControl.lastSignInIntent = intent
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        private const val REQUEST_CODE = 0xface
        private const val EXTRA_TOKEN = "standins.facebook.ACCESS_TOKEN"
        private val instance = LoginManager()
        @JvmStatic fun getInstance(): LoginManager = instance
    }
}
