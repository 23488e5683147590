/*
 * Exercises the SDK's public entry points end to end under Robolectric, with AudioTestHost's
 * shadows for audio output and session routing. AudioTestHost is started before each test and
 * stopped after it. opened() calls an open-UI entry point on a plain host activity, takes the
 * intent that entry point started for result, and builds KPSActivity from that intent. The other
 * test hands the SDK's fragments to Host, a caller implementing OnKPSResult. Waits go through
 * AudioTestHost.until with a 10-second limit, and the test passes only when the condition became
 * true.
 */
package com.zalveren.kpssdk.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.R
import com.zalveren.kpssdk.audio.AudioTestHost
import com.zalveren.kpssdk.audio.ui.KPSPlayerControlView
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.ui.activity.KPSActivity
import com.zalveren.kpssdk.ui.activity.OnKPSResult
import com.zalveren.kpssdk.ui.api.KPS_ACTIVITY_REQUEST_CODE
import com.zalveren.kpssdk.ui.api.getKPSContentFragment
import com.zalveren.kpssdk.ui.api.openKPSArticleUI
import com.zalveren.kpssdk.ui.api.openKPSContentUI
import com.zalveren.kpssdk.ui.fragments.ArticleFragment
import com.zalveren.kpssdk.ui.fragments.AudioContentFragment
import com.zalveren.kpssdk.ui.fragments.ContentListFragment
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
import com.zalveren.kpssdk.R as SdkR

