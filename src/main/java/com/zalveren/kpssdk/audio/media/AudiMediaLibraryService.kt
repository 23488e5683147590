/*
 * Plays audio content through a Media3 library session, one track per ExoPlayer instance, with the
 * track list and stream URLs fetched through the KPS content calls. Commands arrive as
 * package-prefixed intent actions, through the registered broadcast receiver or through
 * onStartCommand, and all go to handleIntentAction. A play request flows handleContentId →
 * openKPSContent → audioContentList (sorted by flatOrder) → playAudioMediaItem →
 * getExoPlayerWithHlsDataSource, which builds a fresh player for each track. The methods share
 * player, audioContentList, currentPlayIndex, selectPlayId, folderId and the paging cursor
 * audioSubtreeInfoEntity. A 100 ms poller posts progress to KPS live data, and play records open
 * on buffering or ready and are closed and reported by saveAudioPlayRecord before each stop.
 */
package com.zalveren.kpssdk.audio.media

import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import com.zalveren.kpssdk.audio.AudioErrorType
import com.zalveren.kpssdk.audio.AudioMediaItem
import com.zalveren.kpssdk.audio.AudioPlayRecord
import com.zalveren.kpssdk.audio.AudioPlayingState
import com.zalveren.kpssdk.audio.AudioSubtreeInfoEntity
import com.zalveren.kpssdk.audio.KPSAudioError
import com.zalveren.kpssdk.audio.PlaybackState
import com.zalveren.kpssdk.audio.SharedPrefHelper
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.getUserPermission
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.openKPSContent
import com.zalveren.kpssdk.core.openKPSContentWithSubtree
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.network.BaseResultEntity
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(UnstableApi::class)
class AudiMediaLibraryService : MediaLibraryService() {
    /**
     * The progress poller started by syncPlayingState. It is cancelled and replaced on every
     * restart, so only one poller posts state at a time; resetAudioState and onDestroy cancel it.
     */
    var syncPlayingStateJob: Job? = null

    /**
     * Holds the player for the current track. onCreate assigns the first instance, which is also
     * handed to the session. getExoPlayerWithHlsDataSource replaces it for every track that is
     * played.
     */
    lateinit var player: ExoPlayer

    /**
     * Index into audioContentList for the current track. indexOfFirst can leave it at -1 in
     * handleContentId, and handleSkipNext, handleSkipPrevious and the listener read it with range
     * checks or after clamping.
     */
    var currentPlayIndex = 0

    /**
     * The playlist. It is rebuilt and sorted by flatOrder when a track outside it is requested,
     * and loadAudioListNextPage appends pages to it. It is posted to KPS.audioPlayListLiveData
     * after each change.
     */
    var audioContentList = mutableListOf<KPSAudioContentEntity>()

    /**
     * Music/media attributes given to every new player together with audio-focus handling enabled
     * (the true flag in setAudioAttributes).
     */
    private val musicAudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * A single listener instance that is attached to every player built in
     * getExoPlayerWithHlsDataSource, so all player events reach the same handler.
     */
    private val playerListener: PlayerEventListener = PlayerEventListener()

    private val audioBroadcastReceiver = AudioBroadcastReceiver()

    /**
     * Each action name is the host package name from KPS.mContext with a suffix. The initializer
     * runs when the service is constructed, so the prefix must match the one handleIntentAction
     * builds later. ACTION_PAUSE_OR_PLAY is handled in handleIntentAction but is not registered
     * here, so it arrives only through onStartCommand.
     */
    private val intentFilter = IntentFilter().apply {
        addAction("${KPS.mContext?.packageName}ACTION_SKIP_TO_PREVIOUS")
        addAction("${KPS.mContext?.packageName}ACTION_SKIP_TO_NEXT")
        addAction("${KPS.mContext?.packageName}KPS_ACTION_PLAYBACK_SPEED")
        addAction("${KPS.mContext?.packageName}ACTION_REWIND")
        addAction("${KPS.mContext?.packageName}ACTION_FAST_FORWARD")
        addAction("${KPS.mContext?.packageName}KPS_ACTION_AUDIO_REPEAT_MODEL")
        addAction("${KPS.mContext?.packageName}KPS_ACTION_AUDIO_SEEK_TO")
        addAction("${KPS.mContext?.packageName}KPS_ACTION_AUDIO_RESET")
        addAction("${KPS.mContext?.packageName}KPS_ACTION_AUDIO_LOAD_NEXT_PAGE_PLAYLIST")
        addAction("${KPS.mContext?.packageName}KPS_PLAY_CONTENT")
    }

    /**
     * Paging cursor for folder playlists: leaf node id, last flatOrder, last id and whether the
     * end was reached. A null value means the list did not come from paging; skip-previous then
     * wraps, and loadAudioListNextPage does nothing.
     */
    private var audioSubtreeInfoEntity: AudioSubtreeInfoEntity? = null
    /**
     * Id of the most recently requested track. playAudioMediaItem drops any call whose item id
     * differs, so a late openKPSContent callback for an older request cannot replace the track
     * asked for last.
     */
    private var selectPlayId: String = ""
    /**
     * Parent-node id of the last opened audio content. A KPS_PLAY_CONTENT request carrying this id
     * resumes the current playback instead of reloading it.
     */
    private var folderId: String = ""
    /**
     * The open listening record. The listener builds it on buffering or ready for a new track, and
     * saveAudioPlayRecord fills in the end values, reports it and sets it back to null.
     */
    private var audioPlayRecord: AudioPlayRecord? = null

