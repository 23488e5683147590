/*
 * Checks search from the home tab against the server replacement. openSearch goes from
 * SplashActivity to MainActivity, taps the search bar and waits until SearchFragment has a view.
 * Each test then submits a query through the SearchView and reads the rows of the result list. One
 * test follows a match into its table of contents and then checks the query in a new page's
 * history; the other checks the empty result.
 */
package com.lanvetec.lr1975.search

import com.lanvetec.lr1975.idleUntil
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.SplashActivity
import com.lanvetec.lr1975.installManifestProviders
import com.lanvetec.lr1975.main.MainActivity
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
import standins.StandinControl

/** Search from the home tab's search bar against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    private fun openSearch(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The intent the splash starts is only recorded, so it is used to build MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, idleUntil { shadowOf(splash).nextStartedActivity }).setup().get()
        idleUntil { main.findViewById<View>(R.id.fragmentContentCategorySearchViewLayout) }.performClick()
        idleUntil { main.supportFragmentManager.fragments.firstOrNull { it is SearchFragment }?.view }
        return main
    }

    /**
     * Looks the result list up on each call instead of keeping a reference; when the list is not
     * in the layout, findViewById gives null, which the safe call in the history check allows.
     */
    private fun MainActivity.rows() = findViewById<RecyclerView>(R.id.fragmentResultContentRecyclerView)

    @Test
    fun aWordListsTheMatchingBookHighlightedKeepsItInTheHistoryAndOpensIt() {
        val main = openSearch()
        // With submit set to true, setQuery runs the search at once.
        main.findViewById<SearchView>(R.id.fragmentSearchView).setQuery("春天", true)

        // Albums only: book_spring (春天的故事), under the header row.
        val title = idleUntil {
            // Position 0 is the header row and position 1 the first result; takeIf waits until its
            // title is bound.
            main.rows().findViewHolderForAdapterPosition(1)?.itemView
                ?.findViewById<TextView>(R.id.itemWebContentListArticleTitleTextView)?.takeIf { it.text.isNotEmpty() }
        }
        // Two items in total: the header and the one matching album.
        assertEquals(2, main.rows().adapter!!.itemCount)
        assertEquals("春天的故事", title.text.toString())
        // single() requires exactly one highlight span in the title.
        val span = (title.text as Spanned).getSpans(0, title.text.length, ForegroundColorSpan::class.java).single()
        // The span covers offsets 0 to 2, which are the two characters of the query 春天 at the
        // start of 春天的故事.
        assertEquals(0 to 2, (title.text as Spanned).let { it.getSpanStart(span) to it.getSpanEnd(span) })

        // The result opens the book's table of contents.
        main.rows().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val toc = idleUntil { main.supportFragmentManager.fragments.firstOrNull { it is TocFragment } }
        // The table of contents receives the matched book's id as ARG_CONTENT_ID.
        assertEquals("book_spring", toc.requireArguments().getString("ARG_CONTENT_ID"))

        // A new search page shows the word in its history.
        main.switchSearchPage()
        // On a new search page, row 0 holds the history chips, and the only chip must be the query
        // searched above.
        val chips = idleUntil {
            main.rows()?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ChipGroup>(R.id.itemSearchDefaultHistoryChipGroup)
        }
        assertEquals(listOf("春天"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun aWordWithNoMatchShowsTheEmptyResult() {
        val main = openSearch()
        // The query matches nothing, so the list holds only the empty row, whose title contains
        // the query.
        main.findViewById<SearchView>(R.id.fragmentSearchView).setQuery("不存在的字", true)
        val empty = idleUntil {
            main.rows().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.itemSearchEmptyTitleTextView)
        }
        assertTrue(empty.text.toString(), empty.text.contains("不存在的字"))
        assertEquals(1, main.rows().adapter!!.itemCount)
    }
}
