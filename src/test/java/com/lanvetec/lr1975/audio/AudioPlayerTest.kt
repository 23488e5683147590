/*
 * Plays tracks in AudioPlayerActivity under shadows from AudioTestHost. AudioTestHost.start and
 * stop bracket every test; advance moves playback time, and until waits up to a time limit for a
 * condition. Results are read mostly from KPS's LiveData (playing state, playing info, play list),
 * and the UI is checked alongside. The tests cover lyric following, seeking, speed and repeat, the
 * mini player, play records, locked tracks for visitors and unverified members, a plan purchase
 * that resumes playback, a stored repeat mode, and the menu's lyric size, translation and paged
 * play list.
 */
package com.lanvetec.lr1975.audio

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.lanvetec.lr1975.AudioPlayListBottomSheetDialogFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.SplashActivity
import com.lanvetec.lr1975.db.audio.AudioPlayRecordDatabase
import com.lanvetec.lr1975.dialogMessage
import com.lanvetec.lr1975.findText
import com.lanvetec.lr1975.idleUntil
import com.lanvetec.lr1975.signIn
import com.lanvetec.lr1975.installManifestProviders
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.main.MainActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity
import com.lanvetec.lr1975.toc.TocFragment
import com.zalveren.kpssdk.audio.AudioTestHost
import com.zalveren.kpssdk.audio.PlaybackState
import com.zalveren.kpssdk.core.KPS
import kotlinx.coroutines.Dispatchers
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
import standins.StandinControl

