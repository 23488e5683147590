/*
 * Opens ArticleReaderActivity with the extras the table of contents passes and checks page turns,
 * the switch between page mode (HtmlFragment) and fit-reading (FitReadingFragment), read records
 * in the Room database, locked-page prompts and the option menu's stored settings. Helpers reach
 * the ArticleFragment by its tag and its pages by child-fragment simple names. They pick a page
 * only once it is resumed, because a page being replaced can still be listed. idleUntil is used
 * throughout to wait for views and records produced asynchronously.
 */
package com.lanvetec.lr1975.article

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.SplashActivity
import com.lanvetec.lr1975.db.article.ArticleRecordDatabase
import com.lanvetec.lr1975.findText
import com.lanvetec.lr1975.idleUntil
import com.lanvetec.lr1975.installManifestProviders
import com.lanvetec.lr1975.signIn
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.main.MainActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity
import com.zalveren.kpssdk.article.dataStore
import com.zalveren.kpssdk.ui.fragments.ArticleFragment
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import standins.StandinControl

/** ArticleReaderActivity as the table of contents starts it: pages, fit-reading, read record, locked actions. */
@RunWith(RobolectricTestRunner::class)
class ArticleReaderTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() {
        StandinControl.reset()
        // Text size and reading mode are kept in this dataStore across openings, and the last test
        // relies on that. It is cleared so one test's settings don't reach the next.
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it.clear() } }
    }

    /**
     * Builds the reader as the table of contents does: content id plus source "toc".
     */
    private fun open(id: String): ArticleReaderActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ArticleReaderActivity::class.java)
            .putExtra("ARG_CONTENT_ID", id).putExtra("source", "toc")
        return Robolectric.buildActivity(ArticleReaderActivity::class.java, intent).setup().get()
    }


    @Test
    fun theFreeArticlePagesFitReadsAndIsRecorded() {
        signIn("reader-${System.nanoTime()}@example.com", verified = true)
        val reader = open("article_free")
        val article = reader.article()
        // false selects page mode, whose pages are HtmlFragments; true selects fit-reading.
        article.updateReadingMode(false)
        // article_free's 3 pages come first, then article_vip1's locked page
        idleUntil({ reader.pageInfo() }) {
            // For "1/4", substringAfter gives "4", which passes the ≥ 4 check. A total of 3 would
            // mean the locked page has not been added yet.
            reader.pageInfo().takeIf { info -> info.startsWith("1/") && info.substringAfter("/").toInt() >= 4 &&
                article.childFragmentManager.fragments.any { it.javaClass.simpleName == "HtmlFragment" } }
        }
        reader.findViewById<TextView>(R.id.activityArticleReaderSwitchPageRightTextView).performClick()
        // The right arrow turns from "1/…" to "2/…".
        idleUntil { reader.pageInfo().takeIf { it.startsWith("2/") } }
        // The record with index 1 is the one written for the second page, which the test has just
        // turned to.
        val record = idleUntil {
            ArticleRecordDatabase.getInstance(reader.application).articleReadRecordDao().getAllRecord()
                .firstOrNull { it.article_id == "article_free" && it.index == 1 }
        }
        assertEquals("article_free", record.article_id)

        article.updateReadingMode(true)
        // Only a resumed fit-reading page is used. More than 5 rows shows that the article's
        // content has loaded, not just its title.
        val rows = idleUntil {
            (article.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "FitReadingFragment" && it.isResumed })?.view
                ?.findViewById<RecyclerView>(com.zalveren.kpssdk.R.id.recycler_view)?.adapter?.takeIf { it.itemCount > 5 }
        }
        assertTrue(rows.itemCount > 5)
    }

    @Test
    fun aLockedArticleAsksAVisitorToLogInAndAMemberToSubscribe() {
        // No sign-in yet, so this opening is as a visitor.
        val visitor = open("article_vip1")
        visitor.article().updateReadingMode(true)
        val login = idleUntil { visitor.findViewById<TextView>(com.zalveren.kpssdk.R.id.kpsFitReadingNonLoginHintLoginButton) }
        login.performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(visitor).nextStartedActivity.component?.className)

        signIn("member-${System.nanoTime()}@example.com", verified = true)
        // A verified member on the same locked article is offered a subscription instead of a
        // login.
        val member = open("article_vip1")
        member.article().updateReadingMode(false)
        val subscribe = idleUntil { member.window.decorView.findText("立即訂閱") }
        subscribe.performClick()
        assertEquals(SubscribePlanActivity::class.java.name, shadowOf(member).nextStartedActivity.component?.className)
    }

    @Test
    @Config(qualifiers = "h1600dp") // the table of contents' rows below its header are laid out
    fun anArticleOfATableOfContentsOpensInTheReader() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash screen starts MainActivity on its own; that recorded intent is what builds it
        // here.
        val main = Robolectric.buildActivity(MainActivity::class.java, idleUntil { shadowOf(splash).nextStartedActivity }).setup().get()
        main.switchToIntroPage("issue_2024")
        val rows = idleUntil { main.findViewById<RecyclerView>(R.id.fragmentTocRecyclerView) }
        // The row is found by any descendant holding the title, then the whole row is clicked.
        idleUntil { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findText("編者的話") != null } }.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals("issue_2024_a", started.getStringExtra("ARG_CONTENT_ID"))
        // the public article has only its fit-reading form; its free sibling is locked for a visitor
        val reader = Robolectric.buildActivity(ArticleReaderActivity::class.java, started).setup().get()
        idleUntil { reader.pageInfo().takeIf { it == "1/2" } }
        assertTrue(idleUntil { reader.fitTitle() }.text.contains("編者的話"))

        // the header's 開始閱讀 opens the issue at its first article, and for a member at the article last read
        signIn("issue-${System.nanoTime()}@example.com", verified = true)
        // Child 0 is the list's header row, which holds the start button.
        val start = rows.getChildAt(0).findViewById<TextView>(R.id.itemAudioListHeaderStartPlayButton)
        assertEquals("開始閱讀", start.text.toString())
        // Each click records a new intent; article() waits until the reader shows its page count.
        fun startReading(): ArticleReaderActivity {
            start.performClick()
            return Robolectric.buildActivity(ArticleReaderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
                .also { it.article() }
        }
        val first = startReading()
        assertTrue(idleUntil { first.fitTitle() }.text.contains("編者的話"))
        first.findViewById<TextView>(R.id.activityArticleReaderSwitchPageRightTextView).performClick()
        // Turning to the second page stores a read record for issue_2024_b, and that is what the
        // next start resumes from.
        idleUntil { ArticleRecordDatabase.getInstance(first.application).articleReadRecordDao().getAllRecord()
            .firstOrNull { it.article_id == "issue_2024_b" } }
        first.finish()
        val again = startReading()
        // The second start must land on page 2/2, which shows the title 春天的市場.
        assertTrue(idleUntil { again.fitTitle()?.takeIf { again.pageInfo() == "2/2" } }.text.contains("春天的市場"))
        // the resumed page is turned to once: a page turn from it stays
        again.findViewById<TextView>(R.id.activityArticleReaderSwitchPageLeftTextView).performClick()
        assertTrue(idleUntil { again.fitTitle()?.takeIf { again.pageInfo() == "1/2" } }.text.contains("編者的話"))
    }

    @Test
    fun theOptionMenuTextSizeAndReadingModeAreKeptForTheNextOpening() {
        signIn("size-${System.nanoTime()}@example.com", verified = true)
        val first = open("article_free")
        first.article()
        // the first opening reads in fit-reading; the slider's step up scales the shown text by 1.2
        val before = idleUntil { first.fitTitle() }.textSize
        // A DPAD_RIGHT key press moves the SeekBar one step. The check below uses 1.19 rather than
        // 1.2 so float rounding cannot fail it.
        first.menu().findViewById<SeekBar>(R.id.itemArticleOptionMenuPopupFontSizeSeekBar)
            .onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        idleUntil({ first.fitTitle()?.textSize }) { first.fitTitle()?.takeIf { it.textSize > before * 1.19f } }
        // Toggling the switch leaves fit-reading, so the wait is for a resumed HtmlFragment.
        first.menu().findViewById<CompoundButton>(R.id.itemArticleOptionMenuPopupReadModeSwitchSwitch).performClick()
        idleUntil { first.resumedPage("HtmlFragment") }

        val again = open("article_free")
        again.article()
        // The new opening starts straight in page mode, so the stored mode was applied.
        idleUntil { again.resumedPage("HtmlFragment") }
        val menu = again.menu()
        // The stored step of 2 reaches the new opening's slider.
        assertEquals(2, menu.findViewById<SeekBar>(R.id.itemArticleOptionMenuPopupFontSizeSeekBar).progress)
        menu.findViewById<CompoundButton>(R.id.itemArticleOptionMenuPopupReadModeSwitchSwitch).performClick()
        // Back in fit-reading, the title is 1.2 times the first baseline, e.g. 20 px becomes 24
        // px, within 0.5 px.
        assertEquals(before * 1.2f, idleUntil { again.fitTitle() }.textSize, 0.5f)
    }

    @Test
    fun anUnverifiedMemberResendsTheVerificationEmailFromALockedPage() {
        val email = "unverified-${System.nanoTime()}@example.com"
        signIn(email, verified = false)
        val reader = open("article_vip1")
        reader.article().updateReadingMode(false)
        idleUntil { reader.window.decorView.findText("重新發送") }.performClick()
        // The resend shows up in the sent-email log as "verify:" plus the address.
        idleUntil { StandinControl.sentEmails().takeIf { "verify:$email" in it } }
        val title = idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.itemDialogTitleTextView) }
        assertEquals("驗證信箱", title.text.toString())
    }

    /** The option menu's popup, opened from the tool bar. */
    private fun ArticleReaderActivity.menu(): View {
        // Each call clicks the icon again and returns the newest popup the application has seen.
        findViewById<View>(R.id.activityArticleReaderOptionMenuImageView).performClick()
        return shadowOf(application).latestPopupWindow.contentView
    }

    /**
     * Returns null when no child fragment of that simple name is resumed.
     */
    private fun ArticleReaderActivity.resumedPage(name: String) =
        (supportFragmentManager.findFragmentByTag("ARTICLE_FRAGMENT") as ArticleFragment).childFragmentManager.fragments
            .firstOrNull { it.javaClass.simpleName == name && it.isResumed }

    /** The title row of the fit-reading page shown. */
    private fun ArticleReaderActivity.fitTitle(): TextView? =
        (resumedPage("FitReadingFragment")?.view?.findViewById<RecyclerView>(com.zalveren.kpssdk.R.id.recycler_view))
            ?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(com.zalveren.kpssdk.R.id.title)
}

/** The reader's ArticleFragment once its first page list shows. */
fun ArticleReaderActivity.article(): ArticleFragment {
    // Waits until the page info reads like "3/7", so the fragment's first page list exists before
    // anything is done with it.
    idleUntil { pageInfo().takeIf { it.matches(Regex("\\d+/\\d+")) } }
    return supportFragmentManager.findFragmentByTag("ARTICLE_FRAGMENT") as ArticleFragment
}

private fun ArticleReaderActivity.pageInfo() = findViewById<TextView>(R.id.activityArticleReaderPageInfoTextView).text.toString()