    /**
     * Overrides nothing, so the session uses the default MediaLibrarySession.Callback behaviour.
     */
    private class MyCallback : MediaLibrarySession.Callback


    /**
     * Emits a playback snapshot every 100 ms without end. The body reads the service's player
     * property rather than the exoPlayer parameter, so after a player swap each tick already reads
     * the new instance. flowOn(Main) keeps the player reads on the main thread.
     */
    private fun audioProgress(
        exoPlayer: Player,
    ): Flow<AudioPlayingState> =
        flow {
            // The loop stops only when the collecting job is cancelled; delay is the point where
            // that cancellation takes effect.
            while (true) {
                emit(
                    AudioPlayingState(
                        playbackState = this@AudiMediaLibraryService.playState,
                        progressInMilliSeconds = player.currentPosition,
                        durationInMilliSeconds = if (player.duration >= 0) {
                            // ExoPlayer reports a negative duration (C.TIME_UNSET) while the
                            // duration is unknown; this is mapped to 0 so listeners never see a
                            // negative length.
                            player.duration
                        } else {
                            0L
                        },
                        speed = player.playbackParameters.speed,
                        repeatMode = repeatModel,
                    ),
                )
                // 100 ms gives ten updates per second to KPS.playingStateLiveData.
                delay(100)
            }
        }.flowOn(Dispatchers.Main)

