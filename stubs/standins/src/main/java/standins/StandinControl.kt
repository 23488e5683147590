// Stand-in support: the test hooks of the stand-ins for Firebase Auth, Remote Config, Google
// Identity, Facebook login and Play Billing, plus what they share (context, tokens, async tasks).
package standins

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthStore
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** The only way tests (or the start command, through system properties) steer the stand-ins. */
object StandinControl {
    private val named = HashMap<String, Pair<String, String?>?>()
    internal val remoteValues = HashMap<String, String>()

    /** The account the Google chooser yields; null: no account on the device. */
    @JvmStatic @JvmOverloads fun setGoogleAccount(email: String?, name: String? = null) = name("google", email, name)

    /** The account that logs in on the Facebook screen; null: the user cancels. */
    @JvmStatic @JvmOverloads fun setFacebookAccount(email: String?, name: String? = null) = name("facebook", email, name)

    /** The account that signs in on the Apple web flow; null: the user cancels. */
    @JvmStatic @JvmOverloads fun setAppleAccount(email: String?, name: String? = null) = name("apple", email, name)

    /**
     * Marks the stand-in Firebase account with this email verified; false if there is none. The server
     * replacement is told, as Firebase's user records reach the real backend.
     */
    @JvmStatic fun markEmailVerified(email: String): Boolean = AuthStore.edit { root ->
        AuthStore.byEmail(root, email)?.also { (uid, account) -> account.put("verified", true); tellServer(uid, account) } != null
    }

    private fun tellServer(uid: String, account: JSONObject) =
        (URL("https://auth.service.example/standin/firebase/users/$uid").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
            outputStream.use { it.write(JSONObject().put("email_verified", account.getBoolean("verified")).toString().toByteArray()) }
            check(responseCode == 200) { "server replacement answered $responseCode" }
            disconnect()
        }

    /** Mails Firebase Auth would have sent, oldest first: "verify:<email>" or "reset:<email>". */
    @JvmStatic fun sentEmails(): List<String> = AuthStore.edit { root ->
        root.optJSONArray("mails")?.let { a -> List(a.length()) { a.getString(it) } } ?: emptyList()
    }

    /** The value the Remote Config server holds for key (null removes it); fetchAndActivate takes it. */
    @JvmStatic fun setRemoteConfigValue(key: String, value: String?) {
        if (value == null) remoteValues.remove(key) else remoteValues[key] = value
    }

    /** Lets the next Play Billing purchase flow succeed; without this call every flow ends USER_CANCELED. */
    @JvmStatic fun approveNextPurchase() { purchaseApproved = true }

    private var purchaseApproved = false

    internal fun takePurchaseApproval(): Boolean = purchaseApproved.also { purchaseApproved = false }

    /** The Intent of the last Google or Facebook sign-in screen, to hand back as its result data. */
    @JvmStatic var lastSignInIntent: Intent? = null
        internal set

    /** Forgets named accounts, server-side Remote Config values, the last sign-in Intent and a purchase approval. */
    @JvmStatic fun reset() { named.clear(); remoteValues.clear(); lastSignInIntent = null; purchaseApproved = false }

    private fun name(kind: String, email: String?, name: String?) { named[kind] = email?.let { it to name } }

    /** Set by a setter above, else system property standin.<kind>.account = "email" or "email|Name". */
    internal fun account(kind: String): Pair<String, String?>? =
        if (named.containsKey(kind)) named[kind]
        else System.getProperty("standin.$kind.account")?.takeIf { it.isNotBlank() }
            ?.split('|', limit = 2)?.let { it[0].trim() to it.getOrNull(1)?.trim() }
}

/** The running application: read on every use, since Robolectric makes a new one per test. */
internal fun appContext(): Context =
    (runCatching { Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) }
        .getOrNull() as Context?) ?: FirebaseApp.getInstance().applicationContext

internal object Tokens {
    fun encode(prefix: String, claims: JSONObject): String =
        prefix + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toString().toByteArray())

    fun decode(prefix: String, token: String?): JSONObject? = token?.takeIf { it.startsWith("$prefix.") }?.let {
        runCatching { JSONObject(String(Base64.getUrlDecoder().decode(it.substring(prefix.length + 1)))) }.getOrNull()
    }
}

internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs work on the main thread's next loop, as the real services answer, and completes the Task. */
internal fun <T> later(work: () -> T): Task<T> = TaskCompletionSource<T>().also { s ->
    mainHandler.post { try { s.setResult(work()) } catch (e: Exception) { s.setException(e) } }
}.task

internal fun laterVoid(work: () -> Unit): Task<Void> = TaskCompletionSource<Void>().also { s ->
    mainHandler.post { try { work(); s.setResult(null) } catch (e: Exception) { s.setException(e) } }
}.task

internal fun JSONObject.str(key: String): String? = if (isNull(key)) null else getString(key)
