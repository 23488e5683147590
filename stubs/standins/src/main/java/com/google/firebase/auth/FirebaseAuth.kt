// Stand-in for Firebase Auth (not served here): accounts live on the device in a JSON file in the
// app's files dir; calls answer on the main thread's next loop with real gms Tasks.
package com.google.firebase.auth

import android.app.Activity
import com.google.android.gms.tasks.Task
import org.json.JSONArray
import org.json.JSONObject
import standins.StandinControl
import standins.Tokens
import standins.appContext
import standins.later
import standins.laterVoid
import standins.str
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom

class FirebaseAuth private constructor() {
    // Both `auth.currentUser` and the Java form `auth.getCurrentUser()` are in the app.
    @get:JvmName("currentUserProperty")
    val currentUser: FirebaseUser? get() = AuthStore.edit { root ->
        root.optJSONObject("session")?.str("uid")?.takeIf { root.optJSONObject("accounts")?.has(it) == true }?.let(::FirebaseUser)
    }

    fun getCurrentUser(): FirebaseUser? = currentUser

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Given String is empty or null" }
        return later {
            AuthStore.edit { root ->
                AuthStore.checkEmail(email)
                if (AuthStore.byEmail(root, email) != null) throw FirebaseAuthUserCollisionException(Msg.EMAIL_IN_USE)
                if (password.length < 6) throw FirebaseAuthWeakPasswordException(Msg.WEAK_PASSWORD)
                val (uid, account) = AuthStore.create(root, email, null, false, EmailAuthProvider.PROVIDER_ID)
                AuthStore.setPassword(account, password)
                AuthStore.startSession(root, uid, EmailAuthProvider.PROVIDER_ID)
            }
        }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        require(email.isNotEmpty() && password.isNotEmpty()) { "Given String is empty or null" }
        return later { AuthStore.edit { root -> AuthStore.startSession(root, AuthStore.checkPassword(root, email, password), EmailAuthProvider.PROVIDER_ID) } }
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = later {
        AuthStore.edit { root ->
            when (credential) {
                is EmailAuthCredential -> AuthStore.startSession(root, AuthStore.checkPassword(root, credential.email, credential.password), credential.provider)
                is TokenAuthCredential -> AuthStore.socialSignIn(root, credential.provider, credential.claims() ?: throw FirebaseAuthInvalidCredentialsException(Msg.BAD_CREDENTIAL))
            }
        }
    }

    /** The Apple web flow: the account named by StandinControl.setAppleAccount signs in; none: canceled. */
    fun startActivityForSignInWithProvider(activity: Activity, provider: OAuthProvider): Task<AuthResult> = later {
        val (email, name) = StandinControl.account(provider.providerId.substringBefore('.'))
            ?: throw FirebaseAuthException(Msg.WEB_CANCELED)
        val claims = JSONObject().put("email", email).put("name", name?.takeIf { "name" in provider.scopes })
        AuthStore.edit { root -> AuthStore.socialSignIn(root, provider.providerId, claims) }
    }

    fun fetchSignInMethodsForEmail(email: String): Task<SignInMethodQueryResult> {
        require(email.isNotEmpty()) { "Given String is empty or null" }
        return later {
            AuthStore.checkEmail(email)
            SignInMethodQueryResult(AuthStore.edit { root -> AuthStore.byEmail(root, email)?.second?.let(AuthStore::providers) ?: emptyList() })
        }
    }

    /** No mail goes out: it is recorded, see StandinControl.sentEmails(). */
    fun sendPasswordResetEmail(email: String): Task<Void> {
        require(email.isNotEmpty()) { "Given String is empty or null" }
        return laterVoid {
            AuthStore.checkEmail(email)
            AuthStore.edit { root ->
                AuthStore.byEmail(root, email) ?: throw FirebaseAuthInvalidUserException(Msg.USER_NOT_FOUND)
                AuthStore.recordMail(root, "reset", email)
            }
        }
    }

    fun signOut() { AuthStore.edit { it.remove("session") } }

    companion object {
        private val instance = FirebaseAuth()
        /**
         * This returns the instance without any check, unlike Firebase, whose getInstance throws
         * IllegalStateException when the default FirebaseApp has not been initialized.
         */
        @JvmStatic fun getInstance(): FirebaseAuth = instance
    }
}

internal object Msg {
    const val INVALID_EMAIL = "The email address is badly formatted."
    const val WRONG_PASSWORD = "The password is invalid or the user does not have a password."
    const val USER_NOT_FOUND = "There is no user record corresponding to this identifier. The user may have been deleted."
    const val EMAIL_IN_USE = "The email address is already in use by another account."
    const val WEAK_PASSWORD = "The given password is invalid. [ Password should be at least 6 characters ]"
    const val OTHER_PROVIDER = "An account already exists with the same email address but different sign-in credentials. Sign in using a provider associated with this email address."
    const val BAD_CREDENTIAL = "The supplied auth credential is malformed or has expired."
    const val USER_MISMATCH = "The supplied credentials do not correspond to the previously signed in user."
    const val WEB_CANCELED = "The web operation was canceled by the user."
}

/**
 * standin-firebase-auth.json: {"accounts": {uid: {email, name, verified, salt, hash, providers: []}},
 * "session": {uid, provider}, "mails": ["verify:<email>", "reset:<email>"]}.
 */
internal object AuthStore {
    private val emailPattern = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    private val random = SecureRandom()

