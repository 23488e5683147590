/*
 * Opens content by id the way pushes and links do, and checks what its pages show. push feeds a
 * message to KpsFcmService and returns the tap intent of the notification it posts. opened runs
 * that intent through NavActivity and returns the screen it starts. lockAction builds
 * WebContentActivity from that screen's intent and clicks a button on the locked page. The last
 * test hosts WebContentListFragment in a bare activity to check paging and the folder description.
 */
package com.lanvetec.lr1975.webcontentlist

import com.lanvetec.lr1975.idleUntil
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.KpsFcmService
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.audio.AudioPlayerActivity
import com.lanvetec.lr1975.installManifestProviders
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.nav.NavActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity
import com.lanvetec.lr1975.signIn
import com.lanvetec.lr1975.webcontentlist.webcontent.WebContentActivity
import com.zalveren.kpssdk.audio.AudioTestHost
import com.zalveren.kpssdk.ui.fragments.WebContentFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.StandinControl

/** An article opened by id (as a push or link does) in WebContentActivity; a locked one's action, also from a push or the see-more list; the web content list's paging and info. */
@RunWith(RobolectricTestRunner::class)
class WebContentTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    @Test
    fun navActivityOpensAnArticleInWebContentActivity() {
        // content_id tells NavActivity which content to open; only its started intent is checked,
        // and that intent is then built into WebContentActivity by hand.
        val nav = Robolectric.buildActivity(
            NavActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), NavActivity::class.java).putExtra("content_id", "web_01")
        ).setup().get()
        val next = idleUntil { shadowOf(nav).nextStartedActivity }
        assertEquals(WebContentActivity::class.java.name, next.component?.className)

        val reader = Robolectric.buildActivity(WebContentActivity::class.java, next).setup().get()
        // web_01 is public: the SDK's WebContentFragment shows it alone, its one PDF page in its pager
        val content = reader.supportFragmentManager.fragments.first() as WebContentFragment
        content.updateReadingMode(false)
        idleUntil { reader.findViewById<TextView>(R.id.activityWebContentReaderPageInfoTextView).text.takeIf { it == "1/1" } }
        val page = idleUntil {
            // Only a resumed HtmlFragment counts, which skips pages the pager keeps offscreen;
            // lastLoadDataWithBaseURL holds the HTML its WebView was given.
            content.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "HtmlFragment" && it.isResumed }?.view
                ?.findViewById<WebView>(com.zalveren.kpssdk.R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL }
        }
        // The loaded HTML must reference web_01's first page image.
        assertTrue(page.data.contains("/media/page/web_01/1.svg"))
        // and in fit-reading, its title, authors and text as rows
        content.updateReadingMode(true)
        // Fit-reading lists the title, authors and text as adapter items, so the wait is for at
        // least 4 of them.
        val rows = idleUntil {
            content.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "FitReadingFragment" && it.isResumed }?.view
                ?.findViewById<RecyclerView>(com.zalveren.kpssdk.R.id.recycler_view)?.adapter?.takeIf { it.itemCount >= 4 }
        }
        assertTrue(rows.itemCount >= 4)
        content.updateReadingMode(false)
    }

    @Test
    fun aLockedWebContentShowsTheSignInActionOnItsPage() {
        val reader = Robolectric.buildActivity(
            WebContentActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WebContentActivity::class.java).putExtra("ARG_CONTENT_ID", "web_03")
        ).setup().get()
        val content = reader.supportFragmentManager.fragments.first() as WebContentFragment
        content.updateReadingMode(false)
        // web_03 is for subscribers and comes without its files: its one page loads it and shows the action
        val action = idleUntil {
            content.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "HtmlFragment" && it.isResumed }?.view
                ?.findViewById<Button>(com.zalveren.kpssdk.R.id.error_btn_filled)?.takeIf { it.isShown }
        }
        // For a visitor, the filled button on the locked page opens AuthActivity.
        action.performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(reader).nextStartedActivity.component?.className)
    }

    @Test
    @Config(shadows = [AudioTestHost.ClockedAudioTrack::class, AudioTestHost.RoutedSessionManager::class])
    fun lockedContentOpenedByIdShowsTheActionOfItsLock() {
        AudioTestHost.start()
        // stop runs in finally, so a failed assertion still shuts AudioTestHost down.
        try {
            // a visitor's push for a locked article: its page's sign-in action opens AuthActivity
            val article = opened(push("article", "article_free"))
            assertEquals(AuthActivity::class.java.name, lockAction(article, com.zalveren.kpssdk.R.id.error_btn_filled)?.component?.className)
            // a visitor's push for a locked track: the player with its sign-in prompt
            val player = Robolectric.buildActivity(AudioPlayerActivity::class.java, opened(push("track", "sea_02"))).setup().get()
            // The visitor's player must show its sign-in button before until gives up; a false
            // result fails the assertion.
            assertTrue(AudioTestHost.until(10_000) { player.findViewById<View>(R.id.itemAudioPlayerNoAuthVisitorSignInButton) != null })
            // the see-more list opens its items as NavActivity by id (DetailContentListFragment.onContentClicked):
            // a verified member without a plan is offered the plans, an unverified one's 重新發送 sends the mail
            signIn("member-${System.nanoTime()}@example.com", verified = true)
            // A verified member without a plan is now signed in, so the same filled button opens
            // SubscribePlanActivity instead of AuthActivity.
            val vip = Intent(RuntimeEnvironment.getApplication(), NavActivity::class.java).putExtra("content_id", "article_vip1")
            assertEquals(SubscribePlanActivity::class.java.name, lockAction(opened(vip), com.zalveren.kpssdk.R.id.error_btn_filled)?.component?.className)
            val email = "unverified-${System.nanoTime()}@example.com"
            signIn(email, verified = false)
            // For an unverified account the outline button is clicked; its effect is checked
            // through the recorded verify mail, not through a started screen.
            lockAction(opened(vip), com.zalveren.kpssdk.R.id.error_btn_outline)
            idleUntil { StandinControl.sentEmails().takeIf { "verify:$email" in it } }
        } finally {
            AudioTestHost.stop()
        }
    }

    /** The tap intent of the notification that a push of [payload] posts, as FCM hands it to the app's service. */
    private fun push(payload: String, data: String): Intent {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        manager.cancelAll() // the one posted below is then the only one, whatever its id
        // The intent takes the shape of an FCM receive message: a unique google.message_id plus
        // the payload and data extras.
        Robolectric.buildService(KpsFcmService::class.java).create().get().handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtras(Bundle().apply { putString("google.message_id", "m-${System.nanoTime()}"); putString("payload", payload); putString("data", data) }))
        // single() holds because cancelAll ran first; savedIntent is the intent wrapped in the
        // notification's PendingIntent.
        return shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
    }

    /** The screen NavActivity hands [tap] on to (it finishes on an error, starting none). */
    private fun opened(tap: Intent): Intent {
        val nav = Robolectric.buildActivity(NavActivity::class.java, tap).setup().get()
        return idleUntil({ nav.isFinishing }) { shadowOf(nav).nextStartedActivity }
    }

    /** What the button [id] of the locked page of WebContentActivity started with [started] opens. */
    private fun lockAction(started: Intent, id: Int): Intent? {
        // Fails early if NavActivity sent the content anywhere other than WebContentActivity.
        assertEquals(WebContentActivity::class.java.name, started.component?.className)
        val reader = Robolectric.buildActivity(WebContentActivity::class.java, started).setup().get()
        val content = reader.supportFragmentManager.fragments.first() as WebContentFragment
        content.updateReadingMode(false)
        idleUntil {
            content.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "HtmlFragment" && it.isResumed }?.view
                ?.findViewById<Button>(id)?.takeIf { it.isShown }
        }.performClick()
        // Robolectric gives null here when the click started no activity.
        return shadowOf(reader).nextStartedActivity
    }

    @Test
    fun theListPagesPastItsFirst15ItemsAndShowsTheFolderDescription() {
        // A bare AppCompatActivity hosts the fragment, so the list is tested without the app's
        // navigation; commitNow attaches it before its view is read.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_LR1975)
        val fragment = WebContentListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.fragmentWebContentListRecyclerView)
        // the first page: the folder itself and its first 15 items
        idleUntil { list.adapter!!.itemCount.takeIf { it >= 16 } }
        // the folder's row opens its description in the bottom sheet
        idleUntil { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // The bottom sheet is found by type among the activity's fragments once it has a view.
        val sheet = idleUntil { activity.supportFragmentManager.fragments.firstOrNull { it is WebContentIssueInfoBottomSheetFragment }?.view }
        assertEquals("編輯部的每週專欄。", sheet.findViewById<TextView>(R.id.fragmentWebContentIssueInfoDescTextView).text.toString())
        // Scrolling to the last loaded item is what brings in the next page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // the second page brings the last 5 of the folder's 20 (the footer's load state shows no more)
        assertEquals(21, idleUntil { list.adapter!!.itemCount.takeIf { it >= 21 } })
    }
}
