/*
 * Plays one audio content through the KPS player service and mirrors the service's state on
 * screen. On creation it wires the controls and menu, observes the ViewModel's stored settings and
 * one-off events, and registers a listener; the content is asked for only once the service reports
 * a connection. Each new track from the listener goes through showTrack, which shows the lyrics or
 * the lock adapter, and each state update goes through showPlayingState, which sets the buttons,
 * seek bar and lyric scroll. Unlock flows leave for other activities and come back through
 * onActivityResult and the event stream, which both end in replayShownTrack.
 */
package com.lanvetec.lr1975.audio

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetec.lr1975.AppConstant
import com.lanvetec.lr1975.AudioPlayListBottomSheetDialogFragment
import com.lanvetec.lr1975.BaseActivity
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.account.AccountSectionActivity
import com.lanvetec.lr1975.account.AccountSectionType
import com.lanvetec.lr1975.databinding.ActivityAudioPlayerBinding
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity
import com.zalveren.kpssdk.audio.AudioErrorType
import com.zalveren.kpssdk.audio.AudioPlayingInfo
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.KPSAudioError
import com.zalveren.kpssdk.audio.PlaybackState
import com.zalveren.kpssdk.audio.api.KPSAudioPlayingListener
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayForward
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayNext
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayPause
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayPrev
import com.zalveren.kpssdk.audio.api.mediaPlayerPlayRewind
import com.zalveren.kpssdk.audio.api.mediaPlayerPlaybackRepeatMode
import com.zalveren.kpssdk.audio.api.mediaPlayerPlaybackSpeed
import com.zalveren.kpssdk.audio.api.mediaPlayerSeekTo
import com.zalveren.kpssdk.audio.api.playAudioContent
import com.zalveren.kpssdk.audio.api.setAudioPlayInfoListener
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.openKPSContent
import kotlinx.coroutines.launch

/**
 * Intent extra holding the id to play; when it is missing, contentId is empty and nothing is asked
 * of the service.
 */
const val AUDIO_CONTEND_ID = "AUDIO_CONTEND_ID"

/**
 * Intent extra: when true, onCreate logs a start-listening event for the content and its book.
 */
const val AUDIO_CLICK_START_LISTEN = "AUDIO_CLICK_START_LISTEN"

/**
 * Intent extra asking to resume the content's last play record; it is honoured only on the first
 * creation, not after a recreation.
 */
const val IS_ENABLE_RESTORE_LAST_PROGRESS = "IS_ENABLE_RESTORE_LAST_PROGRESS"

/**
 * The player of AUDIO_CONTEND_ID (a track, or a book or chapter whose tracks then play): its
 * lyrics follow the stream (a tap seeks), the controls, speed, repeat mode, and a menu with the
 * play list, the translation switch and the lyric size. A locked track shows what unlocks it.
 */
class AudioPlayerActivity : BaseActivity(), AudioPlayerNoAuthAdapter.AudioPlayerNoAuthAdapterInterface {

    private var _viewBind: ActivityAudioPlayerBinding? = null
    /**
     * Set in onCreate before any other use; reading it earlier throws.
     */
    private val viewBind get() = _viewBind!!

    /**
     * Built by the factory so the ViewModel receives a SavedStateHandle and the application.
     */
    private val viewModel: AudioPlayerViewModel by viewModels {
        AudioPlayerViewModelFactory(this, application)
    }

    /**
     * A tapped lyric line hands back a time in milliseconds, the unit mediaPlayerSeekTo takes
     * elsewhere in this file.
     */
    private val lyricAdapter = AudioPlayerLyricAdapter { timeMillisecond ->
        KPS.mediaPlayerSeekTo(timeMillisecond)
    }

    /**
     * The speed button steps through these in order and wraps; playingSpeed is the speed the
     * player last reported, not a local choice.
     */
    private val speedRates = listOf(1.0f, 1.25f, 1.5f, 2.0f, 0.75f)
    private var playingSpeed = 1.0f

