/*
 * Logs in through the account tab's UI with a fresh email account while an Amplitude middleware
 * records each event. It then checks the login's event and its properties, logs out through the
 * account row, and checks that a later event carries no user id.
 */
package com.lanvetec.lr1975

import android.view.View
import com.amplitude.api.Amplitude
import com.amplitude.api.Middleware
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.log.EventLogManager
import com.lanvetec.lr1975.main.MainActivity
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standins.StandinControl

/** What a login hands on besides the session: its event to Amplitude; a logout clears its user id. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // the account tab's logout row on screen
class LoginEventsTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    private fun logInWithNewEmailAccount(): MainActivity {
        // nanoTime makes the address unique, so a new account is created on every run.
        val email = "events-${System.nanoTime()}@example.com"
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1")
        waitFor { FirebaseAuth.getInstance().currentUser }
        // Signing out again lets the account tab open in its visitor state, so the login goes
        // through the UI.
        FirebaseAuth.getInstance().signOut()
        return openAccountTab().also { it.logInWithEmail(email, "secret1") }
    }

    @Test
    fun aLoginLogsItsEventWithItsPropertiesToTheAmplitudeClient() {
        // Watches the real client (the one R.string.amplitude_key initializes) for what reaches it.
        val events = mutableListOf<JSONObject>()
        var watching = true
        // Amplitude.getInstance() is shared by the whole process and the middleware stays on it
        // after the test. The finally block therefore turns watching off, while next.run keeps
        // passing every event on.
        Amplitude.getInstance().addEventMiddleware(Middleware { payload, next ->
            if (watching) synchronized(events) { events.add(payload.event) }
            next.run(payload)
        })
        try {
            val main = logInWithNewEmailAccount()
            // The account's first KPS session makes it a new user there: its login is a sign-up.
            val login = waitFor { synchronized(events) { events.firstOrNull { it.optString("event_type") == "Account - sign up" } } }
            assertEquals(KPS.getUser()?.id, login.optString("user_id"))
            val properties = login.getJSONObject("event_properties")
            // The map is compared whole, so an extra or missing property fails the test; the three
            // utm values are expected to be empty strings.
            assertEquals(mapOf("account type" to "email", "utm_campaign" to "", "utm_medium" to "", "utm_source" to ""),
                properties.keys().asSequence().associateWith { properties.get(it) })

            // after logout, the next visitor's events carry no user id
            main.clickRow("登出")
            // The visitor login button appearing shows that the logout has reached the tab before
            // the next event is logged.
            waitFor { main.findViewById<View>(R.id.itemAccountVisitorLoginButton) }
            EventLogManager.getInstance(main.application).logAccountClickBack()
            // lastOrNull takes the newest matching event, so an earlier click-back cannot satisfy
            // the check.
            assertTrue(waitFor { synchronized(events) { events.lastOrNull { it.optString("event_type") == "Account - click back" } } }.isNull("user_id"))
        } finally {
            watching = false
        }
    }
}
