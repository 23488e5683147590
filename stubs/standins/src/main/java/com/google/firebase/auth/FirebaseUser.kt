// Stand-in for Firebase Auth's user, credential, provider, result and exception types, with only
// the members the app calls; see FirebaseAuth.kt.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseException
import org.json.JSONObject
import standins.Tokens
import standins.later
import standins.laterVoid
import standins.str

/** A handle on a stored account: every read sees the account as it is now. */
class FirebaseUser internal constructor(val uid: String) {
    val email: String? get() = AuthStore.account(uid)?.str("email")
    val displayName: String? get() = AuthStore.account(uid)?.str("name")
    /**
     * This is always null, unlike Firebase, which gives the photo URL set on the profile or
     * supplied by a provider such as Google.
     */
    val photoUrl: Uri? get() = null

    /** "firebase" first, then each linked provider in linking order, as the real list reads. */
    val providerData: List<UserInfo> get() =
        (listOf("firebase") + (AuthStore.account(uid)?.let(AuthStore::providers) ?: emptyList())).map(::ProviderInfo)

    /**
     * forceRefresh is ignored and every call builds the token again from the stored account,
     * unlike Firebase, which reuses a cached token until it nears expiry unless forceRefresh is
     * true.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = later { GetTokenResult(AuthStore.idToken(uid)) }

    /** No mail goes out: it is recorded, see StandinControl.sentEmails(). */
    fun sendEmailVerification(): Task<Void> = laterVoid {
        AuthStore.edit { root ->
            val account = AuthStore.accounts(root).optJSONObject(uid) ?: throw FirebaseAuthInvalidUserException(Msg.USER_NOT_FOUND)
            AuthStore.recordMail(root, "verify", account.str("email") ?: "")
        }
    }

    fun reauthenticate(credential: AuthCredential): Task<Void> = laterVoid { AuthStore.edit { AuthStore.checkOwner(it, uid, credential) } }

    fun updatePassword(password: String): Task<Void> = laterVoid {
        AuthStore.edit { root ->
            val account = AuthStore.accounts(root).optJSONObject(uid) ?: throw FirebaseAuthInvalidUserException(Msg.USER_NOT_FOUND)
            // No recent-login check is made, unlike Firebase, which can fail with
            // FirebaseAuthRecentLoginRequiredException when the last sign-in is too old.
            if (password.length < 6) throw FirebaseAuthWeakPasswordException(Msg.WEAK_PASSWORD)
            AuthStore.setPassword(account, password)
        }
    }

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> = laterVoid {
        AuthStore.edit { root ->
            val account = AuthStore.accounts(root).optJSONObject(uid) ?: throw FirebaseAuthInvalidUserException(Msg.USER_NOT_FOUND)
            if (request.nameSet) account.put("name", request.displayName ?: JSONObject.NULL)
        }
    }
}

interface UserInfo { val providerId: String }

private class ProviderInfo(override val providerId: String) : UserInfo

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)

class SignInMethodQueryResult internal constructor(val signInMethods: List<String>?)

class UserProfileChangeRequest private constructor(internal val displayName: String?, internal val nameSet: Boolean) {
    class Builder {
        private var name: String? = null
        private var nameSet = false
        fun setDisplayName(displayName: String?): Builder = apply { name = displayName; nameSet = true }
        fun build() = UserProfileChangeRequest(name, nameSet)
    }
}

sealed class AuthCredential(internal val provider: String)

internal class EmailAuthCredential(val email: String, val password: String) : AuthCredential(EmailAuthProvider.PROVIDER_ID)

internal class TokenAuthCredential(provider: String, private val token: String?, private val prefix: String) : AuthCredential(provider) {
    fun claims(): JSONObject? = Tokens.decode(prefix, token)
}

object EmailAuthProvider {
    const val PROVIDER_ID = "password"
    @JvmStatic fun getCredential(email: String, password: String): AuthCredential = EmailAuthCredential(email, password)
}

/** Takes the ID token that the Google Identity stand-in hands out. */
object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"
    @JvmStatic fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        TokenAuthCredential(PROVIDER_ID, idToken, "standin-google")
}

/** Takes the access token that the Facebook login stand-in hands out. */
object FacebookAuthProvider {
    const val PROVIDER_ID = "facebook.com"
    @JvmStatic fun getCredential(accessToken: String): AuthCredential =
        TokenAuthCredential(PROVIDER_ID, accessToken, "standin-facebook")
}

class OAuthProvider private constructor(internal val providerId: String, internal val scopes: List<String>) {
    class Builder internal constructor(private val providerId: String) {
        // The app writes both `provider.scopes = ...` and `provider.setScopes(...)`.
        var scopes: List<String> = emptyList()

        @JvmName("setScopesChained")
        fun setScopes(scopes: List<String>): Builder = apply { this.scopes = scopes }

        fun build() = OAuthProvider(providerId, scopes)
    }

    companion object {
        @JvmStatic fun newBuilder(providerId: String) = Builder(providerId)
    }
}

/**
 * These take only a message, unlike Firebase's FirebaseAuthException, which also carries an error
 * code read through getErrorCode.
 */
open class FirebaseAuthException(message: String) : FirebaseException(message)
open class FirebaseAuthInvalidCredentialsException(message: String) : FirebaseAuthException(message)
class FirebaseAuthWeakPasswordException(message: String) : FirebaseAuthInvalidCredentialsException(message)
class FirebaseAuthInvalidUserException(message: String) : FirebaseAuthException(message)
class FirebaseAuthUserCollisionException(message: String) : FirebaseAuthException(message)