/** The SDK's own screens against the server replacement: KPSActivity's list and article, a book's list and audio fragment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [AudioTestHost.ClockedAudioTrack::class, AudioTestHost.RoutedSessionManager::class])
class KpsScreensTest {
    @Before
    fun setUp() {
        AudioTestHost.start()
    }

    @After
    fun tearDown() = AudioTestHost.stop()

    /**
     * A bare activity with the app theme and an id-1 container; the open-UI calls only need an
     * Activity to start from.
     */
    private fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(R.style.Theme_LR1975); setContentView(FrameLayout(this).apply { id = 1 }) }

    /** The KPSActivity that [call] started from a host activity. */
    private fun opened(call: (Activity) -> Unit): KPSActivity {
        val host = host()
        call(host)
        // The entry point must have started KPSActivity for result with the SDK's request code.
        // Robolectric launches nothing itself, so the intent is replayed into a real KPSActivity.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(KPS_ACTIVITY_REQUEST_CODE, started.requestCode)
        return Robolectric.buildActivity(KPSActivity::class.java, started.intent).setup().get()
    }

    /**
     * The fragment in KPSActivity's container; !! fails the test when nothing is shown there.
     */
    private fun KPSActivity.shown(): Fragment = supportFragmentManager.findFragmentById(SdkR.id.container)!!

    /**
     * Reads only the rows that are laid out: childCount counts attached children, not adapter
     * items. A row without a view of that id contributes nothing.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun contentUiListsTheFolderAndOpensAnArticle() {
        val activity = opened { KPS.openKPSContentUI(it, "folder_feature") }
        assertTrue(activity.shown() is ContentListFragment)
        val list = activity.findViewById<RecyclerView>(SdkR.id.content_list)
        // the highlighted article in the pager row, the other in a folder cell, then the status row
        assertTrue(AudioTestHost.until(10_000) { list.adapter!!.itemCount == 3 && list.childCount >= 2 })
        // View types in order: 2 for the pager row, 1 for the folder cell, 0 for the status row,
        // as the comment above describes.
        assertEquals(listOf(2, 1, 0), (0 until 3).map { list.adapter!!.getItemViewType(it) })
        assertEquals(listOf("城市裡的小花園", "慢慢讀一本書"), texts(list, SdkR.id.title))
        // Child 1 is the folder cell holding the second article. After the advance, its click has
        // replaced the list with an ArticleFragment.
        list.getChildAt(1).performClick()
        AudioTestHost.advance(500)
        val article = activity.shown() as ArticleFragment
        // Any child fragment means the article's pager has created its pages.
        assertTrue(AudioTestHost.until(10_000) { article.childFragmentManager.fragments.isNotEmpty() })
    }

    @Test
    fun articleUiShowsTheArticlePages() {
        val activity = opened { KPS.openKPSArticleUI(it, "folder_essays", "essay_01") }
        val article = activity.shown() as ArticleFragment
        val pages = { article.childFragmentManager.fragments.map { it.javaClass.simpleName } }
        // each mode's pages are laid out before the next switch replaces the pager's adapter
        assertTrue(AudioTestHost.until(10_000) { pages().isNotEmpty() })
        article.updateReadingMode(false)
        // Two pages in page mode, the same count ArticleFragmentTest sees for this folder.
        assertTrue(AudioTestHost.until(10_000) { pages() == listOf("HtmlFragment", "HtmlFragment") })
        article.updateReadingMode(true)
        assertTrue(AudioTestHost.until(10_000) { pages() == listOf("FitReadingFragment", "FitReadingFragment") })
        article.updateReadingMode(false)
        assertTrue(AudioTestHost.until(10_000) { pages() == listOf("HtmlFragment", "HtmlFragment") })
    }

    /** A caller's screen: it shows the fragments the SDK hands it and the content clicked in them. */
    class Host : FragmentActivity(), OnKPSResult {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setTheme(R.style.Theme_LR1975)
            setContentView(FrameLayout(this).apply { id = 1 })
        }

        /**
         * commitNow, so the fragment is attached and its view exists when the test looks for it
         * right after.
         */
        fun show(fragment: Fragment) = supportFragmentManager.beginTransaction().replace(1, fragment).commitNow()

        /**
         * A click inside a handed-out fragment asks the SDK for that content's own fragment and
         * shows it in place of the current one. The callback's first two arguments are ignored.
         */
        override fun onClickContent(contentEntity: KPSContentEntity) = KPS.getKPSContentFragment(contentEntity) { _, _, f -> show(f) }

        override fun onContentFragmentReceived(contentEntity: KPSContentEntity, fragment: Fragment) = show(fragment)
    }

    @Test
    fun contentFragmentListsTheBooksTracksAndPlaysOne() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The callback receives the entity for book_spring, which must be an album, together with
        // its list fragment, which is shown in container 1.
        KPS.getKPSContentFragment("book_spring") { _, entity, f -> assertEquals("album", entity!!.type); host.show(f) }
        val list = { host.findViewById<RecyclerView>(SdkR.id.content_list) }
        // list() is looked up anew each time because it is null until the fragment is shown. The
        // three titles must appear in track order.
        assertTrue(AudioTestHost.until(10_000) { list()?.let { texts(it, SdkR.id.title) } == listOf("清晨", "河邊", "花開") })
        // Clicking the first track replaces the list with an AudioContentFragment in container 1.
        list().getChildAt(0).performClick()

        val audio = host.supportFragmentManager.findFragmentById(1) as AudioContentFragment
        val view = audio.requireView()
        val rows = view.findViewById<RecyclerView>(SdkR.id.fragmentAudioContentRecyclerView)
        val controls = view.findViewById<KPSPlayerControlView>(SdkR.id.fragmentAudioContentControlView)
        // The player must exist and be playing without any further click.
        assertTrue(AudioTestHost.until(10_000) { controls.player?.isPlaying == true })
        assertEquals(listOf("清晨"), texts(rows, SdkR.id.title))
        val at = controls.player!!.currentPosition
        AudioTestHost.advance(1000)
        // One second of advanced time must move the position by about 1000 ms; the 700..1300 range
        // allows slack in the playback clock.
        assertTrue(controls.player!!.currentPosition - at in 700..1300)

        // next loads the track after it (VIP, so it comes without its stream)
        view.findViewById<View>(SdkR.id.nextBtn).performClick()
        // The rows show only the current track, so their single title tells which track is loaded.
        assertTrue(AudioTestHost.until(10_000) { texts(rows, SdkR.id.title) == listOf("河邊") })
        // previous goes back to it
        view.findViewById<View>(SdkR.id.prevBtn).performClick()
        assertTrue(AudioTestHost.until(10_000) { texts(rows, SdkR.id.title) == listOf("清晨") })
        // The fragment is removed while AudioTestHost is still running, before tearDown stops it.
        host.supportFragmentManager.beginTransaction().remove(audio).commitNow()
    }
}
