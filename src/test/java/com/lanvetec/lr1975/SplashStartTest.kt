/*
 * Starts SplashActivity and follows the next intent it records. With the default remote minimum it
 * leads to MainActivity, whose home tab fills its TabLayout from the server. With a minimum raised
 * above the app's version, the start stops at a dialog instead.
 */
package com.lanvetec.lr1975

import android.os.Looper
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lanvetec.lr1975.main.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.StandinControl

/** The start: SplashActivity checks the Remote Config minimum version, then goes on to MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    @Test
    fun splashGoesOnToMainActivityWhoseHomeTabShowsTheServersTabs() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = idleUntil { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // tabCount stays 0 until the server's answer arrives, so the wait ends only once tabs
        // exist; their titles are then compared in order.
        val tabs = idleUntil { main.findViewById<TabLayout>(R.id.fragmentContentCategoryTabLayout)?.takeIf { it.tabCount > 0 } }
        // The children of the home folder (R.string.home_folder_id) on the server replacement.
        assertEquals(listOf("有聲書", "文章", "全部"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun aRemoteMinimumAboveTheAppVersionShowsTheForceUpdateDialogInstead() {
        // Set before the splash is built, so its start check reads the raised value.
        StandinControl.setRemoteConfigValue("android_min_app_version_code", "49")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val dialog = idleUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val message = dialog.findViewById<TextView>(R.id.itemDialogActionMessageTextView)
        assertEquals(splash.getString(R.string.force_update_hint_text), message.text.toString())
        // No next activity and no finishing: the start stops at the dialog.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(!splash.isFinishing)
    }
}
