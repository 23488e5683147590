/*
 * Walks from SplashActivity into MainActivity and checks the home tab's categories, an item's
 * table of contents and a category's see-more list. The intent the splash starts is recorded
 * rather than launched, so it is used to build MainActivity by hand. Each check polls with
 * idleUntil until the wanted view or value is there. Back navigation goes through onBackPressed
 * before the home list is checked again.
 */
package com.lanvetec.lr1975.main

import com.lanvetec.lr1975.idleUntil
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.SplashActivity
import com.lanvetec.lr1975.installManifestProviders
import com.lanvetec.lr1975.toc.TocFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.StandinControl

/** Browsing from the app's start: the home tab's categories and items, then an item's table of contents. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class BrowseTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    @Test
    fun theHomeTabListsCategoriesWithItemsAndAnItemOpensItsTableOfContents() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next: Intent = idleUntil { shadowOf(splash).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()

        // The first tab (有聲書): its categories, each with its items (cover cells).
        val list = idleUntil {
            // childCount only counts laid-out rows, so the wait ends once both categories are
            // bound; the tall screen from @Config keeps both of them in view.
            main.findViewById<RecyclerView>(R.id.fragmentHomeCategoryRecyclerView)?.takeIf { it.childCount == 2 }
        }
        // The names must appear in this order, which is the order of the rows.
        assertEquals(listOf("新上架", "系列"), (0 until 2).map {
            list.getChildAt(it).findViewById<TextView>(R.id.itemHomeCategoryNameTextView).text.toString()
        })
        val newReleases = list.getChildAt(0).findViewById<RecyclerView>(R.id.itemHomeCategoryRecyclerView)
        // The inner list fills after its row does; takeIf waits past an empty adapter, and the
        // first category must then hold exactly one item.
        assertEquals(1, idleUntil { newReleases.adapter?.itemCount?.takeIf { it > 0 } })

        // Opening its book (book_spring) shows its table of contents with its tracks.
        idleUntil { newReleases.getChildAt(0) }.findViewById<View>(R.id.itemHomeCategoryItemsImageView).performClick()
        // The click only adds TocFragment to the fragment manager, so the test waits until that
        // fragment exists and has a view.
        val tocFragment = idleUntil { main.supportFragmentManager.fragments.firstOrNull { it is TocFragment }?.view }
        val toc = idleUntil {
            tocFragment.findViewById<RecyclerView>(R.id.fragmentTocRecyclerView).takeIf { it.childCount >= 4 }
        }
        // The collected texts are also the assertion message, so a failure shows everything that
        // was on screen.
        assertTrue(texts(toc).toString(), texts(toc).containsAll(listOf("春天的故事", "清晨", "河邊", "花開")))

        // Back home, "see more" of 系列 lists that category's items.
        main.onBackPressed()
        // The home list is looked up again after going back, instead of reusing the earlier
        // reference.
        val home = idleUntil {
            main.findViewById<RecyclerView>(R.id.fragmentHomeCategoryRecyclerView)?.takeIf { it.childCount == 2 }
        }
        // Row 1 is the second category; its see-more link opens the detail content list, which
        // must include 自然系列.
        home.getChildAt(1).findViewById<View>(R.id.itemHomeCategoryDetailContentListTextView).performClick()
        idleUntil {
            main.findViewById<RecyclerView>(R.id.fragmentDetailContentListDetailContentRecycleView)
                ?.takeIf { "自然系列" in texts(it) }
        }
    }

    /**
     * Collects the text of every TextView under a view, depth first and in child order; a view
     * that is neither a TextView nor a ViewGroup adds nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
