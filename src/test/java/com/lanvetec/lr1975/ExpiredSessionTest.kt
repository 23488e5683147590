/*
 * Builds a real logged-in state: a new email account, its ID token and a KPS login with that
 * token. It then overwrites the stored session cookie and starts MainActivity. The test checks
 * that the dialog shown at start, confirmed, ends in a logout.
 */
package com.lanvetec.lr1975

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.main.MainActivity
import com.zalveren.kpssdk.auth.api.loginKPSAuth
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.StandinControl

/** A stored session the server no longer knows: the activity's start check shows the dialog, which logs out to the splash. */
@RunWith(RobolectricTestRunner::class)
class ExpiredSessionTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    @Test
    fun anExpiredSessionShowsTheForceLogoutDialogWhichLogsOutToTheSplash() {
        val auth = FirebaseAuth.getInstance()
        var created = false
        // Each asynchronous step records its completion in a local, and idleUntil runs the main
        // looper until that local is set. The next step starts only once the previous one has
        // answered.
        auth.createUserWithEmailAndPassword("browse-expired@example.com", "secret123").addOnCompleteListener { created = true }
        idleUntil { created.takeIf { it } }
        var token: String? = null
        // getIdToken(true) forces a fresh token for the account just created; that token is the
        // credential handed to loginKPSAuth.
        auth.currentUser!!.getIdToken(true).addOnCompleteListener { token = it.result.token }
        idleUntil { token }
        var loggedIn = false
        // loggedIn becomes true only when the login reported no error and a user.
        KPS.loginKPSAuth(token!!) { e, u, _ -> loggedIn = e == null && u != null }
        idleUntil { loggedIn.takeIf { it } }
        // the server no longer knows the session
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("kps_cookie", "kps_session=ended").commit()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = idleUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Checks only that the message contains the text, not that it matches whole.
        assertTrue(dialog.findViewById<TextView>(R.id.itemDialogMessageTextView).text.contains("登出"))
        dialog.findViewById<TextView>(R.id.itemDialogConfirmTextView).performClick()
        // nextStartedActivity stays null until the logout has run and started the next screen, so
        // this wait covers the logout.
        val next = idleUntil { shadowOf(main).nextStartedActivity }
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertFalse(KPS.isLoggedIn())
    }
}
