// Stand-in for Google Identity's One Tap sign-in (no Google account service runs here): it offers
// the account named by StandinControl.setGoogleAccount, with a Google ID token that the Firebase
// Auth stand-in accepts through GoogleAuthProvider.getCredential(idToken, null).
package com.google.android.gms.auth.api.identity

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import org.json.JSONObject
import standins.StandinControl
import standins.Tokens
import standins.later

object Identity {
    @JvmStatic fun getSignInClient(context: Context): SignInClient = SignInClient(context)
}

class SignInClient internal constructor(private val context: Context) {
    /**
     * With an account named: a PendingIntent for the chooser, an Intent of the calling activity that
     * carries the account's ID token. With none (or no Google ID tokens asked for): fails as on a
     * device without a Google account, ApiException 16 "Cannot find a matching credential.".
     */
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> = later {
        val (email, name) = StandinControl.account("google")?.takeIf { request.googleIdTokens }
            ?: throw ApiException(Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential."))
        val claims = JSONObject().put("sub", email.trim().lowercase()).put("email", email).put("name", name).put("email_verified", true)
        val intent = (if (context is Activity) Intent(context, context.javaClass) else Intent().setPackage(context.packageName))
            .setAction(ACTION).putExtra(EXTRA_ID_TOKEN, Tokens.encode("standin-google", claims))
        StandinControl.lastSignInIntent = intent
        BeginSignInResult(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }

    /** The chosen account from the chooser's result data; null data or no token: the user canceled (16). */
    @Throws(ApiException::class)
    fun getSignInCredentialFromIntent(data: Intent?): SignInCredential {
        val token = data?.getStringExtra(EXTRA_ID_TOKEN) ?: throw ApiException(Status.RESULT_CANCELED)
        val claims = Tokens.decode("standin-google", token) ?: throw ApiException(Status.RESULT_INTERNAL_ERROR)
        return SignInCredential(claims.getString("email"), token, null)
    }

    private companion object {
        const val ACTION = "standins.google.SIGN_IN"
        const val EXTRA_ID_TOKEN = "standins.google.ID_TOKEN"
    }
}

class BeginSignInRequest private constructor(internal val googleIdTokens: Boolean) {
    class Builder internal constructor() {
        private var googleIdTokens = false
        /**
         * Password options are ignored, so a request for saved passwords alone fails as finding no
         * credential; One Tap can offer saved passwords.
         */
        fun setPasswordRequestOptions(options: PasswordRequestOptions): Builder = this
        fun setGoogleIdTokenRequestOptions(options: GoogleIdTokenRequestOptions): Builder = apply { googleIdTokens = options.supported }
        fun setAutoSelectEnabled(enabled: Boolean): Builder = this
        fun build() = BeginSignInRequest(googleIdTokens)
    }

    class PasswordRequestOptions private constructor() {
        class Builder internal constructor() {
            fun setSupported(supported: Boolean): Builder = this
            fun build() = PasswordRequestOptions()
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }

    class GoogleIdTokenRequestOptions private constructor(internal val supported: Boolean) {
        class Builder internal constructor() {
            private var supported = false
            fun setSupported(supported: Boolean): Builder = apply { this.supported = supported }
            /**
             * The server client id is dropped, and the token's claims carry no audience; One Tap
             * issues ID tokens whose audience is that client id.
             */
            fun setServerClientId(serverClientId: String): Builder = this
            fun setFilterByAuthorizedAccounts(filter: Boolean): Builder = this
            fun build() = GoogleIdTokenRequestOptions(supported)
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

class BeginSignInResult internal constructor(val pendingIntent: PendingIntent)

/**
 * The display name is not exposed here, only in the token's claims; Identity's SignInCredential
 * also gives the display name and the given and family names.
 */
class SignInCredential internal constructor(val id: String, val googleIdToken: String?, val password: String?)