    /**
     * Sends broadcasts through the same dispatcher that onStartCommand uses, so both entry points
     * accept the same actions.
     */
    inner class AudioBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleIntentAction(intent)
        }
    }

    /**
     * Raw repeat value from the intent. handleSkipNext treats only 0 as "no repeat".
     * handleRepeatMode maps 2 to REPEAT_MODE_OFF on the player but keeps 2 here, so with mode 2 an
     * auto-advance past the last track wraps to the first and keeps playing.
     */
    private var repeatModel = 0


    private var isForegroundService = false

    private lateinit var mediaSession: MediaLibrarySession

    fun switchToPlayer(newPlayer: Player) {
    }

    /**
     * Maps ExoPlayer states to the SDK enum. ENDED, IDLE and any unknown value all become IDEL.
     * READY splits on isPlaying, so a prepared track with playWhenReady false reports PAUSE.
     */
    val playState
        get() =
            when (player.playbackState) {
                Player.STATE_BUFFERING -> PlaybackState.LOADING
                Player.STATE_ENDED -> PlaybackState.IDEL
                Player.STATE_READY ->
                    if (player.isPlaying) {
                        PlaybackState.PLAYING
                    } else {
                        PlaybackState.PAUSE
                    }

                Player.STATE_IDLE -> PlaybackState.IDEL
                else -> PlaybackState.IDEL
            }

    private inner class PlayerEventListener : Player.Listener {

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)

        }

        /**
         * Only shows the error code name in a long toast; playback is not retried and does not
         * move to another track.
         */
        override fun onPlayerError(error: PlaybackException) {
            val errorMsg = "error" + error.errorCodeName
            Toast.makeText(applicationContext, errorMsg, Toast.LENGTH_LONG).show()
        }

        @Deprecated("Deprecated in Java")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            var audioTreeName = ""
            var audioTreeId = ""
            var trackName = ""
            var trackId = ""
            var duration = 0L
            var isAudioPlayRecordStart = false
            when (playbackState) {
                Player.STATE_BUFFERING, Player.STATE_READY -> {
                    // Passing false to stopForeground removes the foreground status while keeping
                    // the notification, so a paused player no longer holds the service in the
                    // foreground.
                    if (playbackState == Player.STATE_READY && !playWhenReady) {
                        // 如果播放器已准备好并且未播放，则停止前台服务
                        stopForeground(false)
                    }
                    // Range check needed because currentPlayIndex can be -1, or stale after the
                    // list was cleared or replaced.
                    if (currentPlayIndex in 0 until audioContentList.size) {
                        val audioContenEntity = audioContentList[currentPlayIndex]
                        // Only tracks with a parent node produce a record. A track without one
                        // never triggers onAudioPlayStart.
                        if (audioContenEntity.parentNode != null) {
                            audioTreeId = audioContenEntity.parentNode?.id ?: ""
                            // Prefers the localized name whose regionCode contains "tw", ignoring
                            // case, and otherwise falls back to the first entry. The track name
                            // below uses the same rule.
                            audioTreeName =
                                audioContenEntity.parentNode?.name?.find { it.regionCode.lowercase(Locale.ROOT) .contains("tw") }?.name
                                    ?:
                                audioContenEntity.parentNode?.name?.get(0)?.name ?: ""
                            trackId = audioContenEntity.id
                            trackName = audioContenEntity.name.find {
                                it.regionCode.lowercase(Locale.ROOT).contains("tw")
                            }?.name ?: audioContenEntity.name.get(0).name
                            duration = audioContenEntity.kpsAudioEntity?.duration ?: 0L
                            isAudioPlayRecordStart = true
                        }
                    }
                    if (isAudioPlayRecordStart) {
                        // only start a new record when the book or track changed
                        val audioRecord = audioPlayRecord
                        // Buffering and ready fire many times for one track, for example BUFFERING
                        // → READY → BUFFERING after a seek. The record is rebuilt only when the
                        // track id or book id differs from the open one, so each track reports one
                        // start event. The start position is always 0.
                        if (!(audioRecord != null && trackId == audioRecord.trackId && audioTreeId == audioRecord.bookId)) {
                            buildNewAudioPlayRecord(
                                audioTreeId,
                                audioTreeName,
                                trackId,
                                trackName,
                                duration,
                                0L
                            )
                        }

                    }

                }

                // handleSkipNext with isByUser=false: at the last track with repeatModel 0 the
                // first track is prepared but not started.
                Player.STATE_ENDED ->
                    // 如果播放完成，则播放下一首歌曲
                    handleSkipNext(isByUser = false)
            }
        }

    }

    fun playAudioMediaItem(
        kpsAudioContentEntity: KPSAudioContentEntity,
        audioMediaItem: AudioMediaItem,
        playWhenReady: Boolean = true
    ) {
        // Drops results for anything other than the latest request; see selectPlayId.
        if (audioMediaItem.id != selectPlayId) {
            return
        }
        // Each item gets a fresh ExoPlayer. The old one is stopped and, unless the session holds
        // it, released, then replaced. The
        // progress poller is restarted against the new instance, and the saved speed is applied
        // again because a new player starts at 1.0.
        player.stop()
        if (player !== mediaSession.player) player.release()
        this.player = getExoPlayerWithHlsDataSource(application, audioMediaItem, playWhenReady)
        syncPlayingState()
        // The speed is read from SharedPrefHelper with a default of 1.0f. The
        // KPS_ACTION_PLAYBACK_SPEED handler stores it there.
        handleChangeSpeedRate(
            SharedPrefHelper.get(
                this@AudiMediaLibraryService, "AUDIO_SPEED_RATE_SETTING", 1.0f
            )
        )
        // Posts the new player to observers, so UI bound to the previous instance must switch to
        // this one.
        KPS.playingLibraryInfoLiveData.postValue(
            AudioPlayingInfo(
                kpsAudioContentEntity,
                currentPlayIndex,
                player
            )
        )
    }

    /**
     * Resolves contentId against the current list and takes one of three paths: the item is listed
     * with a stream URL (play directly), listed without one (fetch the content for its URL), or
     * not listed (fetch it and rebuild the list from the response). Unauthorised content posts
     * playing info with a null player and does not play.
     */
    internal fun getAudioContentAndPrepare(contentId: String, playWhenReady: Boolean = true) {
        selectPlayId = contentId
        this.currentPlayIndex = audioContentList.indexOfFirst { it.id == selectPlayId }
        // Prefetches the next page when the index is within 15 of the list end and paging is
        // unfinished; a null cursor fails the == false check. For example, with size 30 and index
        // 16, 16 > 15 triggers a load. With a short list, -1 can also pass, for example size 10
        // gives -1 > -5.
        if (audioSubtreeInfoEntity?.isFinished == false && currentPlayIndex > audioContentList.size - 15) {
            // 检测是否加载数据
            loadAudioListNextPage()
        }

        // Clamps a missing id to index 0 so later index reads stay in range. The track itself is
        // still looked up by id below.
        if (currentPlayIndex == -1) {

            this.currentPlayIndex = 0
        }
        // Closes the open play record and stops the old track before the next one is prepared.
        resetPlayer()
        val audioContent = audioContentList.find { it.id == selectPlayId }
        if (audioContent != null) {
            KPS.audioPlayListLiveData.postValue(audioContentList)
            // A non-empty stream URL and hasAuth are both needed to play. With a URL but no auth,
            // only the playing info is posted.
            if (audioContent.audioStreamUrl.isNotEmpty()) {
                // has permission
                if (audioContent.hasAuth) {
                    // audio id and audio url
                    playAudioMediaItem(
                        audioContent,
                        AudioMediaItem(
                            id = audioContent.id,
                            Uri.parse(audioContent.audioStreamUrl),
                            audioContent.name[0].name,
                            audioContent.parentNode?.name?.get(0)?.name ?: "",
                            audioContent.covers[0].getImageUrl(50)
                        ),
                        playWhenReady = playWhenReady
                    )

                } else {
                    KPS.playingLibraryInfoLiveData.postValue(
                        AudioPlayingInfo(
                            audioContent,
                            currentPlayIndex,
                            null
                        )
                    )
                    syncPlayingState()
                    switchToPlayer(player)
                }
            } else {

                KPS.playingLibraryInfoLiveData.postValue(
                    AudioPlayingInfo(
                        audioContent,
                        currentPlayIndex,
                        null
                    )
                )
                // The listed item has no URL yet: the content is fetched for its stream URL, while
                // the title, subtitle and cover still come from the listed entry. A failed fetch
                // or an empty URL leaves playback stopped with no error posted.
                if (audioContent.hasAuth) {
                    KPS.openKPSContent(selectPlayId) { _, _, contentEntity, _, _, _, _ ->
                        if (contentEntity is KPSAudioContentEntity && contentEntity.audioStreamUrl.isNotEmpty()) {
                            playAudioMediaItem(
                                audioContent,
                                AudioMediaItem(
                                    id = audioContent.id,
                                    Uri.parse(contentEntity.audioStreamUrl),
                                    audioContent.name[0].name,
                                    audioContent.parentNode?.name?.get(0)?.name ?: "",
                                    audioContent.covers[0].getImageUrl(50)
                                ),
                                playWhenReady = playWhenReady
                            )
                        }
                    }

                } else {
                    syncPlayingState()
                    switchToPlayer(player)
                }
            }

        } else {

            // A code that is non-zero and below 500 is treated as success here and in
            // handleContentId. Any other code posts UNKNOWN_ERROR.
            KPS.openKPSContent(selectPlayId) { code, _, contentEntity, _, contentEntities, _, _ ->
                if (code != 0 && code < 500) {
                    if (contentEntity != null) {
                        if (contentEntity is KPSAudioContentEntity) {
                            folderId = contentEntity.parentNode?.id ?: ""
                            audioContentList.clear()
                            audioContentList.add(contentEntity)
                            // Builds the list from the requested item plus its siblings without
                            // duplicating it. The paging cursor is left unchanged.
                            contentEntities?.filterIsInstance(KPSAudioContentEntity::class.java)
                                ?.filter { it.id != contentEntity.id }?.forEach {
                                    audioContentList.add(it)
                                }
                            audioContentList.sortBy { it.flatOrder }
                            KPS.audioPlayListLiveData.postValue(audioContentList)
                            // indexOf runs after the sort, so it finds the item's position by
                            // flatOrder, not its insertion slot at 0.
                            currentPlayIndex = audioContentList.indexOf(contentEntity)
                            if (contentEntity.hasAuth) {
                                if (contentEntity.audioStreamUrl.isNotEmpty()) {
                                    // audio id and audio url
                                    playAudioMediaItem(
                                        contentEntity,
                                        AudioMediaItem(
                                            id = contentEntity.id,
                                            Uri.parse(contentEntity.audioStreamUrl),
                                            contentEntity.name[0].name,
                                            contentEntity.parentNode?.name?.get(0)?.name ?: "",
                                            contentEntity.covers[0].getImageUrl(50)
                                        ),
                                        playWhenReady = playWhenReady
                                    )
                                } else {
                                    // Authorised but no URL: the user permission is refreshed
                                    // first, then playing info with a null player is posted. No
                                    // playback starts on this path.
                                    KPS.getUserPermission { _, _ ->
                                        KPS.playingLibraryInfoLiveData.postValue(
                                            AudioPlayingInfo(
                                                contentEntity,
                                                currentPlayIndex,
                                                null
                                            )
                                        )
                                    }
                                }
                            } else {
                                syncPlayingState()
                                KPS.playingLibraryInfoLiveData.postValue(
                                    AudioPlayingInfo(
                                        contentEntity,
                                        currentPlayIndex,
                                        null
                                    )
                                )
                                switchToPlayer(player)
                            }
                        } else {
                            KPS.kpsAudioErrorLiveData.postValue(
                                KPSAudioError(AudioErrorType.CONTENT_TYPE_ERROR, "")
                            )
                        }
                    } else {
                        KPS.kpsAudioErrorLiveData.postValue(
                            KPSAudioError(AudioErrorType.CONTENT_EMPTY_ERROR, "")
                        )
                    }
                } else {
                    KPS.kpsAudioErrorLiveData.postValue(
                        KPSAudioError(AudioErrorType.UNKNOWN_ERROR, "")
                    )
                }
            }
        }
    }


    /**
     * At index 0 the method wraps to the last track only when paging is finished or absent
     * (isFinished != false also covers null). Otherwise earlier tracks may exist on pages not yet
     * loaded, so it restarts the current track instead.
     */
    private fun handleSkipPrevious() {
        if (audioContentList.isEmpty()) {
            return
        }
        if (currentPlayIndex > 0) {

            currentPlayIndex -= 1
        }else {
            if (audioSubtreeInfoEntity?.isFinished != false) {
                // wrap to the last track
                currentPlayIndex = audioContentList.size - 1
            } else {
                // restart play
                handleSeekTo(0)
                return
            }
        }

        getAudioContentAndPrepare(audioContentList[currentPlayIndex].id)
    }

    /**
     * Advances by one and wraps to index 0 after the last track. It does not check the paging
     * cursor, so it wraps even if more pages remain. isByUser separates a user skip from
     * auto-advance on ENDED.
     */
    private fun handleSkipNext(isByUser: Boolean = false) {
        if (audioContentList.isEmpty()) {
            return
        }
        if (currentPlayIndex < audioContentList.size - 1) {
            currentPlayIndex += 1
        } else {
            currentPlayIndex = 0
        }
        if (currentPlayIndex in 0 until audioContentList.size) {
            // wrapped to the first track with repeat off: prepare without playing
            if (!isByUser && currentPlayIndex == 0 && repeatModel == 0) {
                getAudioContentAndPrepare(audioContentList[currentPlayIndex].id,false)
            } else {
                getAudioContentAndPrepare(audioContentList[currentPlayIndex].id)
            }
        }

    }

    private fun handleRewind(
        rewindSecond: Int,
    ) {
        // Seconds become milliseconds in Int arithmetic before the Long subtraction. For example,
        // the default 10 seeks 10,000 ms back from the current position.
        player.seekTo(player.currentPosition - rewindSecond * 1000)
    }

    private fun handleFastForward(
        fastForwardSecond: Int,
    ) {
        // Moves forward by fastForwardSecond × 1000 ms. The product is computed in Int before
        // toLong.
        player.seekTo(player.currentPosition + (fastForwardSecond * 1000).toLong())
    }

    private fun handlePlayPause() {
        if (player.isPlaying) {
            player.pause()
        } else {
            player.play()
        }
    }

    /**
     * Closes the play record first, so it reads the position and speed from the player before the
     * player is stopped.
     */
    private fun resetPlayer() {
        saveAudioPlayRecord()
        player.stop()
    }

    override fun onCreate() {
        super.onCreate()
        // Session activity opens the app's launch intent. FLAG_IMMUTABLE is needed for
        // PendingIntents on newer Android versions.
        val sessionActivityPendingIntent =
            packageManager?.getLaunchIntentForPackage(packageName)?.let { sessionIntent ->
                PendingIntent.getActivity(
                    this, 0, sessionIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        // player and mediaSession are assigned only when the package has a launch intent. Every
        // other method reads both, so they all rely on this branch having run.
        if (sessionActivityPendingIntent != null) {
            player = ExoPlayer.Builder(this).build()
            mediaSession = MediaLibrarySession.Builder(this, player, MyCallback())
                .setSessionActivity(
                    sessionActivityPendingIntent
                ).build()
        }
        // From API 33 the export flag is available; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                audioBroadcastReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED,
            )
        } else {
            registerReceiver(
                audioBroadcastReceiver,
                intentFilter,
            )
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {

        // Start intents go through the same dispatcher as broadcasts, so every action also works
        // through startService.
        intent?.let {
            handleIntentAction(it)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Matches the action against names built from KPS.mContext's package name, the same prefix
     * used in intentFilter. Unknown actions are ignored.
     */
    private fun handleIntentAction(intent: Intent) {
        when (intent.action) {
            "${KPS.mContext?.packageName}ACTION_SKIP_TO_PREVIOUS" -> {
                handleSkipPrevious()
            }

            "${KPS.mContext?.packageName}ACTION_SKIP_TO_NEXT" -> {
                handleSkipNext(isByUser = true)
            }

            "${KPS.mContext?.packageName}ACTION_REWIND" -> {
                // getInt returns 0 for a missing key in an existing bundle, so the 10-second
                // default applies only when the intent has no extras at all. The same holds for
                // the speed, repeat and seek defaults below.
                handleRewind(
                    intent.extras?.getInt("KPS_ACTION_REWIND_FAST_FORWARD_VALUE")
                        ?: 10
                )
            }

            "${KPS.mContext?.packageName}ACTION_FAST_FORWARD" -> {
                handleFastForward(
                    intent.extras?.getInt("KPS_ACTION_REWIND_FAST_FORWARD_VALUE")
                        ?: 10
                )
            }

            "${KPS.mContext?.packageName}ACTION_PAUSE_OR_PLAY" -> {
                handlePlayPause()
            }

            "${KPS.mContext?.packageName}KPS_ACTION_PLAYBACK_SPEED" -> {
                val speed =
                    intent.extras?.getFloat("KPS_ACTION_PLAYBACK_SPEED_VALUE")
                        ?: 1.0f
                // Stored so that each new per-track player gets the same speed again in
                // playAudioMediaItem.
                SharedPrefHelper.put(
                    this@AudiMediaLibraryService,
                    "AUDIO_SPEED_RATE_SETTING",
                    speed
                )
                handleChangeSpeedRate(speed)
            }

            "${KPS.mContext?.packageName}KPS_ACTION_AUDIO_REPEAT_MODEL" -> {
                handleRepeatMode(
                    intent.extras?.getInt("KPS_ACTION_AUDIO_REPEAT_MODEL_VALUE")
                        ?: 0
                )
            }

            "${KPS.mContext?.packageName}KPS_ACTION_AUDIO_SEEK_TO" -> {
                handleSeekTo(
                    intent.extras?.getLong("KPS_ACTION_AUDIO_SEEK_TO_VALUE") ?: 0
                )
            }

            "${KPS.mContext?.packageName}KPS_ACTION_AUDIO_RESET" -> {
                resetAudioState()
            }

            "${KPS.mContext?.packageName}KPS_ACTION_AUDIO_LOAD_NEXT_PAGE_PLAYLIST" -> {
                loadAudioListNextPage()
            }

            "${KPS.mContext?.packageName}KPS_PLAY_CONTENT" -> {
                // The id arrives as a Long and is compared as a string with selectPlayId and
                // folderId. With no extras the id becomes "0".
                val id =
                    intent.extras?.getLong("KPS_AUDIO_CONTENT_ID")?.toString()
                        ?: "0"
                // Same track: a request during playing or loading is ignored, and a paused track
                // resumes. Any other state falls through to a full reload.
                if (id == selectPlayId) {
                    if (player.isPlaying || player.isLoading) {
                        return
                    } else {
                        if (playState == PlaybackState.PAUSE) {
                            player.play()
                            return
                        }
                    }
                } else if (id == folderId) {
                    when (playState) {
                        PlaybackState.PLAYING, PlaybackState.LOADING -> {
                            return
                        }

                        PlaybackState.PAUSE -> {
                            try {
                                player.play()
                                return
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }

                        PlaybackState.IDEL, PlaybackState.EMPTY -> {

                        }
                    }
                }

                // Closes the record and stops before the content fetch. handleContentId calls
                // resetPlayer again once the response arrives.
                resetPlayer()
                handleContentId(id)
            }

            else -> {

            }
        }
    }

    /**
     * Opens content by id and handles two shapes. Audio items play with their siblings as the
     * list. Any other content is treated as a folder, and its tracks are loaded page by page
     * through loadAudioListNextPage.
     */
    private fun handleContentId(contentId: String, playWhenReady: Boolean = true) {

        KPS.openKPSContent(contentId) { code, _, contentEntity, _, contentEntities, _, member ->
            if (code != 0 && code < 500) {
                // A mismatch between the content's member id and the logged-in user posts
                // USER_EXPIRED, but handling still continues below.
                if (KPS.isLoggedIn() && member != null) {
                    val currentUser = KPS.getUser()
                    if (currentUser != null && member.id != currentUser.id) {
                        KPS.kpsAudioErrorLiveData.postValue(
                            KPSAudioError(AudioErrorType.USER_EXPIRED, "")
                        )
                    }
                }
                if (contentEntity != null) {
                    if (contentEntity.type == "audio" && contentEntity is KPSAudioContentEntity) {
                        folderId = contentEntity.parentNode?.id ?: ""
                        // The list and cursor are kept when the item is already listed, so jumping
                        // within a loaded book keeps its pages.
                        if (audioContentList.find { it.id == contentEntity.id } == null) {
                            // Clearing the cursor marks the new list as unpaged, so skip-previous
                            // wraps and no further pages load. If contentEntities is null, the old
                            // list stays and the index search below fails.
                            audioSubtreeInfoEntity = null
                            if (contentEntities != null) {
                                audioContentList.clear()
                                audioContentList.addAll(contentEntities.filterIsInstance(KPSAudioContentEntity::class.java))
                            }
                            audioContentList.sortBy { it.flatOrder }
                        }

                        KPS.audioPlayListLiveData.postValue(audioContentList)
                        selectPlayId = contentId
                        currentPlayIndex = audioContentList.indexOfFirst { it.id == selectPlayId }
                        resetPlayer()

                        // -1 means the requested item is not in the list. It is played directly if
                        // it has a URL and auth; with no URL nothing is played. This path posts to
                        // KPS.playingInfoLiveData, not playingLibraryInfoLiveData.
                        if (currentPlayIndex == -1) {
                            KPS.audioPlayListLiveData.postValue(audioContentList)
                            if (contentEntity.audioStreamUrl.isNotEmpty()) {
                                // has permission
                                if (contentEntity.hasAuth) {
                                    // audio id and audio url
                                    playAudioMediaItem(
                                        contentEntity,
                                        AudioMediaItem(
                                            id = contentEntity.id,
                                            Uri.parse(contentEntity.audioStreamUrl),
                                            contentEntity.name[0].name,
                                            contentEntity.parentNode?.name?.get(0)?.name ?: "",
                                            contentEntity.covers[0].getImageUrl(50)
                                        ),
                                        playWhenReady = playWhenReady
                                    )
                                } else {
                                    KPS.playingInfoLiveData.postValue(
                                        com.zalveren.kpssdk.audio.AudioPlayingInfo(
                                            contentEntity,
                                            currentPlayIndex,
                                            null
                                        )
                                    )
                                    syncPlayingState()
                                    switchToPlayer(player)
                                }
                            }

                        } else {
                            if (contentEntity is KPSAudioContentEntity) {
                                folderId = contentEntity.parentNode?.id ?: ""
                                if (audioContentList.find { it.id == contentEntity.id } == null) {
                                    audioSubtreeInfoEntity = null
                                    audioContentList.clear()
                                    audioContentList.add(contentEntity)
                                    contentEntities?.filterIsInstance(KPSAudioContentEntity::class.java)
                                        ?.filter { it.id != contentEntity.id }?.forEach {
                                            audioContentList.add(it)
                                        }
                                    audioContentList.sortBy { it.flatOrder }

                                }
                                KPS.audioPlayListLiveData.postValue(audioContentList)
                                // Index of the requested item in the current list; it is reported
                                // with the posted info and read later by the skip handlers.
                                currentPlayIndex =
                                    audioContentList.indexOfFirst { it.id == contentEntity.id }
                                // has permission
                                if (contentEntity.hasAuth) {
                                    // audio id and audio url
                                    playAudioMediaItem(
                                        contentEntity,
                                        AudioMediaItem(
                                            id = contentEntity.id,
                                            Uri.parse(contentEntity.audioStreamUrl),
                                            contentEntity.name[0].name,
                                            contentEntity.parentNode?.name?.get(0)?.name ?: "",
                                            contentEntity.covers[0].getImageUrl(50)
                                        ),
                                        playWhenReady = playWhenReady
                                    )
                                } else {
                                    syncPlayingState()
                                    KPS.playingInfoLiveData.postValue(
                                        com.zalveren.kpssdk.audio.AudioPlayingInfo(
                                            contentEntity,
                                            currentPlayIndex,
                                            null
                                        )
                                    )
                                    switchToPlayer(player)
                                }
                            }

                        }
                        // Posts the cursor, which is null for lists built from a single audio
                        // item.
                        KPS.playListState.postValue(audioSubtreeInfoEntity)
                    } else {

                        // Seeds a cursor with empty flatOrder and startId, which
                        // loadAudioListNextPage treats as a first page: it replaces the list and
                        // then starts its first track.
                        audioSubtreeInfoEntity = AudioSubtreeInfoEntity(contentEntity.id, "", "", false)
                        loadAudioListNextPage()
                    }
                }
            } else {
                KPS.kpsAudioErrorLiveData.postValue(
                    KPSAudioError(AudioErrorType.UNKNOWN_ERROR, "")
                )
            }
        }
    }


    /**
     * Builds a new ExoPlayer for one item and also assigns it to the player property itself, so
     * the property changes before the method returns. prioritizeTimeOverSizeThresholds(false) lets
     * the buffer stop at its size target instead of filling to its time target.
     */
    private fun getExoPlayerWithHlsDataSource(
        application: Application,
        audioMediaItem: AudioMediaItem,
        playWhenReady: Boolean = true
    ): ExoPlayer {
        val loadControl = DefaultLoadControl.Builder()
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()

        val exoPlayer = ExoPlayer.Builder(application)
            .setLoadControl(loadControl)
            .setAudioAttributes(musicAudioAttributes, true)
            .build().apply {
                addListener(playerListener)
            }


        this.player = exoPlayer

        DefaultDataSource.Factory(application)
        val extras = Bundle()
        extras.putString("KPS_AUDIO_CONTENT_ID", audioMediaItem.id)

        // The HLS MIME type makes ExoPlayer treat the URI as an m3u8 stream whatever its
        // extension. The extras carry the content id under KPS_AUDIO_CONTENT_ID.
        val mediaItem = MediaItem.Builder().setUri(audioMediaItem.uri)
            .setMediaMetadata(
                MediaMetadata.Builder().setDisplayTitle(audioMediaItem.title)
                    .setAlbumTitle(audioMediaItem.subTitle)
                    .setArtworkUri(Uri.parse(audioMediaItem.displayIcon))
                    .setExtras(extras).build()
            ).setMimeType(MimeTypes.APPLICATION_M3U8).build()
        player.setMediaItem(mediaItem)

        // playWhenReady is set before prepare, so a true value starts playback as soon as the
        // player is ready; false leaves it prepared and paused.
        player.playWhenReady = playWhenReady

        player.prepare()

        return player
    }


    /**
     * Full teardown for KPS_ACTION_AUDIO_RESET: it closes the record, releases the player, empties
     * the list, posts null info and state, stops the poller and drops the paging cursor.
     */
    private fun resetAudioState() {
        saveAudioPlayRecord()
        player.stop()
        player.release()
        audioContentList.clear()
        KPS.playingLibraryInfoLiveData.postValue(null)
        KPS.playingStateLiveData.postValue(null)
        syncPlayingStateJob?.cancel()
        audioSubtreeInfoEntity = null
    }


    /**
     * Positions are stored in seconds. buildNewAudioPlayRecord always sets the start to 0, so
     * playDuration equals the end position. For example, stopping at 95,400 ms gives endPosition
     * 95 and playDuration 95. Setting the record to null makes repeated calls no-ops.
     */
    private fun saveAudioPlayRecord() {
        if (audioPlayRecord != null) {
            audioPlayRecord?.let {
                it.endPosition = player.currentPosition / 1000
                it.playDuration = it.endPosition - it.startPosition
                it.speedRate = player.playbackParameters.speed
                it.end_timestamp = System.currentTimeMillis()
                KPS.kpsAudioPlayEventCallback?.onAudioPlayStopped(
                    it.bookId,
                    it.bookName,
                    it.trackId,
                    it.trackName,
                    it.totalDuration,
                    it.playDuration,
                    it.startPosition,
                    it.endPosition,
                    it.speedRate,
                    it.start_timestamp,
                    it.end_timestamp
                )
                audioPlayRecord = null
            }

        }
    }

    /**
     * Restarts the poller on GlobalScope. The job is not tied to the service lifecycle, so
     * onDestroy and resetAudioState must cancel it. postValue lets values be posted from the
     * collecting thread.
     */
    fun syncPlayingState() {
        syncPlayingStateJob?.cancel()
        syncPlayingStateJob = GlobalScope.launch {
            audioProgress(player).collect { audioState ->
                KPS.playingStateLiveData.postValue(audioState)
            }
        }
    }

    private fun handleChangeSpeedRate(newSpeedRate: Float) {
        // The one-argument PlaybackParameters changes speed and keeps the pitch at 1.0.
        val playbackParameters = PlaybackParameters(newSpeedRate)
        player.playbackParameters = playbackParameters
    }

    private fun handleSeekTo(seekToValue: Long) {
        player.seekTo(seekToValue)
    }

    /**
     * 0 and 1 pass straight through as ExoPlayer's OFF and ONE, so 1 loops the track inside the
     * player without an ENDED event. 2 sets the player to OFF, and handleSkipNext then loops the
     * list because repeatModel is not 0.
     */
    private fun handleRepeatMode(newRepeatMode: Int) {
        repeatModel = newRepeatMode
        player.repeatMode = if (newRepeatMode == 2) {
            Player.REPEAT_MODE_OFF
        } else {
            newRepeatMode
        }
    }


    override fun onDestroy() {
        // The poller is cancelled first so it stops reading the player before the session and
        // player are released.
        syncPlayingStateJob?.cancel()
        mediaSession.release()
        player.release()
        super.onDestroy()
    }


    /**
     * Every controller gets the same session. Accessing it before onCreate built it throws,
     * because the property is lateinit.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? =
        mediaSession

    /**
     * Closes and reports the record and stops playback when the app's task is removed; the service
     * itself is not stopped here.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        saveAudioPlayRecord()
        super.onTaskRemoved(rootIntent)
        player.stop()
    }

    /**
     * The in-flight page load. Its isActive check inside the synchronized block allows only one
     * load at a time.
     */
    private var fetchAudioNextPageJob: Job? = null

    /**
     * Loads the page after the cursor on the IO dispatcher. A full page is 15 items: 15 returned
     * keeps paging open, while 9 marks it finished. An empty page leaves the cursor as it was.
     * Calls made while a load is active are dropped, not queued.
     */
    private fun loadAudioListNextPage() {
         if (audioSubtreeInfoEntity?.isFinished == true) {
             return
         }

        synchronized(this) {
            if (fetchAudioNextPageJob?.isActive != true) {
                 fetchAudioNextPageJob = GlobalScope.launch(Dispatchers.IO) {
                    // No cursor means nothing to page; the job ends without a request.
                    val subtreeEntity = audioSubtreeInfoEntity ?: return@launch
                    // load next page
                    val leafNodeId = subtreeEntity.leafNodeId
                    val flatOrder = subtreeEntity.flatOrder
                    val startId = subtreeEntity.startId
                    val result = loadAudioListPage(
                        leafNodeId,
                        flatOrder,
                        startId,
                        reserved = false
                    )
                    if (result is BaseResultEntity.ApiSuccess) {
                        val playList = result.data.filterIsInstance(KPSAudioContentEntity::class.java)
                        if (playList.isNotEmpty()) {
                            // The next cursor points after the last item of this page, by its
                            // flatOrder and id.
                            audioSubtreeInfoEntity = AudioSubtreeInfoEntity(
                                leafNodeId,
                                flatOrder = playList.last().flatOrder.toString(),
                                startId = playList.last().id.toString(),
                                isFinished = playList.size < 15
                            )
                            withContext(Dispatchers.Main) {
                            // An empty cursor marks a folder's first page: the list is replaced
                            // and index 0 is used, then the first track is prepared and played.
                            // Later pages only append.
                            if (flatOrder.isEmpty() || startId.isEmpty()) {
                                
                                currentPlayIndex = 0
                                audioContentList.clear()
                            }
                            audioContentList.addAll(playList)
                            KPS.audioPlayListLiveData.postValue(audioContentList)
                            if (flatOrder.isEmpty() || startId.isEmpty()) {
                                if (audioContentList.size > currentPlayIndex) {
                                    withContext(Dispatchers.Main) {
                                        getAudioContentAndPrepare(audioContentList[currentPlayIndex].id)
                                    }
                                }
                            }
                            }
                        }
                        // Posted after every successful request, including an empty page, so
                        // observers see the finished flag.
                        KPS.playListState.postValue(audioSubtreeInfoEntity)
                    }
                }
            }
        }
    }


    /**
     * 加载音频列表下一页数据
     * @param leafNode 叶子节点ID
     * @param flatOrder 当前扁平顺序
     * @param startId 起始ID
     * @param reserved 是否已保留参数（默认false）
     */
    private suspend fun loadAudioListPage(
        leafNode: String,
        flatOrder: String,
        startId: String,
        reserved: Boolean = false
    ): BaseResultEntity<List<KPSContentEntity>> {
        // Turns the callback into a suspend call. The callback must fire exactly once: a second
        // resume throws, and no call at all leaves the load job active, which blocks every later
        // page load.
        return suspendCoroutine { continuation ->
             KPS.openKPSContentWithSubtree(
                leafNode,
                flatOrder,
                startId,
                reserved
            ) { _, result ->
                continuation.resume(result)
            }
        }
    }

    /**
     * Opens a record at the given position with speed 1.0; saveAudioPlayRecord overwrites the
     * speed and end values. onAudioPlayStart receives totalDuration before trackId, an order that
     * differs from the record's fields.
     */
    private fun buildNewAudioPlayRecord(
        bookId: String,
        bookName: String,
        trackId: String,
        trackName: String,
        totalDuration: Long,
        startPosition: Long
    ) {
        val start = System.currentTimeMillis()
        audioPlayRecord = AudioPlayRecord(
            bookId,
            bookName,
            trackId = trackId,
            trackName = trackName,
            totalDuration = totalDuration,
            playDuration = 0L,
            startPosition = startPosition,
            endPosition = 0L,
            speedRate = 1.0f,
            start_timestamp = start,
            end_timestamp = 0L
        )
        KPS.kpsAudioPlayEventCallback?.onAudioPlayStart(
            audioPlayRecord?.bookId ?: "",
            audioPlayRecord?.bookName ?: "",
            audioPlayRecord?.totalDuration ?: 0L,
            audioPlayRecord?.trackId ?: "",
            audioPlayRecord?.trackName ?: "",
            audioPlayRecord?.startPosition ?: 0L
        )
    }
}
