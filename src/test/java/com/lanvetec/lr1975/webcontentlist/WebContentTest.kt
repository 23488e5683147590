package com.lanvetec.lr1975.webcontentlist

import com.lanvetec.lr1975.idleUntil
import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.installManifestProviders
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.nav.NavActivity
import com.lanvetec.lr1975.webcontentlist.webcontent.WebContentActivity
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
import standins.StandinControl

/** An article opened by id (as a push or link does) in WebContentActivity; a locked one's action; the web content list's paging and info. */
@RunWith(RobolectricTestRunner::class)
class WebContentTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    @Test
    fun navActivityOpensAnArticleInWebContentActivity() {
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
            content.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "HtmlFragment" && it.isResumed }?.view
                ?.findViewById<WebView>(com.zalveren.kpssdk.R.id.webview)?.let { shadowOf(it).lastLoadDataWithBaseURL }
        }
        assertTrue(page.data.contains("/media/page/web_01/1.svg"))
        // and in fit-reading, its title, authors and text as rows
        content.updateReadingMode(true)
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
        action.performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(reader).nextStartedActivity.component?.className)
    }

    @Test
    fun theListPagesPastItsFirst15ItemsAndShowsTheFolderDescription() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_LR1975)
        val fragment = WebContentListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.fragmentWebContentListRecyclerView)
        // the first page: the folder itself and its first 15 items
        idleUntil { list.adapter!!.itemCount.takeIf { it >= 16 } }
        // the folder's row opens its description in the bottom sheet
        idleUntil { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val sheet = idleUntil { activity.supportFragmentManager.fragments.firstOrNull { it is WebContentIssueInfoBottomSheetFragment }?.view }
        assertEquals("編輯部的每週專欄。", sheet.findViewById<TextView>(R.id.fragmentWebContentIssueInfoDescTextView).text.toString())
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // the second page brings the last 5 of the folder's 20 (the footer's load state shows no more)
        assertEquals(21, idleUntil { list.adapter!!.itemCount.takeIf { it >= 21 } })
    }
}