    /**
     * The track whose lyrics or lock state is shown; its play record is restored once if asked.
     */
    private var shownTrackId: String? = null
    /**
     * Cleared at the first restore attempt, so at most one track is ever sought to its record.
     */
    private var isRestoreLastProgress = false
    /**
     * True once this screen has asked the service for contentId; it is kept in the bundle so a
     * recreated activity does not ask again.
     */
    private var hasStartedPlay = false
    /**
     * While a finger is on the seek bar, state updates leave its thumb and time text alone.
     */
    private var isSeekBarTracking = false
    /**
     * Index of the lyric line last scrolled to; -1 lets a new track scroll at its first found
     * line.
     */
    private var lastLyricIndex = -1

    /**
     * Set by the subscribe button of a locked track, which first looks for a permission that came
     * meanwhile; with none, the plans open.
     */
    private var isSubscribeAfterRefresh = false

    private val contentId: String get() = intent.getStringExtra(AUDIO_CONTEND_ID) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBind = ActivityAudioPlayerBinding.inflate(layoutInflater)
        setContentView(viewBind.root)

        // A non-null bundle means recreation, where the track is already playing and is not moved
        // back to its record.
        isRestoreLastProgress = savedInstanceState == null && intent.getBooleanExtra(IS_ENABLE_RESTORE_LAST_PROGRESS, false)
        hasStartedPlay = savedInstanceState?.getBoolean("HAS_STARTED_PLAY") ?: false

        viewBind.activityAudioPlayerLyricRecyclerView.layoutManager = LinearLayoutManager(this)
        viewBind.activityAudioPlayerLyricRecyclerView.adapter = lyricAdapter

        setupControls()
        setupMenu()

        // Each observer also runs at once with the value loaded in the ViewModel's init, so stored
        // settings reach the views and the adapter at start.
        viewModel.lyricFontSizeLiveData.observe(this) { level ->
            viewBind.itemAudioPlayerMenuPopupFontSizeSeekBar.progress = level
            lyricAdapter.updateFontSize(fontSizeRate(level))
        }
        viewModel.enableLyricTranslateLiveData.observe(this) { enable ->
            viewBind.itemAudioPlayerMenuPopupTranslateSwitch.isChecked = enable
            lyricAdapter.switchTranslate(enable)
        }
        viewModel.audioRepeatModeLiveData.observe(this) { mode ->
            // 0 off, 1 the track, 2 the whole list; the stored mode reaches the player too
            KPS.mediaPlayerPlaybackRepeatMode(mode)
            // Off dims the icon; selection tells the whole list apart from a single track, which
            // both show at full opacity.
            viewBind.activityAudioPlayerRepeatModeImageView.alpha = if (mode == 0) 0.4f else 1f
            viewBind.activityAudioPlayerRepeatModeImageView.isSelected = mode == 2
        }

        viewModel.audioPlayerSingleLiveData.observe(this) { event ->
            when (event.type) {
                AudioPlayerEventType.SEND_VALID_EMAIL_SUCCESS ->
                    showMessageDialog("請至信箱收取驗證信，點擊驗證信連結完成帳號認證。", "驗證信箱")
                AudioPlayerEventType.SEND_VALID_EMAIL_FAIL -> {
                    // Only the fail subclass carries a message; the cast yields an empty string
                    // for any other event.
                    val msg = (event as? AudioPlayerEvent.AudioPlayerSendValidEmailFail)?.msg ?: ""
                    showMessageDialog("發送失敗, 請稍後在試 \n$msg")
                }
                // The user or the permissions changed: the track is asked for again, and plays
                // if it is now unlocked.
                AudioPlayerEventType.REFRESH_USER_COMPLETED,
                AudioPlayerEventType.ON_USER_PERMISSION_CHANGED -> replayShownTrack()
                // Nothing new: the plan still has to be bought.
                AudioPlayerEventType.REFRESH_USER_PERMISSION_COMPLETED -> {
                    // The flag is set by onRefreshUserPermission. It is cleared in every case, so
                    // a refresh started after a cancelled purchase or a coupon does not open the
                    // plans.
                    if (isSubscribeAfterRefresh) onSubscribeClicked()
                    isSubscribeAfterRefresh = false
                }
                AudioPlayerEventType.REFRESH_USER_PERMISSION_ERROR ->
                    Toast.makeText(this, getString(R.string.default_error_toast_wording), Toast.LENGTH_SHORT).show()
            }
        }

