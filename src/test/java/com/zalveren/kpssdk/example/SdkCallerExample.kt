/*
 * Runs as a printed walkthrough with no assertions. It starts the host, registers a listener that
 * keeps the latest playing state, and chains getCurations, then getCurationItems, then
 * playAudioContent inside their callbacks, so each call starts only after the previous one has
 * answered. It then steps time until playback moves, pauses, opens the SDK's content screen and
 * prints the activity intent Robolectric recorded. stop runs at the end of the test body.
 */
package com.zalveren.kpssdk.example

import android.app.Application
import androidx.activity.ComponentActivity
import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.AudioTestHost
import com.zalveren.kpssdk.audio.api.KPSAudioPlayingListener
import com.zalveren.kpssdk.audio.api.mediaPlayerPause
import com.zalveren.kpssdk.audio.api.playAudioContent
import com.zalveren.kpssdk.audio.api.setAudioPlayInfoListener
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.curation.getCurationItems
import com.zalveren.kpssdk.curation.getCurations
import com.zalveren.kpssdk.ui.api.openKPSContentUI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The README's example of a caller of the SDK's own calls (run only when named:
 * -Dtest=SdkCallerExample): it lists the curations, plays the first track of one, pauses it and
 * opens the SDK's content screen, printing what the SDK reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [AudioTestHost.ClockedAudioTrack::class, AudioTestHost.RoutedSessionManager::class])
class SdkCallerExample {
    @Test
    fun listenToACuratedTrack() {
        AudioTestHost.start() // KPS.init(context, "lr1975") with the audio service bound
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Written by the listener, and the only value the waits and prints below read.
        var state: AudioPlayingState? = null
        KPS.setAudioPlayInfoListener(activity, object : KPSAudioPlayingListener {
            override fun onAudioPlayingInfoChanged(audioPlayingInfo: AudioPlayingInfo?) {
                // Prints the first entry of the content's name list.
                audioPlayingInfo?.let { println("playing: ${it.kpsAudioContentEntity.name[0].name}") }
            }
            override fun onAudioPlayList(audioPlayingList: MutableList<KPSAudioContentEntity>?) = Unit
            override fun isKPSAudioServiceConnected(isConnected: Boolean) = println("audio service connected: $isConnected")
            override fun onAudioPlayerStateChanged(audioPlayingState: AudioPlayingState?) { state = audioPlayingState }
        })

        KPS.getCurations { _, curations ->
            curations?.forEach { println("curation ${it.id}: ${it.name} (${it.layout})") }
            // Uses the last curation and plays its first item whose type is "audio", skipping
            // albums.
            KPS.getCurationItems(curations!!.last().id) { _, items ->
                KPS.playAudioContent(items!!.first { it.type == "audio" }.id)
            }
        }
        // Waits, for up to 15 s, until the position is above 0, meaning audio is actually
        // advancing; the result is not checked.
        AudioTestHost.until(15_000) { (state?.currentPosition ?: 0) > 0 }
        // Another 3000 ms of clock, so the printed position is about 3000 ms past where playback
        // first moved.
        AudioTestHost.advance(3000)
        println("at ${state?.currentPosition} ms of ${state?.totalDuration} ms: ${state?.playbackState}")
        KPS.mediaPlayerPause()
        AudioTestHost.advance(500)
        println("after pause: ${state?.playbackState}")

        KPS.openKPSContentUI(activity, "folder_essays")
        // Robolectric records an activity started for result instead of launching it, and this
        // reads that recorded intent.
        println("opened: ${shadowOf(activity).nextStartedActivityForResult.intent}")
        AudioTestHost.stop()
    }
}
