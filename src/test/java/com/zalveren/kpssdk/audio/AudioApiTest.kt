/*
 * Drives the SDK's audio calls end to end under Robolectric and checks what the SDK reports back
 * through its playing listener. setUp starts AudioTestHost, which inits the SDK and binds
 * AudioMediaService. It then registers a listener whose callbacks record every state, the current
 * info, the playlist ids, the page state and the connection flag into fields. Each test issues KPS
 * calls, then steps the clock with AudioTestHost until those fields show the expected result.
 * tearDown stops the host, which resets the player and clears the SDK's live data, so the next
 * test starts empty.
 */
package com.zalveren.kpssdk.audio

import android.app.Application
import androidx.activity.ComponentActivity
import com.google.android.exoplayer2.Player
import com.zalveren.kpssdk.audio.api.KPSAudioPlayingListener
import com.zalveren.kpssdk.audio.api.mediaLoadPlayListNextPage
import com.zalveren.kpssdk.audio.api.mediaPlayerPause
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayNext
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayForward
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayPause
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayRewind
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayPrev
import com.zalveren.kpssdk.audio.api.mediaPlayerPlaybackRepeatMode
import com.zalveren.kpssdk.audio.api.mediaPlayerPlaybackSpeed
import com.zalveren.kpssdk.audio.api.mediaPlayerSeekTo
import com.zalveren.kpssdk.audio.api.playAudioContent
import com.zalveren.kpssdk.audio.api.prepareAudioContentsAndPlay
import com.zalveren.kpssdk.audio.api.setAudioPlayInfoListener
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The SDK's audio calls as a caller uses them: AudioMediaService plays the replacement's HLS through ExoPlayer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [AudioTestHost.ClockedAudioTrack::class, AudioTestHost.RoutedSessionManager::class])
class AudioApiTest {
    /**
     * Every non-null state the listener has received, in arrival order. Tests read the newest one
     * or search the history, for example for a LOADING that passed before PLAYING.
     */
    private val states = mutableListOf<AudioPlayingState>()
    /**
     * Latest values passed to the listener; each stays null until its callback first fires.
     */
    private var info: AudioPlayingInfo? = null
    private var playlist: List<String>? = null
    private var pages: AudioSubtreeInfoEntity? = null
    private var connected: Boolean? = null

    /**
     * states.last() throws NoSuchElementException on an empty list, so read this only after
     * reaches or until has seen a state.
     */
    private val state get() = states.last()