        // Every player callback arrives here; null info or a null state is ignored.
        KPS.setAudioPlayInfoListener(this, object : KPSAudioPlayingListener {
            override fun onAudioPlayingInfoChanged(audioPlayingInfo: AudioPlayingInfo?) {
                audioPlayingInfo?.let { showTrack(it) }
            }

            override fun onAudioPlayList(audioPlayingList: MutableList<KPSAudioContentEntity>?) {}

            override fun isKPSAudioServiceConnected(isConnected: Boolean) {
                // The service answers only once connected; the content is asked for then.
                if (isConnected && !hasStartedPlay && contentId.isNotEmpty()) {
                    // Set before the call, so a second connection report does not ask again.
                    hasStartedPlay = true
                    KPS.playAudioContent(contentId)
                }
            }

            override fun onAudioPlayerStateChanged(audioPlayingState: AudioPlayingState?) {
                audioPlayingState?.let { showPlayingState(it) }
            }

            override fun onError(kpsAudioError: KPSAudioError) {
                // An expired user leads to the forced-logout dialog; every other error type shows
                // the default toast.
                if (kpsAudioError.type == AudioErrorType.USER_EXPIRED) {
                    showForceLogoutMessageDialog()
                } else {
                    Toast.makeText(this@AudioPlayerActivity, getString(R.string.default_error_toast_wording), Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Logged once for this entry, not for later tracks.
        if (intent.getBooleanExtra(AUDIO_CLICK_START_LISTEN, false)) {
            logStartListening()
        }
    }

    private fun setupControls() {
        viewBind.activityAudioPlayerNavCloseImageView.setOnClickListener { finish() }

        viewBind.activityAudioPlayerPauseImageView.setOnClickListener {
            // The icon is selected while playing (see showPlayingState), so a tap on a selected
            // icon is logged as a pause; the same toggle call serves both.
            if (viewBind.activityAudioPlayerPauseImageView.isSelected) viewModel.logPlayerClickPause() else viewModel.logPlayerClickPlay()
            KPS.mediaPlayerPlayPause()
        }
        viewBind.activityAudioPlayerFastForwardImageView.setOnClickListener {
            viewModel.logPlayerClickForward()
            KPS.mediaPlayerPlayForward()
        }
        viewBind.activityAudioPlayerRewindImageView.setOnClickListener {
            viewModel.logPlayerClickRewind()
            KPS.mediaPlayerPlayRewind()
        }
        viewBind.activityAudioPlayerSkipNextImageView.setOnClickListener {
            viewModel.logPlayerClickNext()
            KPS.mediaPlayerPlayNext()
        }
        viewBind.activityAudioPlayerSkipPreviousImageView.setOnClickListener {
            viewModel.logPlayerClickPrev()
            KPS.mediaPlayerPlayPrev()
        }
        viewBind.activityAudioPlayerSpeedRateImageView.setOnClickListener {
            // From 1.25 (index 1) the next is 1.5; from 0.75 (index 4) it wraps to 1.0; a speed
            // not in the list gives index -1 and so 1.0.
            val nextRate = speedRates[(speedRates.indexOf(playingSpeed) + 1) % speedRates.size]
            viewModel.logPlayerClickSpeedRate(nextRate)
            KPS.mediaPlayerPlaybackSpeed(nextRate)
        }
        viewBind.activityAudioPlayerRepeatModeImageView.setOnClickListener {
            // The stored value, or 0, plus one modulo 3, so 2 wraps to 0. Only the stored value
            // changes here; the observer passes it on to the player.
            val newMode = ((viewModel.audioRepeatModeLiveData.value ?: 0) + 1) % 3
            viewModel.updateAudioRepeatMode(newMode)
        }

        // The bar counts seconds; the player is sought when the finger lifts.
        viewBind.activityAudioPlayerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // While dragging, only the text follows the thumb: progress 130 shows "02:10".
                if (fromUser) viewBind.activityAudioPlayerCurrentPositionTextView.text = formatTime(progress * 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeekBarTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeekBarTracking = false
                // Seconds back to milliseconds: progress 130 seeks to 130000.
                val second = (seekBar?.progress ?: 0).toLong()
                viewModel.logPlayerSlidTimeProgressBar(second)
                KPS.mediaPlayerSeekTo(second * 1000)
            }
        })
    }

    private fun setupMenu() {
        viewBind.activityAudioPlayerMenuImageView.setOnClickListener {
            viewModel.logPlayerClickMore()
            // Acts as a toggle: a tap while the menu is open closes it.
            showMenu(viewBind.activityAudioPlayerMenuContainerLayout.visibility != View.VISIBLE)
        }
        // The see-through view behind the popup closes it on any tap outside.
        viewBind.itemAudioPlayerMenuPopupOutsideClickView.setOnClickListener { showMenu(false) }

        // The table of contents of a player is its play list.
        viewBind.itemAudioPlayerMenuPopupTocLayout.setOnClickListener {
            showMenu(false)
            viewModel.logPlayerShowPlayList()
            val playListFragment = AudioPlayListBottomSheetDialogFragment.newInstance()
            playListFragment.show(supportFragmentManager, playListFragment.tag)
        }

        viewBind.itemAudioPlayerMenuPopupTranslateSwitch.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            if (isChecked) viewModel.logPlayerShowTranslation() else viewModel.logPlayerDismissTranslation()
            viewModel.updateEnableLyricTranslateState(isChecked)
        }

        // Five lyric sizes, from the normal one (0) up.
        viewBind.itemAudioPlayerMenuPopupFontSizeSeekBar.max = 4
        viewBind.itemAudioPlayerMenuPopupFontSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser filters out the observer's own progress setting. The log gets the rate
                // (level 2 gives 1.4), but the stored value is the level.
                if (fromUser) {
                    viewModel.logPlayerChangeFontSize(fontSizeRate(progress))
                    viewModel.updateLyricFontSizeSetting(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun showMenu(isShow: Boolean) {
        // The popup and its outside-tap catcher always share one visibility.
        val visibility = if (isShow) View.VISIBLE else View.GONE
        viewBind.activityAudioPlayerMenuContainerLayout.visibility = visibility
        viewBind.itemAudioPlayerMenuPopupOutsideClickView.visibility = visibility
    }

    /**
     * Steps of 0.2: level 0 gives 1.0 and level 4 gives 1.8 times the base size.
     */
    private fun fontSizeRate(level: Int): Float = 1f + level * 0.2f

    /**
     * A new track: its lyrics (the full node holds them), or, when it is locked, what unlocks it.
     */
    private fun showTrack(info: AudioPlayingInfo) {
        val track = info.kpsAudioContentEntity
        // The listener can report the same track many times; only a new id resets the lyric state
        // and rebuilds the list.
        if (track.id == shownTrackId) return
        shownTrackId = track.id
        lastLyricIndex = -1
        // Reset until a state with a positive total duration arrives.
        viewBind.activityAudioPlayerDurationTextView.text = formatTime(0)

        // The lock reason uses the same tests as the row type in AudioPlayerNoAuthAdapter: not
        // logged in, then status 0, otherwise a subscription.
        if (!track.hasAuth) {
            viewModel.logAccountViewLockPlayer(
                if (!KPS.isLoggedIn()) "need login" else if (KPS.getUser()?.status == 0) "need verify" else "need subscribe"
            )
            // The lock list takes the lyric adapter's place; showPlayingState checks which adapter
            // is set before scrolling.
            viewBind.activityAudioPlayerLyricRecyclerView.adapter = AudioPlayerNoAuthAdapter(track, this)
            return
        }

        viewBind.activityAudioPlayerLyricRecyclerView.adapter = lyricAdapter
        // The full content is fetched for its lyrics. If it is missing or not audio, the track's
        // own audio entity is used, and with none the duration is 0 and there are no lines.
        KPS.openKPSContent(track.id) { _, _, content, _, _, _ ->
            val audio = (content as? KPSAudioContentEntity)?.kpsAudioEntity ?: track.kpsAudioEntity
            lifecycleScope.launch {
                // The answer may arrive after another track became shown; it is then dropped so
                // that old lyrics never replace new ones.
                if (track.id != shownTrackId) return@launch
                lyricAdapter.updateLyrics(
                    info, audio?.duration ?: 0L, audio?.lyrics ?: emptyList(), track.covers, audio?.audioLanguage ?: ""
                )
                // Starts the read record for the text now on screen.
                viewModel.buildAudioTextReadRecord(track)
            }
        }
        // Reached for unlocked tracks only, since locked ones returned above.
        restoreLastProgress(track.id)
    }

    /**
     * Opened from a table of contents on a track not playing: it goes on from where the user
     * stopped listening to it last time.
     */
    private fun restoreLastProgress(trackId: String) {
        // Needs this screen to have started the play. If a track arrives before the service
        // connection, the flag survives for the next track.
        if (!isRestoreLastProgress || !hasStartedPlay) return
        isRestoreLastProgress = false
        lifecycleScope.launch {
            // Record positions are in seconds: end 120 of 300 seeks to 120000 ms. An ended record
            // (300 of 300), or one for another track, leaves the position alone.
            val lastRecord = viewModel.getBookTrackLatestRecord(trackId)?.firstOrNull() ?: return@launch
            if (lastRecord.trackId == trackId && lastRecord.endPosition < lastRecord.totalDuration) {
                KPS.mediaPlayerSeekTo(lastRecord.endPosition * 1000)
            }
        }
    }

    private fun showPlayingState(state: AudioPlayingState) {
        val isPlaying = state.playbackState == PlaybackState.PLAYING
        // This selection is also what the pause button's click reads to choose its log.
        viewBind.activityAudioPlayerPauseImageView.isSelected = isPlaying
        viewBind.activityAudioPlayerPauseImageView.setImageResource(if (isPlaying) R.drawable.ic_pause_10 else R.drawable.ic_play_10)

        // Kept for the speed button's next step.
        playingSpeed = state.speed
        viewBind.activityAudioPlayerSpeedRateImageView.contentDescription = "${state.speed}x"

        // A total of 0 or less leaves the bar's maximum and the duration text unchanged.
        if (state.totalDuration > 0) {
            // The bar runs in whole seconds: 300500 ms sets the maximum to 300.
            viewBind.activityAudioPlayerSeekBar.max = (state.totalDuration / 1000).toInt()
            viewBind.activityAudioPlayerDurationTextView.text = formatTime(state.totalDuration)
        }
        if (!isSeekBarTracking) {
            viewBind.activityAudioPlayerSeekBar.progress = (state.currentPosition / 1000).toInt()
            viewBind.activityAudioPlayerCurrentPositionTextView.text = formatTime(state.currentPosition)
        }

        // The lyric times are in seconds; the list keeps the line being sung in sight.
        val second = state.currentPosition / 1000
        lyricAdapter.updatePlayingProgress(second)
        // A negative index means no line matches this second, and no scroll happens.
        val lyricIndex = lyricAdapter.getLyricIndex(second)
        // Scrolls once per line change, and only while the lyric adapter is shown, never over the
        // lock row.
        if (lyricIndex >= 0 && lyricIndex != lastLyricIndex && viewBind.activityAudioPlayerLyricRecyclerView.adapter === lyricAdapter) {
            lastLyricIndex = lyricIndex
            viewBind.activityAudioPlayerLyricRecyclerView.smoothScrollToPosition(lyricIndex)
        }
    }

    /**
     * 95400 ms gives "01:35".
     */
    private fun formatTime(milliSecond: Long): String {
        val second = milliSecond / 1000
        // Minutes are not folded into hours: 3725000 ms gives "62:05".
        return String.format("%02d:%02d", second / 60, second % 60)
    }

    private fun replayShownTrack() {
        // Falls back to contentId when no track has been shown yet.
        val trackId = shownTrackId ?: contentId
        // Cleared so that showTrack does not skip the id when the service reports it again.
        shownTrackId = null
        KPS.playAudioContent(trackId)
    }

    private fun logStartListening() {
        // The book is the content's parent node. Without one, the content's own id is logged as
        // the book id and the book name is empty. Names are the first entry of each list.
        KPS.openKPSContent(contentId) { _, _, content, _, _, _ ->
            content ?: return@openKPSContent
            val book = content.parentNode
            viewModel.logTocStartListening(
                book?.id ?: content.id, book?.name?.firstOrNull()?.name ?: "",
                content.id, content.name.firstOrNull()?.name ?: ""
            )
        }
    }

    override fun onSignInClicked() {
        // The result comes back to onActivityResult under LOGIN_REQ_CODE.
        val intent = Intent(this, AuthActivity::class.java)
        intent.putExtra("LOGIN_SOURCE", "audio")
        startActivityForResult(intent, AppConstant.LOGIN_REQ_CODE)
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
    }

    override fun onResendVerifyEmailClicked() {
        viewModel.sendVerifyEmail()
    }

    override fun onEmailVerifiedClicked() {
        viewModel.refreshUserState()
    }

    /**
     * Also reached after a permission refresh that found nothing new (see
     * REFRESH_USER_PERMISSION_COMPLETED).
     */
    override fun onSubscribeClicked() {
        val intent = Intent(this, SubscribePlanActivity::class.java)
        intent.putExtra("source", "audio")
        startActivityForResult(intent, AppConstant.SUBSCRIBE_PLAN_REQ_CODE)
        overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
    }

    override fun onRedeemCouponClicked(audioEntity: KPSAudioContentEntity) {
        val intent = Intent(this, AccountSectionActivity::class.java)
        intent.putExtra("ACCOUNT_SECTION_TYPE", AccountSectionType.REDEEM_COUPON)
        intent.putExtra("source", "audio")
        startActivityForResult(intent, AppConstant.REDEEM_COUPON_REQ_CODE)
    }

    override fun onRefreshUserPermission() {
        // Looks for a permission granted meanwhile before the user is sent to the plans.
        isSubscribeAfterRefresh = true
        viewModel.refreshUserPermission()
    }

    /**
     * Back from signing in, subscribing or redeeming: the user and the permissions are read
     * again, then the track is asked for again (at once after a purchase, whose page read them).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled sign-in changes nothing.
            AppConstant.LOGIN_REQ_CODE -> if (resultCode == RESULT_OK) viewModel.refreshUserState()
            // A cancelled purchase still refreshes the permissions, with the subscribe flag
            // cleared, so the plans do not reopen.
            AppConstant.SUBSCRIBE_PLAN_REQ_CODE -> if (resultCode == RESULT_OK) replayShownTrack() else viewModel.refreshUserPermission()
            // The coupon path refreshes whatever the result code.
            AppConstant.REDEEM_COUPON_REQ_CODE -> viewModel.refreshUserPermission()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate after a recreation.
        outState.putBoolean("HAS_STARTED_PLAY", hasStartedPlay)
    }

    override fun onPause() {
        // Each pause closes the current read record and stores it.
        viewModel.saveAudioTextReadRecord()
        super.onPause()
    }

    override fun finish() {
        super.finish()
        // Every finish, the close button's included, slides the screen out downward.
        overridePendingTransition(R.anim.activity_no_animation, R.anim.exit_to_bottom)
    }
}
