/*
 * Runs the account tab end to end with a fresh email user per test: it logs in through the UI,
 * opens the settings activity, and checks password-change validation, logout, a display-name
 * change and the delete-account form. Settings screens are built by hand from the intents that
 * clicks record, because Robolectric only records started activities. StandinControl.reset after
 * each test clears what a test left behind.
 */
package com.lanvetec.lr1975.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.WebViewActivity
import com.lanvetec.lr1975.accountTab
import com.lanvetec.lr1975.clickRow
import com.lanvetec.lr1975.dialogMessage
import com.lanvetec.lr1975.findText
import com.lanvetec.lr1975.installManifestProviders
import com.lanvetec.lr1975.logInWithEmail
import com.lanvetec.lr1975.main.MainActivity
import com.lanvetec.lr1975.serverSessionCode
import com.lanvetec.lr1975.waitFor
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standins.StandinControl

/** The account tab's settings (change password, display name, delete account) and logout. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every row of the account tab and the settings on screen
class AccountSettingsTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    /**
     * System.nanoTime makes each address unique, so tests never meet an existing account. Creation
     * finishes asynchronously, so waitFor blocks until a current user appears. Signing out
     * afterwards means the test must log in through the tab's UI.
     */
    private fun newEmailAccount(password: String): String {
        val email = "account-${System.nanoTime()}@example.com"
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
        waitFor { FirebaseAuth.getInstance().currentUser }
        FirebaseAuth.getInstance().signOut()
        return email
    }

    /**
     * The click only records the intent; the settings activity is then built and set up from that
     * same intent.
     */
    private fun MainActivity.openSettings(): AccountSectionActivity {
        clickRow("帳號設定")
        val intent = shadowOf(this).nextStartedActivity
        return Robolectric.buildActivity(AccountSectionActivity::class.java, intent).setup().get()
    }

    private fun AccountSectionActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Returns null unless the error view is VISIBLE, so a hidden error with leftover text does not
     * count.
     */
    private fun AccountSectionActivity.errorText(id: Int) =
        findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun changePasswordThenLogoutEndsTheSessionAndTheNewPasswordLogsIn() {
        val email = newEmailAccount("secret1")
        val main = accountTab().get()
        // Before login, the tab must not offer the logout row.
        assertNull(main.window.decorView.findText("登出"))
        main.logInWithEmail(email, "secret1")
        val settings = main.openSettings()
        settings.clickRow("更改密碼")

        settings.type(R.id.fragmentChangePasswordOldPasswordTextInputEditTextView, "wrong12")
        settings.type(R.id.fragmentChangePasswordNewPasswordTextInputEditTextView, "newpass1")
        settings.type(R.id.fragmentChangePasswordNewPasswordConfirmTextInputEditTextView, "newpass1")
        settings.findViewById<View>(R.id.fragmentChangePasswordButton).performClick()
        // A wrong old password is answered with a dialog, which is dismissed so the next attempt
        // can go on.
        assertEquals("舊密碼錯誤", dialogMessage(dismiss = true))

        settings.type(R.id.fragmentChangePasswordOldPasswordTextInputEditTextView, "secret1")
        // "abc" is 3 characters, below the 6-character minimum. That is reported inline under the
        // new-password field, not in a dialog.
        settings.type(R.id.fragmentChangePasswordNewPasswordTextInputEditTextView, "abc")
        settings.type(R.id.fragmentChangePasswordNewPasswordConfirmTextInputEditTextView, "abc")
        settings.findViewById<View>(R.id.fragmentChangePasswordButton).performClick()
        assertEquals("密碼需至少6個字元", waitFor { settings.errorText(R.id.fragmentChangePasswordNewPasswordErrorTextView) })

        settings.type(R.id.fragmentChangePasswordNewPasswordTextInputEditTextView, "newpass1")
        settings.type(R.id.fragmentChangePasswordNewPasswordConfirmTextInputEditTextView, "newpass1")
        settings.findViewById<View>(R.id.fragmentChangePasswordButton).performClick()
        assertEquals("修改密碼成功", dialogMessage(dismiss = true))
        // After success, settings goes back to its menu, where the delete row is seen again.
        waitFor { settings.window.decorView.findText("刪除帳號") }
        settings.finish()

        main.clickRow("登出")
        // The visitor login button is the sign that the tab redrew for a logged-out user.
        waitFor { main.findViewById<View>(R.id.itemAccountVisitorLoginButton) }
        assertFalse(KPS.isLoggedIn())
        assertNull(FirebaseAuth.getInstance().currentUser)
        // 401 from the server session check shows that logout also ended the session on the server
        // side, not only in the SDK and in Firebase.
        assertEquals(401, serverSessionCode())

        main.logInWithEmail(email, "newpass1")
        waitFor { main.window.decorView.findText(email.substringBefore("@")) }
        assertEquals(200, serverSessionCode())
    }

    @Test
    fun changeDisplayNameShowsOnTheAccountTabAndDeleteAccountOpensTheForm() {
        val email = newEmailAccount("secret1")
        val tab = accountTab()
        val main = tab.get()
        main.logInWithEmail(email, "secret1")
        val settings = main.openSettings()
        // The display-name row is labelled with that default name, and clicking it opens the
        // change form.
        settings.clickRow(email.substringBefore("@"))

        settings.findViewById<View>(R.id.fragmentChangeDisplayNameButton).performClick()
        // Submitting with the name field still empty must bring up the empty-name hint.
        waitFor { settings.window.decorView.findText(settings.getString(R.string.display_name_empty_error_hint), shown = false) }
        settings.type(R.id.fragmentChangeDisplayNameNickNameTextInputEditTextView, "New Name")
        settings.findViewById<View>(R.id.fragmentChangeDisplayNameButton).performClick()
        assertEquals(settings.getString(R.string.disaplay_name_update_success_hint), dialogMessage(dismiss = true))

        settings.clickRow("刪除帳號")
        // The delete form is started for a result, so it is read from the for-result list.
        val form = shadowOf(settings).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, form.intent.component?.className)
        // The form's URL ends with the signed-in user's uid.
        assertTrue(form.intent.getStringExtra("URL")!!.endsWith(FirebaseAuth.getInstance().currentUser!!.uid))

        settings.finish()
        // Driving the tab through pause, stop, restart, start and resume makes it come back to the
        // front, and only then is the new name required to show.
        tab.pause().stop().restart().start().resume()
        waitFor { main.window.decorView.findText("New Name") }
    }
}
