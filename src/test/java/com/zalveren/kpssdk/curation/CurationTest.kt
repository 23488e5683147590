/*
 * Checks getCurations and getCurationItems, including an id the server does not know.
 * AudioTestHost.start inits the SDK. The local await then steps AudioTestHost's clock until the
 * callback fires, and tearDown calls stop to clear what KPS keeps between tests.
 */
package com.zalveren.kpssdk.curation

import android.app.Application
import com.zalveren.kpssdk.audio.AudioTestHost
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The SDK's curation calls against the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CurationTest {
    @After
    fun tearDown() = AudioTestHost.stop()

    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        var result: Any? = null
        var done = false
        call { result = it; done = true }
        // assertTrue fails the test if no callback arrives within 30 s of Robolectric time; a null
        // result is returned as is.
        assertTrue(AudioTestHost.until(30_000) { done })
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun curationsAndTheirItems() {
        AudioTestHost.start()
        val (err, curations) = await<Pair<String?, List<CurationEntity>?>> { done -> KPS.getCurations { e, l -> done(e to l) } }
        assertNull(err)
        assertEquals(listOf("cur_featured", "cur_listen"), curations!!.map { it.id })
        // orderInParent is a Long, so it is compared with 1L.
        assertEquals(listOf("list", 1L), curations[1].let { listOf(it.layout, it.orderInParent) })
        assertEquals("今天聽什麼", curations[1].name)

        val items = await<List<KPSContentEntity>?> { done -> KPS.getCurationItems("cur_listen") { _, l -> done(l) } }!!
        assertEquals(listOf("spring_01" to "audio", "sea_01" to "audio", "book_sea" to "album"), items.map { it.id to it.type })
        // The first item has hasAuth set to true.
        assertTrue((items[0] as KPSAudioContentEntity).hasAuth)

        val missing = await<Pair<String?, List<KPSContentEntity>?>> { done -> KPS.getCurationItems("cur_none") { e, l -> done(e to l) } }
        // For an unknown id the callback carries an error message and a null list.
        assertNotNull(missing.first)
        assertNull(missing.second)
    }
}