    @Before
    fun setUp() {
        AudioTestHost.start()
        // The listener is tied to a lifecycle owner, so an activity built through setup() gives it
        // one that stays started for the whole test.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        KPS.setAudioPlayInfoListener(owner, object : KPSAudioPlayingListener {
            override fun onAudioPlayingInfoChanged(audioPlayingInfo: AudioPlayingInfo?) { info = audioPlayingInfo }
            override fun onAudioPlayList(audioPlayingList: MutableList<KPSAudioContentEntity>?) { playlist = audioPlayingList?.map { it.id } }
            override fun isKPSAudioServiceConnected(isConnected: Boolean) { connected = isConnected }
            // Null states are dropped here, so every entry is real and state never yields null.
            override fun onAudioPlayerStateChanged(audioPlayingState: AudioPlayingState?) { audioPlayingState?.let { states += it } }
            override fun onAudioPlayListState(audioSubtreeInfoEntity: AudioSubtreeInfoEntity?) { pages = audioSubtreeInfoEntity }
        })
    }

    @After
    fun tearDown() = AudioTestHost.stop()

    /**
     * Polls for up to 10 s of Robolectric time until the newest state has the given playbackState.
     * On timeout it returns false, so the assertTrue around it fails instead of hanging.
     */
    private fun reaches(playbackState: PlaybackState) = AudioTestHost.until(10_000) { states.lastOrNull()?.playbackState == playbackState }

    @Test
    fun publicTrackPlaysPausesSeeksSkipsAndChangesSpeed() {
        // The listener is registered after start has connected, and this checks it was told the
        // connection is up.
        assertEquals(true, connected)
        KPS.playAudioContent("spring_01")
        assertTrue(reaches(PlaybackState.PLAYING))
        assertTrue(states.any { it.playbackState == PlaybackState.LOADING })
        assertEquals("spring_01", info!!.kpsAudioContentEntity.id)
        // the duration comes from the HLS playlist, the position from the audio output's clock
        assertTrue(state.totalDuration in 27_000..29_000)
        var at = state.currentPosition
        AudioTestHost.advance(2000)
        // 2000 ms of clock should move the position by about 2000 ms. The 1600..2400 window allows
        // for steps of up to 50 ms and ExoPlayer's position smoothing.
        assertTrue(state.currentPosition - at in 1600..2400)

        KPS.mediaPlayerPause()
        assertTrue(reaches(PlaybackState.PAUSE))
        at = state.currentPosition
        AudioTestHost.advance(1000)
        // While paused, ClockedAudioTrack adds no played time, so the position must be exactly
        // unchanged, not merely close.
        assertEquals(at, state.currentPosition)
        // the toggle reads the session's state through the connection
        KPS.mediaPlayerPlayPause()
        assertTrue(reaches(PlaybackState.PLAYING))

        KPS.mediaPlayerSeekTo(10_000)
        assertTrue(AudioTestHost.until(5000) { state.currentPosition in 10_000..10_500 && state.playbackState == PlaybackState.PLAYING })
        KPS.mediaPlayerPlayForward(10)
        // The forward amount is in seconds: from about 10,000 ms, 10 lands in 20,000..20,800, with
        // the upper margin covering time played meanwhile.
        assertTrue(AudioTestHost.until(5000) { state.currentPosition in 20_000..20_800 })
        KPS.mediaPlayerPlayRewind(5)
        // Rewinding 5 s from about 20,000 ms gives 15,000..16,000, and playback must still be
        // running.
        assertTrue(AudioTestHost.until(5000) { state.currentPosition in 15_000..16_000 && state.playbackState == PlaybackState.PLAYING })
        KPS.mediaPlayerPlaybackSpeed(2f)
        KPS.mediaPlayerPlaybackRepeatMode(Player.REPEAT_MODE_ONE)
        // Speed and repeat mode are set back to back, and one later state must carry both.
        assertTrue(AudioTestHost.until(2000) { state.speed == 2f && state.repeatMode == Player.REPEAT_MODE_ONE })
        // The repeat mode is also read directly from the player exposed in the playing info, not
        // only from the reported state.
        assertEquals(Player.REPEAT_MODE_ONE, info!!.player!!.repeatMode)
    }

    @Test
    fun bookPlaylistPlaysInOrderAndSkips() {
        // Given a book id, this loads the book's tracks as the playlist and starts the first one.
        KPS.prepareAudioContentsAndPlay("book_spring")
        assertTrue(reaches(PlaybackState.PLAYING))
        assertEquals(listOf("spring_01", "spring_02", "spring_03"), playlist)
        assertEquals("spring_01", info!!.kpsAudioContentEntity.id)
        // the book's three tracks came in one short page: there is no next page to load
        assertEquals(true, pages!!.isFinished)
        KPS.mediaLoadPlayListNextPage()
        AudioTestHost.advance(300)
        // With isFinished true, a next-page request adds nothing: after 300 ms the playlist still
        // holds the same three ids.
        assertEquals(3, playlist!!.size)

        // the next track is VIP: without a session it is shown with no player
        KPS.mediaPlayerPlayNext()
        // The wait checks the id and the state together, because the info can switch to the new
        // track before the state settles.
        assertTrue(AudioTestHost.until(10_000) { info?.kpsAudioContentEntity?.id == "spring_02" && state.playbackState == PlaybackState.EMPTY })
        assertNull(info!!.player)
        KPS.mediaPlayerPlayPrev()
        // Going back to the public track gives it a player again, and it must reach PLAYING.
        assertTrue(AudioTestHost.until(10_000) { info?.kpsAudioContentEntity?.id == "spring_01" && state.playbackState == PlaybackState.PLAYING })
    }
}