    @Synchronized fun <T> edit(block: (JSONObject) -> T): T {
        val file = File(appContext().filesDir, "standin-firebase-auth.json")
        val root = if (file.exists()) JSONObject(file.readText()) else JSONObject()
        val before = root.toString()
        return block(root).also { if (root.toString() != before) file.writeText(root.toString()) }
    }

    fun accounts(root: JSONObject): JSONObject = root.optJSONObject("accounts") ?: JSONObject().also { root.put("accounts", it) }

    fun account(uid: String): JSONObject? = edit { accounts(it).optJSONObject(uid) }

    fun byEmail(root: JSONObject, email: String): Pair<String, JSONObject>? = accounts(root).let { all ->
        all.keys().asSequence().firstOrNull { all.getJSONObject(it).str("email").equals(email.trim(), ignoreCase = true) }
            ?.let { it to all.getJSONObject(it) }
    }

    fun providers(account: JSONObject): List<String> = account.getJSONArray("providers").let { a -> List(a.length()) { a.getString(it) } }

    fun checkEmail(email: String) { if (!emailPattern.matches(email.trim())) throw FirebaseAuthInvalidCredentialsException(Msg.INVALID_EMAIL) }

    fun create(root: JSONObject, email: String, name: String?, verified: Boolean, provider: String): Pair<String, JSONObject> {
        val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        val uid = String(CharArray(28) { chars[random.nextInt(chars.size)] })
        val account = JSONObject().put("email", email.trim().lowercase()).put("name", name ?: JSONObject.NULL)
            .put("verified", verified).put("providers", JSONArray().put(provider))
        accounts(root).put(uid, account)
        return uid to account
    }

    private fun hash(salt: String, password: String) =
        MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

    fun setPassword(account: JSONObject, password: String) {
        val salt = random.nextLong().toString(16)
        account.put("salt", salt).put("hash", hash(salt, password))
        if (EmailAuthProvider.PROVIDER_ID !in providers(account)) account.getJSONArray("providers").put(EmailAuthProvider.PROVIDER_ID)
    }

    /** The uid owning email and password; raises as Firebase does for a bad email, user or password. */
    fun checkPassword(root: JSONObject, email: String, password: String): String {
        checkEmail(email)
        val (uid, account) = byEmail(root, email) ?: throw FirebaseAuthInvalidUserException(Msg.USER_NOT_FOUND)
        val salt = account.str("salt")
        if (salt == null || hash(salt, password) != account.str("hash")) throw FirebaseAuthInvalidCredentialsException(Msg.WRONG_PASSWORD)
        return uid
    }

    /**
     * Google, Facebook or Apple: a new email makes an account. An existing one signs in when linked to
     * this provider; else Google (a trusted provider) takes over an unverified account or links to a
     * verified one, and the others fail with a user collision.
     */
    fun socialSignIn(root: JSONObject, provider: String, claims: JSONObject): AuthResult {
        val email = claims.str("email") ?: throw FirebaseAuthInvalidCredentialsException(Msg.BAD_CREDENTIAL)
        // The provider vouches for the email: the app asks only email/password members to verify.
        val found = byEmail(root, email)
        val uid = if (found == null) create(root, email, claims.str("name"), true, provider).first else {
            val (uid, account) = found
            if (provider !in providers(account)) {
                if (provider != GoogleAuthProvider.PROVIDER_ID) throw FirebaseAuthUserCollisionException(Msg.OTHER_PROVIDER)
                if (!account.optBoolean("verified")) account.put("providers", JSONArray()).apply { remove("salt"); remove("hash") }
                account.put("verified", true).getJSONArray("providers").put(provider)
            }
            uid
        }
        return startSession(root, uid, provider)
    }

    /** Checks that credential belongs to uid, as reauthenticate does. */
    fun checkOwner(root: JSONObject, uid: String, credential: AuthCredential) {
        val owner = when (credential) {
            is EmailAuthCredential -> checkPassword(root, credential.email, credential.password)
            is TokenAuthCredential -> credential.claims()?.str("email")?.let { byEmail(root, it) }
                ?.takeIf { credential.provider in providers(it.second) }?.first
                ?: throw FirebaseAuthInvalidCredentialsException(Msg.BAD_CREDENTIAL)
        }
        if (owner != uid) throw FirebaseAuthInvalidUserException(Msg.USER_MISMATCH)
    }

    fun startSession(root: JSONObject, uid: String, provider: String): AuthResult {
        root.put("session", JSONObject().put("uid", uid).put("provider", provider))
        return AuthResult(FirebaseUser(uid))
    }

    fun recordMail(root: JSONObject, kind: String, email: String) {
        (root.optJSONArray("mails") ?: JSONArray().also { root.put("mails", it) }).put("$kind:${email.trim().lowercase()}")
    }

    /** The ID token: "standin." + base64url (no padding) of {uid, email, email_verified, provider, name}. */
    fun idToken(uid: String): String = edit { root ->
        val account = accounts(root).optJSONObject(uid) ?: throw FirebaseAuthInvalidUserException(Msg.USER_NOT_FOUND)
        val session = root.optJSONObject("session")?.takeIf { it.str("uid") == uid }
        // Firebase's ID token is a signed JWT of three dot-separated parts that expires after an
        // hour; this one has two parts, no signature and no expiry.
        Tokens.encode("standin", JSONObject().put("uid", uid).put("email", account.str("email") ?: "")
            .put("email_verified", account.optBoolean("verified"))
            .put("provider", session?.str("provider") ?: providers(account).first())
            .put("name", account.str("name") ?: ""))
    }
}
