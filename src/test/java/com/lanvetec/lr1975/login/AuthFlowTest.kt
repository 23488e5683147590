/*
 * Drives the login screens under Robolectric and checks sign-up, email login, social logins, the
 * email collision and forgot password. Each test opens AuthActivity, either built directly or from
 * MainActivity's account tab through openAuth, then fills and clicks its views. Tests that start
 * from the account tab send the outcome back with returnFrom. Results are read from FirebaseAuth's
 * current user, KPS.isLoggedIn, serverSessionCode and the mails StandinControl records. setUp
 * installs the manifest providers before every test, and reset clears StandinControl afterwards,
 * so queued accounts and recorded mails never carry over.
 */
package com.lanvetec.lr1975.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.clickRow
import com.lanvetec.lr1975.dialogMessage
import com.lanvetec.lr1975.findText
import com.lanvetec.lr1975.installManifestProviders
import com.lanvetec.lr1975.logInWithEmail
import com.lanvetec.lr1975.openAccountTab
import com.lanvetec.lr1975.openAuth
import com.lanvetec.lr1975.returnFrom
import com.lanvetec.lr1975.serverSessionCode
import com.lanvetec.lr1975.waitFor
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.StandinControl

/** Sign up, log in (email, Google, Facebook, Apple), the collision check and forgot password, from the account tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every row of the account tab and the settings on screen
class AuthFlowTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    /**
     * Fills the EditText with this id on the current screen; if the id is not in the layout,
     * findViewById gives null and setText throws, so each call also proves which form is showing.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Gives the error label's text only while the label is VISIBLE, and null otherwise, so a
     * hidden label that still holds old text counts as no error; inside waitFor that null keeps
     * the wait going until an error appears.
     */
    private fun Activity.errorText(id: Int) = findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun signUpThenLogOutAndLogInAgainWithTheSameEmail() {
        // nanoTime makes the address unique, so the sign-up always creates a new account instead
        // of meeting one made earlier in the same run.
        val email = "signup-${System.nanoTime()}@example.com"
        val main = openAccountTab()
        // openAuth returns the intent MainActivity started and the AuthActivity built from it;
        // both are handed to returnFrom once the form is submitted.
        val (started, auth) = main.openAuth()
        // The sign-up link replaces the login form with the sign-up form, whose fields the next
        // lines fill.
        auth.findViewById<View>(R.id.fragmentLoginSignUpTextView).performClick()
        auth.type(R.id.fragmentSignUpAccountTextInputEditTextView, email)
        auth.type(R.id.fragmentSignUpPasswordTextInputEditTextView, "secret1")
        auth.type(R.id.fragmentSignUpConfirmPasswordTextInputEditTextView, "secret1")
        auth.findViewById<android.widget.CheckBox>(R.id.fragmentSignUpPrivacyAndServiceTermCheckBox).isChecked = true
        auth.findViewById<View>(R.id.fragmentSignUpButton).performClick()
        // Hands AuthActivity's outcome back to MainActivity; the account tab checks below depend
        // on it.
        main.returnFrom(started, auth)

        // logged in on the account tab, the server holds the session, and the verification mail went out
        waitFor { main.window.decorView.findText(email.substringBefore("@")) }
        assertEquals(email, FirebaseAuth.getInstance().currentUser?.email)
        assertEquals(200, serverSessionCode())
        // Mails are recorded as kind:address strings, so verify:<email> shows that the
        // verification mail went to this exact account.
        waitFor { StandinControl.sentEmails().takeIf { "verify:$email" in it } }

        // After the row labelled 登出, the visitor login button must reappear and KPS must report no
        // login.
        main.clickRow("登出")
        waitFor { main.findViewById<View>(R.id.itemAccountVisitorLoginButton) }
        assertFalse(KPS.isLoggedIn())

        // Logging in again with the same password shows that sign-up stored the credentials and
        // that logout kept the account.
        main.logInWithEmail(email, "secret1")
        waitFor { main.window.decorView.findText(email.substringBefore("@")) }
        assertEquals(200, serverSessionCode())
    }

    @Test
    fun aWrongPasswordAndAnEmptyFieldShowTheirErrors() {
        val email = "wrongpw-${System.nanoTime()}@example.com"
        // Built on its own, without MainActivity, because this test only reads the form's own
        // error labels.
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        // With both fields empty, the submit must put the expected text in the account error
        // label.
        auth.findViewById<View>(R.id.fragmentLoginButton).performClick()
        assertEquals("帳號不完整", waitFor { auth.errorText(R.id.fragmentLoginAccountErrorTextView) })

        // The account is created in FirebaseAuth, its user is awaited, and then it is signed out,
        // so the form's login starts from a logged-out state.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1")
        waitFor { FirebaseAuth.getInstance().currentUser }
        FirebaseAuth.getInstance().signOut()
        auth.type(R.id.fragmentLoginAccountTextInputEditTextView, email)
        auth.type(R.id.fragmentLoginPasswordTextInputEditTextView, "wrong12")
        auth.findViewById<View>(R.id.fragmentLoginButton).performClick()
        assertEquals("帳號或密碼錯誤，請重新輸入", waitFor { auth.errorText(R.id.fragmentLoginPasswordErrorTextView) })
        // A failed login keeps AuthActivity open and KPS logged out.
        assertFalse(auth.isFinishing)
        assertFalse(KPS.isLoggedIn())
    }

    @Test
    fun googleAndFacebookSignInWithANamedAccount() {
        val googleEmail = "google-${System.nanoTime()}@example.com"
        // The next Google sign-in returns this address and display name; the name is what the
        // account tab must then show.
        StandinControl.setGoogleAccount(googleEmail, "Google User")
        val main = openAccountTab()
        val (started, auth) = main.openAuth()
        auth.findViewById<View>(R.id.activityAuthGoogleLoginButton).performClick()
        // The Google button starts an activity for result; Robolectric only records that start, so
        // the test takes the recorded intent.
        val google = waitFor { shadowOf(auth).nextStartedActivityForResult }
        assertEquals(1004, google.requestCode)
        // Feeding the recorded intent back as an OK result completes the Google flow with the
        // account queued above.
        shadowOf(auth).receiveResult(google.intent, Activity.RESULT_OK, google.intent)
        main.returnFrom(started, auth)
        waitFor { main.window.decorView.findText("Google User") }
        assertEquals(googleEmail, FirebaseAuth.getInstance().currentUser?.email)
        // Logs out so the Facebook sign-in below starts as a visitor.
        main.clickRow("登出")
        waitFor { main.findViewById<View>(R.id.itemAccountVisitorLoginButton) }

        val facebookEmail = "facebook-${System.nanoTime()}@example.com"
        StandinControl.setFacebookAccount(facebookEmail, "Facebook User")
        val (again, fbAuth) = main.openAuth()
        fbAuth.findViewById<View>(R.id.activityAuthFacebookLoginButton).performClick()
        val facebook = waitFor { shadowOf(fbAuth).nextStartedActivityForResult }
        shadowOf(fbAuth).receiveResult(facebook.intent, Activity.RESULT_OK, facebook.intent)
        main.returnFrom(again, fbAuth)
        waitFor { main.window.decorView.findText("Facebook User") }
        assertEquals(facebookEmail, FirebaseAuth.getInstance().currentUser?.email)
        assertEquals(200, serverSessionCode())
    }

    @Test
    fun appleSignInWithANamedAccount() {
        val email = "apple-${System.nanoTime()}@example.com"
        StandinControl.setAppleAccount(email, "Apple User")
        val main = openAccountTab()
        val (started, auth) = main.openAuth()
        // No activity result is fed back for Apple; the click alone leads on to returnFrom.
        auth.findViewById<View>(R.id.activityAuthAppleLoginButton).performClick()
        main.returnFrom(started, auth)
        waitFor { main.window.decorView.findText("Apple User") }
        assertEquals(email, FirebaseAuth.getInstance().currentUser?.email)
        assertEquals(200, serverSessionCode())
    }

    @Test
    fun anEmailTakenByAnotherProviderShowsTheCollisionError() {
        val email = "taken-${System.nanoTime()}@example.com"
        // The same address is queued for both Facebook and Google, so the second sign-in meets an
        // email that already belongs to the first provider.
        StandinControl.setFacebookAccount(email)
        StandinControl.setGoogleAccount(email)
        val first = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        first.findViewById<View>(R.id.activityAuthFacebookLoginButton).performClick()
        val facebook = waitFor { shadowOf(first).nextStartedActivityForResult }
        shadowOf(first).receiveResult(facebook.intent, Activity.RESULT_OK, facebook.intent)
        // takeIf turns false into null, so the wait lasts until the Facebook login finishes the
        // activity; signing out then keeps the account but ends the session.
        waitFor { first.isFinishing.takeIf { it } }
        FirebaseAuth.getInstance().signOut()

        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.findViewById<View>(R.id.activityAuthGoogleLoginButton).performClick()
        val google = waitFor { shadowOf(auth).nextStartedActivityForResult }
        shadowOf(auth).receiveResult(google.intent, Activity.RESULT_OK, google.intent)
        // The collision dialog names the owning provider, here facebook, through the format
        // argument of register_with_exist_email_error.
        assertEquals(auth.getString(R.string.register_with_exist_email_error, "facebook"), dialogMessage())
        assertFalse(auth.isFinishing)
    }

    @Test
    fun forgotPasswordForAKnownAndAnUnknownEmail() {
        val email = "forgot-${System.nanoTime()}@example.com"
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1")
        waitFor { FirebaseAuth.getInstance().currentUser }
        FirebaseAuth.getInstance().signOut()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.findViewById<View>(R.id.fragmentLoginForgotPasswordTextView).performClick()

        // An address that was never created must give the not-found text in the account error
        // label.
        auth.type(R.id.fragmentForgetPasswordAccountTextInputEditTextView, "nobody-${System.nanoTime()}@example.com")
        auth.findViewById<View>(R.id.fragmentForgetPasswordButton).performClick()
        assertEquals("此帳號不存在", waitFor { auth.errorText(R.id.fragmentForgetPasswordAccountErrorTextView) })

        auth.type(R.id.fragmentForgetPasswordAccountTextInputEditTextView, email)
        auth.findViewById<View>(R.id.fragmentForgetPasswordButton).performClick()
        // For the known address, a confirmation dialog appears and a reset mail is recorded, and
        // the error label left from the unknown address is hidden again.
        assertEquals("請至信箱收取重設密碼提示信，依指示重設密碼。", dialogMessage())
        assertTrue("reset:$email" in StandinControl.sentEmails())
        assertTrue(auth.errorText(R.id.fragmentForgetPasswordAccountErrorTextView) == null)
    }
}
