/*
 * Drives the SDK's ArticleFragment inside a Robolectric activity and checks which pages it builds.
 * openReader binds the audio media service, initializes KPS with the app's product id and attaches
 * a fragment for one article of folder_essays. The test then switches the reading mode and pumps
 * the main looper in real time. The pager's child fragments are read back by class name, and the
 * first fit-reading page's row types are checked against the SType order. The second test checks
 * that an article id the server lacks still gives both pages and no uncaught exception.
 */
package com.zalveren.kpssdk.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvetec.lr1975.R
import com.zalveren.kpssdk.audio.AudioMediaService
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.init
import com.zalveren.kpssdk.ui.fragments.ArticleFragment
import com.zalveren.kpssdk.ui.fragments.SType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The SDK's article reader on a folder of one public and one VIP article, in page and fit-reading mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleFragmentTest {
    /**
     * Runs the paused main looper for ms of wall-clock time, idling every 20 ms. The sleeps let
     * background threads post their results, which the next idle() then runs; a single idle()
     * would run only what is already queued.
     */
    private fun pump(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun openReader(articleId: String): ArticleFragment {
        val context = RuntimeEnvironment.getApplication()
        // Robolectric hands no binder to bindService unless one is registered for the component.
        // So the binder from this service's own onBind is registered for AudioMediaService.
        val service = Robolectric.setupService(AudioMediaService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, AudioMediaService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        KPS.init(context, context.getString(R.string.kps_pid))
        // setup() drives the activity to resumed, so commitNow below attaches the fragment
        // straight into a live view tree.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_LR1975)
        // Id 1 is the container that the fragment is replaced into.
        activity.setContentView(FrameLayout(activity).apply { id = 1 })
        val article = ArticleFragment("folder_essays", articleId, null)
        activity.supportFragmentManager.beginTransaction().replace(1, article).commitNow()
        return article
    }

    @Test
    fun pagesFitReadingAndLockedArticle() {
        val article = openReader("essay_01")
        // the reading mode is a stored preference: start from page mode
        article.updateReadingMode(false)
        pump(3000)
        // Re-read on each call, so it reflects the child fragments present at that moment.
        val pages = { article.childFragmentManager.fragments.map { it.javaClass.simpleName } }
        // essay_01 is public (one page), essay_02 is VIP: it comes without its files, and its page loads it to show the action
        assertEquals(listOf("HtmlFragment", "HtmlFragment"), pages())

        article.updateReadingMode(true)
        pump(3000)
        assertEquals(listOf("FitReadingFragment", "FitReadingFragment"), pages())
        // The rows of the first page: their view types must follow the SType order and end with
        // one row of view type 0.
        val rows = article.childFragmentManager.fragments[0].requireView()
            .findViewById<RecyclerView>(com.zalveren.kpssdk.R.id.recycler_view).adapter!!
        assertEquals(
            listOf(SType.TOP, SType.AUTHOR, SType.H1, SType.PREFACE, SType.PARAGRAPH).map { it.intType } + 0,
            (0 until rows.itemCount).map { rows.getItemViewType(it) }
        )
        // Page mode is set back because the mode is a stored preference that outlives this test.
        article.updateReadingMode(false)
        pump(300)
    }

    @Test
    fun anArticleTheServerNoLongerHasLeavesTheFolderReadable() {
        // an exception no code catches ends the app on a device
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Any exception that no code catches, on any thread, is recorded instead of ending the
        // run. The original handler is restored in finally, even when the assertion fails.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val article = openReader("essay_03")
            article.updateReadingMode(false)
            pump(3000)
            assertEquals(listOf("HtmlFragment", "HtmlFragment"), article.childFragmentManager.fragments.map { it.javaClass.simpleName })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Checked after the handler is restored, so a recorded crash fails the test even when the
        // pages came out right.
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
