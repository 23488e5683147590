/*
 * Helpers that drive MainActivity's account tab under Robolectric. They open the tab, run the
 * login screen it starts and feed that screen's result back, tap rows by their text, read the
 * current message dialog, and ask for the session's state code. Every wait goes through waitFor,
 * which advances the main looper's clock, so timed UI work can expire while a test waits.
 */
package com.lanvetec.lr1975

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.main.MainActivity
import com.zalveren.kpssdk.auth.api.refreshUserState
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSUser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.widget.EditText
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper with its clock (snackbars time out) until block answers, at most 20 s. */
fun <T : Any> waitFor(block: () -> T?): T {
    // The 20 s limit is wall-clock time. Each round moves the looper's own clock 300 ms, so a task
    // posted one second ahead runs on the fourth round (4 × 300 = 1200 ms).
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        block()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** MainActivity (its controller) with its account tab selected. */
fun accountTab(): ActivityController<MainActivity> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    main.get().findViewById<BottomNavigationView>(R.id.activityMainBottomNavigationView).selectedItemId = R.id.accountTab
    return main
}

fun openAccountTab(): MainActivity = accountTab().get()

/** Logs in from the account tab with an email account that exists on the Firebase Auth stand-in. */
fun MainActivity.logInWithEmail(email: String, password: String) {
    // The order matters. The login screen exists only after openAuth, and its result reaches the
    // tab only through returnFrom, once the click has made it finish.
    val (started, auth) = openAuth()
    auth.findViewById<EditText>(R.id.fragmentLoginAccountTextInputEditTextView).setText(email)
    auth.findViewById<EditText>(R.id.fragmentLoginPasswordTextInputEditTextView).setText(password)
    auth.findViewById<View>(R.id.fragmentLoginButton).performClick()
    returnFrom(started, auth)
}

/** The message of the message dialog showing now; [dismiss] closes it. */
fun dialogMessage(dismiss: Boolean = false): String {
    // Waits until the newest dialog is both showing and built with the message view, so an older
    // dialog, or one of another kind, is never read.
    val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.itemDialogMessageTextView) != null } }
    val text = dialog.findViewById<TextView>(R.id.itemDialogMessageTextView).text.toString()
    if (dismiss) dialog.dismiss()
    return text
}

/** The TextView under root whose text is [text] (with [shown], only a visible one). */
fun View.findText(text: String, shown: Boolean = true): TextView? = when {
    this is TextView && this.text.toString() == text && (isShown || !shown) -> this
    // Searches depth first in child order, and the first match wins. With shown false, hidden
    // TextViews match too.
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text, shown) }
    else -> null
}

/** Taps the row of the account list whose title is [title]. */
fun Activity.clickRow(title: String) {
    var view: View = waitFor { window.decorView.findText(title) }
    // Climbs from the matched TextView to its nearest ancestor that has a click listener, taken as
    // the row, and clicks that.
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
}

/** Taps the visitor's login button and gives the AuthActivity it starts. */
fun MainActivity.openAuth(): Pair<Intent, AuthActivity> {
    waitFor { findViewById<View>(R.id.itemAccountVisitorLoginButton) }.performClick()
    // Robolectric records the start instead of running it, so the login activity is built here
    // from the recorded intent. The intent is returned as well, because returnFrom needs it to
    // pair the result.
    val started = shadowOf(this).nextStartedActivityForResult
    return started.intent to Robolectric.buildActivity(AuthActivity::class.java, started.intent).setup().get()
}

/** Waits for the login screen to finish and hands its result to the account tab. */
fun MainActivity.returnFrom(started: Intent, auth: AuthActivity) {
    waitFor { auth.isFinishing.takeIf { it } }
    val shadow = shadowOf(auth)
    // receiveResult pairs the result with the recorded start intent and delivers it to this
    // activity, as a return from the login screen would.
    shadowOf(this).receiveResult(started, shadow.resultCode, shadow.resultIntent)
}

/** The HTTP code of the server's answer to the session's user state (401 without a session). */
fun serverSessionCode(): Int? {
    var code: Int? = null
    var done = false
    // done, not code, ends the wait, because code may stay null even after the callback has run.
    KPS.refreshUserState { c: Int?, _: String?, _: KPSUser? -> code = c; done = true }
    waitFor { done.takeIf { it } }
    return code
}