/** AudioPlayerActivity as the table of contents opens it: a free track plays with its lyrics; locked tracks show what unlocks them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp", shadows = [AudioTestHost.ClockedAudioTrack::class, AudioTestHost.RoutedSessionManager::class])
class AudioPlayerTest {

    @Before
    fun setUp() {
        installManifestProviders()
        AudioTestHost.start()
    }

    @After
    fun reset() {
        AudioTestHost.stop()
        StandinControl.reset()
    }

    /**
     * Both getters read the LiveData at each access and are null before anything has played.
     */
    private val state get() = KPS.playingStateLiveData.value
    private val trackId get() = KPS.playingInfoLiveData.value?.kpsAudioContentEntity?.id

    @Test
    fun aFreeTrackFromItsTableOfContentsPlaysWithItsLyricsFollowing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, idleUntil { shadowOf(splash).nextStartedActivity }).setup().get()
        idleUntil {
            // The first item of the home page's first category opens that book's table of
            // contents.
            main.findViewById<RecyclerView>(R.id.fragmentHomeCategoryRecyclerView)?.getChildAt(0)
                ?.findViewById<RecyclerView>(R.id.itemHomeCategoryRecyclerView)?.getChildAt(0)
        }.findViewById<View>(R.id.itemHomeCategoryItemsImageView).performClick()
        val toc = idleUntil {
            main.supportFragmentManager.fragments.firstOrNull { it is TocFragment }?.view
                ?.findViewById<RecyclerView>(R.id.fragmentTocRecyclerView)?.takeIf { it.childCount >= 4 }
        }
        row(toc, "清晨").performClick()
        val player = Robolectric.buildActivity(AudioPlayerActivity::class.java, idleUntil { shadowOf(main).nextStartedActivity }).setup().get()
        assertTrue(AudioTestHost.until(15_000) { state?.playbackState == PlaybackState.PLAYING })
        assertEquals("spring_01", trackId)
        // The play list is the book's three tracks, in order.
        assertEquals(listOf("spring_01", "spring_02", "spring_03"), KPS.audioPlayListLiveData.value!!.map { it.id })

        // the lines follow the stream (spring_01's first TEXT line runs from 6 s to 12 s), as do the bar and the time
        val lyrics = player.findViewById<RecyclerView>(R.id.activityAudioPlayerLyricRecyclerView)
        val first = "天還沒有全亮，鳥兒已經在樹上歌唱。"
        val quote = "「春天來了。」媽媽笑著說。"
        // Advancing 8 s puts playback inside the first line's 6 to 12 s window, before the quote.
        AudioTestHost.advance(8000)
        assertTrue(lit(lyrics, first) && !lit(lyrics, quote))
        // Position in whole seconds, e.g. 8400 ms gives 8 and so "00:08". The "00:0" prefix holds
        // because the position is still under 10 s.
        val second = state!!.currentPosition / 1000
        assertEquals("00:0$second", player.text(R.id.activityAudioPlayerCurrentPositionTextView))
        // The seek bar's progress counts seconds, the same as the time shown.
        assertEquals(second.toInt(), player.findViewById<SeekBar>(R.id.activityAudioPlayerSeekBar).progress)
        assertEquals("00:28", player.text(R.id.activityAudioPlayerDurationTextView))

        // a tap on a line seeks to it (the quote starts at 19 s)
        row(lyrics, quote).performClick()
        assertTrue(AudioTestHost.until(5000) { lit(lyrics, quote) && !lit(lyrics, first) })
        // The seek lands at 19 s; up to 2 s of further playback is allowed.
        assertTrue(state!!.currentPosition in 19_000..21_000)

        // speed and repeat reach the player; the menu's table of contents is the play list
        player.findViewById<View>(R.id.activityAudioPlayerSpeedRateImageView).performClick()
        player.findViewById<View>(R.id.activityAudioPlayerRepeatModeImageView).performClick()
        // One click on each icon gives speed 1.25 and repeat mode 1, ExoPlayer's REPEAT_MODE_ONE.
        assertTrue(AudioTestHost.until(2000) { state!!.speed == 1.25f && state!!.repeatMode == 1 })
        player.findViewById<View>(R.id.activityAudioPlayerMenuImageView).performClick()
        player.findViewById<View>(R.id.itemAudioPlayerMenuPopupTocLayout).performClick()
        val playList = idleUntil {
            (player.supportFragmentManager.fragments.firstOrNull { it is AudioPlayListBottomSheetDialogFragment } as? AudioPlayListBottomSheetDialogFragment)
                ?.dialog?.findViewById<RecyclerView>(R.id.fragmentAudioPlayListBottomSheetDialogUnitRecyclerView)?.takeIf { it.findText("花開", false) != null }
        }
        assertTrue(playList.findText("清晨", false) != null && playList.findText("河邊", false) != null)

        // the mini player of MainActivity shows the track and opens the player
        assertEquals("清晨", main.text(R.id.activityMainPlayingTitleTextView))
        main.findViewById<View>(R.id.activityMainPlayingNavLayout).performClick()
        // The mini player opens the player on the track now playing.
        assertEquals("spring_01", shadowOf(main).nextStartedActivity.getStringExtra(AUDIO_CONTEND_ID))

        // the next track is VIP: a visitor is asked to sign in, and spring_01's play is recorded
        player.findViewById<View>(R.id.activityAudioPlayerSkipNextImageView).performClick()
        // The sign-in prompt is drawn inside the lyric list, where lines would otherwise be.
        assertTrue(AudioTestHost.until(10_000) { trackId == "spring_02" && lyrics.findViewById<View>(R.id.itemAudioPlayerNoAuthVisitorSignInButton) != null })
        val record = idleUntil {
            runBlocking(Dispatchers.IO) {
                // The record is stored under "anonymous" because no one is signed in.
                AudioPlayRecordDatabase.getInstance(player).audioPlayRecordDao().getTrackLastPlayRecord("anonymous", "spring_01").firstOrNull()
            }
        }
        assertEquals("book_spring", record.bookId)
        // endPosition is in seconds: playback stopped shortly after the seek to 19 s.
        assertTrue(record.endPosition in 19L..22L)
        player.findViewById<View>(R.id.itemAudioPlayerNoAuthVisitorSignInButton).performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(player).nextStartedActivity.component!!.className)

        // a track of another book played after it keeps its own record beside spring_01's
        val otherController = Robolectric.buildActivity(AudioPlayerActivity::class.java, Intent(main, AudioPlayerActivity::class.java).putExtra(AUDIO_CONTEND_ID, "book_long_01")).setup()
        val other = otherController.get()
        assertTrue(AudioTestHost.until(15_000) { trackId == "book_long_01" && state?.playbackState == PlaybackState.PLAYING })
        other.findViewById<View>(R.id.activityAudioPlayerSkipNextImageView).performClick()
        val records = AudioPlayRecordDatabase.getInstance(player).audioPlayRecordDao()
        idleUntil { records.getTrackLastPlayRecord("anonymous", "book_long_01").firstOrNull() }
        // Both books' records coexist under the same user; sorting makes the comparison
        // independent of storage order.
        assertEquals(listOf("book_long_01", "spring_01"), records.getAllRecord("anonymous").map { it.trackId }.sorted())

        // turning the screen keeps the track played now, not the one the player was opened on
        val playing = trackId
        // The intent still names book_long_01, but skip-next has moved playback on. Recreating
        // must keep whichever track is playing.
        otherController.recreate()
        AudioTestHost.advance(2000)
        assertEquals(playing, trackId)
    }

    @Test
    fun aUserWithoutThePlanIsOfferedThePlans() {
        val email = "listener-${System.nanoTime()}@example.com"
        // An unverified member is stopped at email verification before any plan check.
        signIn(email, verified = false)

        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity::class.java).putExtra(AUDIO_CONTEND_ID, "spring_02")
        val player = Robolectric.buildActivity(AudioPlayerActivity::class.java, intent).setup().get()
        // the email, verified after the track asked for it, moves the track on to the plan offer
        val verified = idleUntil { player.findViewById<View>(R.id.itemAudioPlayerNoAuthEmailVerifyHintVerifyButton) }
        // The address is marked verified before the button is pressed, so the app's check finds it
        // verified.
        StandinControl.markEmailVerified(email)
        verified.performClick()
        val subscribe = idleUntil { player.findViewById<View>(R.id.itemAudioPlayerNoAuthNoVipSubscribeButton) }
        // Passes when nothing plays: state is null, or its playback state is not PLAYING.
        assertEquals(null, state?.takeIf { it.playbackState == PlaybackState.PLAYING })
        subscribe.performClick()
        val next = idleUntil { shadowOf(player).nextStartedActivity }
        assertEquals(SubscribePlanActivity::class.java.name, next.component!!.className)

        // a plan bought there (the store approves) brings the player back to the track, which plays
        val started = shadowOf(player).nextStartedActivityForResult
        val plans = Robolectric.buildActivity(SubscribePlanActivity::class.java, started.intent).setup().get()
        idleUntil { plans.findViewById<RecyclerView>(R.id.activitySubscribePlanSectionListRecyclerView).takeIf { it.childCount > 0 } }
        StandinControl.approveNextPurchase()
        idleUntil { plans.window.decorView.findText("訂閱") }.performClick()
        assertEquals("訂閱成功", dialogMessage(dismiss = true))
        // The plan page's result code is handed to the player as its activity result, and this is
        // what brings it back to the track.
        shadowOf(player).receiveResult(started.intent, shadowOf(plans).resultCode, null)
        assertTrue(AudioTestHost.until(15_000) { trackId == "spring_02" && state?.playbackState == PlaybackState.PLAYING })
        val position = state!!.currentPosition
        // The position must move at least 2 s, which shows real playback and not only a PLAYING
        // flag.
        assertTrue(AudioTestHost.until(5000) { state!!.currentPosition >= position + 2000 })
    }

    /** The list's row that holds [text]. */
    private fun row(list: RecyclerView, text: String): View =
        generateSequence<View>(list.findText(text, false)) { it.parent as? View }.first { it.parent === list }

    @Test
    fun theStoredRepeatModeReachesEachTracksPlayer() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the value is stored before the player activity reads it.
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putInt(SP_AUDIO_REPEAT_MODE, Player.REPEAT_MODE_ONE).commit()
        val intent = Intent(app, AudioPlayerActivity::class.java).putExtra(AUDIO_CONTEND_ID, "spring_01")
        Robolectric.buildActivity(AudioPlayerActivity::class.java, intent).setup()
        assertTrue(AudioTestHost.until(15_000) { state?.playbackState == PlaybackState.PLAYING })
        // Read from the player itself, so the stored mode must have been applied to it.
        assertEquals(Player.REPEAT_MODE_ONE, KPS.playingInfoLiveData.value!!.player!!.repeatMode)
    }

    @Test
    fun theMenuSizesAndTranslatesTheLyricsAndThePlayListPages() {
        // the book's play button opens the player on the book, whose tracks come in pages of 15
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity::class.java).putExtra(AUDIO_CONTEND_ID, "book_long")
        val player = Robolectric.buildActivity(AudioPlayerActivity::class.java, intent).setup().get()
        val lyrics = player.findViewById<RecyclerView>(R.id.activityAudioPlayerLyricRecyclerView)
        val line = "天還沒有全亮，鳥兒已經在樹上歌唱。"
        val english = "Before daybreak, the birds were already singing in the trees."
        // The baseline size is taken while the translation is still hidden.
        val size = idleUntil { lyrics.findText(line, false) }.textSize
        assertEquals(false, lyrics.findText(english, false)?.isShown == true)

        // the menu's switch and slider, touched as a finger does, reach the lyric rows
        player.findViewById<View>(R.id.activityAudioPlayerMenuImageView).performClick()
        val switch = player.findViewById<View>(R.id.itemAudioPlayerMenuPopupTranslateSwitch)
        switch.isPressed = true
        switch.performClick()
        switch.isPressed = false
        // The touch coordinates below depend on the bar's width, so it must be laid out first.
        val bar = idleUntil { player.findViewById<SeekBar>(R.id.itemAudioPlayerMenuPopupFontSizeSeekBar).takeIf { it.width > 0 } }
        val t = SystemClock.uptimeMillis()
        val y = bar.height / 2f
        // All events share one time. The finger goes down at x = 1, drags through the middle to
        // width − 1 and lifts there, moving the slider to its far end.
        listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to bar.width / 2f, MotionEvent.ACTION_MOVE to bar.width - 1f, MotionEvent.ACTION_UP to bar.width - 1f)
            .forEach { (action, x) -> bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0)) }
        idleUntil { lyrics.findText(english, false)?.takeIf { it.isShown } }
        assertTrue(lyrics.findText(line, false)!!.textSize > size * 1.5f)

        // the player holds the first page of the book's 17 tracks; the play list loads the rest when its end shows
        assertEquals(15, KPS.audioPlayListLiveData.value!!.size)
        player.findViewById<View>(R.id.activityAudioPlayerMenuImageView).performClick()
        player.findViewById<View>(R.id.itemAudioPlayerMenuPopupTocLayout).performClick()
        val playList = idleUntil {
            (player.supportFragmentManager.fragments.firstOrNull { it is AudioPlayListBottomSheetDialogFragment } as? AudioPlayListBottomSheetDialogFragment)
                ?.dialog?.findViewById<RecyclerView>(R.id.fragmentAudioPlayListBottomSheetDialogUnitRecyclerView)?.takeIf { it.findText("第1課", false) != null }
        }
        // Each poll scrolls to the last item so the list's end shows and the next page loads,
        // until 第17課 is bound.
        idleUntil { playList.findText("第17課", false).also { playList.scrollToPosition(playList.adapter!!.itemCount - 1) } }
        // %02d pads the number, e.g. 7 gives "book_long_07", for ids 01 to 17 in order.
        assertEquals((1..17).map { "book_long_%02d".format(it) }, KPS.audioPlayListLiveData.value!!.map { it.id })
    }

    /**
     * A line counts as lit when its text colour equals color_primary; a missing line is not lit.
     */
    private fun lit(list: View, line: String) =
        list.findText(line, false)?.currentTextColor == ContextCompat.getColor(list.context, R.color.color_primary)

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
}
