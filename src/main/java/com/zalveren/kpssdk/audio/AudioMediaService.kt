/*
 * Plays audio as a media browser service: a content id is resolved through KPS content calls into
 * a playlist of audio entries, and each chosen track gets a freshly built ExoPlayer with an HLS
 * source, which is then handed to the MediaSessionConnector and the notification manager. Control
 * arrives three ways: broadcasts and start intents, both routed through handleIntentAction, and
 * the session's prepare-from-search call. The playlist, currentPlayIndex, selectPlayId and the
 * player references are shared by all these paths, and the service pushes progress, playlist and
 * errors out through KPS LiveData. A play record opens when a track first buffers or becomes
 * ready, and closes when the player is reset, the task is removed or the service is destroyed.
 * onCreate must run before anything touches the session, connector or notification manager, since
 * these are lateinit.
 */
package com.zalveren.kpssdk.audio

import android.app.Application
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.zalveren.kpssdk.audio.notification.AudioMediaNotificationManager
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The service is a CoroutineScope backed by MainScope, so cancel() in onDestroy cancels that
 * scope. The polling and page-loading jobs are launched in GlobalScope instead, so they are not
 * its children and have to be cancelled on their own.
 */
class AudioMediaService :
    MediaBrowserServiceCompat(),
    CoroutineScope by MainScope() {

    private val TAG = "AudioMediaService"

    // ===================== Audio Play Event [Begin] =====================

    private var audioPlayRecord: AudioPlayRecord? = null

    // ===================== Audio Play Event [End] =====================

    // ===================== Audio Broadcast [Begin] =====================

    inner class AudioBroadcastReceiver : BroadcastReceiver() {
        /**
         * Broadcasts go to the same dispatcher as start intents, so a control action behaves the
         * same whichever way it arrives.
         */
        override fun onReceive(context: Context, intent: Intent) {
            handleIntentAction(intent)
        }
    }

    private val audioBroadcastReceiver = AudioBroadcastReceiver()
    /**
     * Each action is prefixed with the KPS.mContext package name, and the string is built when the
     * service instance is constructed. If KPS.mContext is null at that moment, the template yields
     * the literal text "null" as the prefix. handleIntentAction rebuilds the same strings when it
     * matches, so both must agree. The pause-or-play action is not in this filter, so it is only
     * reached through onStartCommand.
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
    }

    // ===================== Audio Broadcast [End] =====================

    // ===================== Audio Player [Begin] =====================

    private val musicAudioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * A single listener instance is attached to every player that getExoPlayerWithHlsDataSource
     * builds.
     */
    private val playerListener = PlayerEventListener()

    /**
     * This holds the parent node id of the entry opened last. onPrepareFromSearch compares an
     * incoming query against it so that it can resume instead of reloading.
     */
    private var folderId: String = ""
    /**
     * This holds the id most recently asked for. playAudioMediaItem drops any item whose id no
     * longer matches, so a slow content callback for an older selection cannot replace a newer
     * one.
     */
    private var selectPlayId: String = ""
    /**
     * The playlist, sorted by flatOrder when it is built from siblings. currentPlayIndex indexes
     * into it, and it is posted to KPS.audioPlayListLiveData after each change.
     */
    var audioContentList: MutableList<KPSAudioContentEntity> = mutableListOf()

    /**
     * This is the paging cursor: leaf node, last flatOrder, last id, and a finished flag. When it
     * is null, loadAudioListNextPage does nothing, and handleSkipPrevious wraps around instead of
     * seeking.
     */
    private var audioSubtreeInfoEntity: AudioSubtreeInfoEntity? = null
    /**
     * loadAudioListNextPage checks this under a lock so that only one page fetch runs at a time.
     */
    private var fetchAudioNextPageJob: Job? = null

    // Polls the current player every 100 ms
    private fun audioProgress(exoPlayer: ExoPlayer?): Flow<AudioPlayingState> =
        flow {
            // The loop ends only when the collecting job is cancelled. It reads the audioExoPlayer
            // field on every tick, so a player swapped in later is picked up without restarting
            // the flow.
            while (true) {
                audioExoPlayer?.run {
                    // ExoPlayer reports a negative duration (C.TIME_UNSET) until the stream's
                    // length is known, so duration is clamped to 0. READY splits on isPlaying, so
                    // a ready but paused player reports PAUSE, while ENDED and IDLE both collapse
                    // to IDEL.
                    emit(
                        AudioPlayingState(
                            when (playbackState) {
                                Player.STATE_BUFFERING -> PlaybackState.LOADING
                                Player.STATE_READY -> if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSE
                                Player.STATE_ENDED -> PlaybackState.IDEL
                                Player.STATE_IDLE -> PlaybackState.IDEL
                                else -> {
                                    PlaybackState.IDEL
                                }
                            },
                            currentPosition,
                            if (duration >= 0) duration else 0L,
                            playbackParameters.speed,
                            repeatModel,
                        ),
                    )
                } ?: emit(AudioPlayingState(PlaybackState.EMPTY, 0, 0, 1f, repeatModel))
                delay(100)
            }
        }.flowOn(Dispatchers.Main)

    /**
     * This is the same mapping as the polling flow, except that a missing player gives IDEL rather
     * than EMPTY. onPrepareFromSearch uses it to decide between resuming and reloading.
     */
    val playState: PlaybackState
        get() = audioExoPlayer?.run {
            when (playbackState) {
                Player.STATE_BUFFERING -> PlaybackState.LOADING
                Player.STATE_READY -> if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSE
                else -> PlaybackState.IDEL
            }
        } ?: PlaybackState.IDEL

    /**
     * A new player is built for every track, and the track's HLS source, metadata, auto-play flag
     * and repeat mode are applied before prepare.
     */
    private fun getExoPlayerWithHlsDataSource(
        application: Application,
        audioMediaItem: AudioMediaItem,
        playWhenReady: Boolean = true,
    ): ExoPlayer {
        // The previous player is released first. The field still points at it until the builder
        // result overwrites it just below.
        release()

        // With time thresholds not prioritised, loading can stop once the byte budget is full,
        // even if the minimum buffered duration has not been reached.
        val loadControl: LoadControl = DefaultLoadControl.Builder()
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()

        // Passing true with the audio attributes makes ExoPlayer request and handle audio focus
        // for this player.
        audioExoPlayer = ExoPlayer.Builder(application)
            .setLoadControl(loadControl)
            .setAudioAttributes(musicAudioAttributes, true)
            .build().apply {
                addListener(playerListener)
            }
        // each track gets a new player: it keeps the repeat mode chosen before
        handleRepeatMode(repeatModel)

        val defaultDataSourceFactory = DefaultDataSource.Factory(application)

        // The content id travels in the metadata extras under KPS_AUDIO_CONTENT_ID. Anything
        // reading the current media item's metadata can then match it to a playlist entry.
        val extra = Bundle()
        extra.putString(
            "KPS_AUDIO_CONTENT_ID",
            audioMediaItem.id,
        )

        // The source is built with HlsMediaSource and the M3U8 MIME type, so the URI is treated as
        // an HLS playlist whatever its extension.
        audioExoPlayer?.setMediaSource(
            HlsMediaSource.Factory(defaultDataSourceFactory).createMediaSource(
                MediaItem.Builder()
                    .setUri(audioMediaItem.uri)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setDisplayTitle(audioMediaItem.title)
                            .setAlbumTitle(audioMediaItem.subTitle)
                            .setArtworkUri(audioMediaItem.displayIcon.toUri())
                            .setExtras(extra)
                            .build(),
                    )
                    .setMimeType(MimeTypes.APPLICATION_M3U8)
                    .build(),
            ),
        )
        // playWhenReady is set before prepare. With false, the player stops at READY without
        // playing, and the listener then drops foreground status.
        audioExoPlayer?.playWhenReady = playWhenReady

        audioExoPlayer?.prepare()

        // The field was assigned above on this same call path, which is why the non-null assertion
        // holds here.
        return audioExoPlayer!!
    }

    /**
     * After playAudioMediaItem, this and currentPlayer refer to the same instance. resetPlayer
     * clears both references.
     */
    private var audioExoPlayer: ExoPlayer? = null

    /**
     * This can be -1 for a moment while handleContentId looks up an entry that is not in the list.
     * getAudioContentAndPrepare replaces -1 with 0.
     */
    var currentPlayIndex = 0
    /**
     * This is the player passed to the session connector and the notification manager. It is null
     * after resetPlayer, and switchToPlayer is then called with null.
     */
    var currentPlayer: Player? = null

    /**
     * These are assigned in onCreate. stateBuilder only seeds the session's first playback state;
     * after that the connector publishes state from the player it is given.
     */
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var stateBuilder: PlaybackStateCompat.Builder
    private lateinit var mediaSessionConnector: MediaSessionConnector

    private lateinit var notificationManager: AudioMediaNotificationManager
    /**
     * This flag records whether startForeground is in effect, so the repeated notification updates
     * do not promote the service again.
     */
    private var isForegroundService = false

    // ---------------------- Player Listener [Begin] -------------------------
    private inner class PlayerEventListener : Player.Listener {
        /**
         * BUFFERING and READY refresh the notification, drop foreground status when the player is
         * paused at READY, and open a play record when the track changed. ENDED advances
         * automatically, and IDLE hides the notification.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING,
                Player.STATE_READY,
                -> {
                    notificationManager.showNotificationForPlayer(
                        currentPlayer,
                    )
                    if (playbackState == Player.STATE_READY) {

                        if (!playWhenReady) {
                            // stopForeground(false) keeps the notification but ends foreground
                            // status. Clearing the flag lets the next ongoing notification promote
                            // the service again.
                            stopForeground(false)
                            isForegroundService = false
                        }
                    }
                    // This bounds check is needed because the index can be -1, or stale after the
                    // list has been cleared.
                    if (currentPlayIndex >= 0 && currentPlayIndex < audioContentList.size) {
                        val kpsAudioContent = audioContentList[currentPlayIndex] as? KPSAudioContentEntity
                        if (kpsAudioContent != null) {
                            val kpsFolder = kpsAudioContent.parentNode
                            if (kpsFolder != null) {
                                val bookId = kpsFolder.id
                                // The display name is the first localized name whose regionCode,
                                // once lowercased, contains "tw", and otherwise the first name.
                                // For example, region codes ["en", "zh-TW"] select the second
                                // name. An empty name list makes name[0] throw.
                                val bookName =
                                    kpsFolder.name.find {
                                        it.regionCode.lowercase(
                                            Locale.ROOT,
                                        ).contains("tw")
                                    }?.name
                                        ?: kpsFolder.name[0].name
                                val trackId = kpsAudioContent.id
                                val trackName =
                                    kpsAudioContent.name.find {
                                        it.regionCode.lowercase(
                                            Locale.ROOT,
                                        ).contains("tw")
                                    }?.name
                                        ?: kpsAudioContent.name[0].name
                                // A track without audio info is recorded with a total duration of
                                // 0.
                                val totalDuration =
                                    kpsAudioContent.kpsAudioEntity?.duration ?: 0
                                // The record is keyed by bookId and trackId, so further BUFFERING
                                // or READY transitions in the same track (seeks, pauses) keep it
                                // open. A new record always starts at position 0.
                                if (audioPlayRecord != null && audioPlayRecord?.bookId == bookId && audioPlayRecord?.trackId == trackId) {
                                    // Do nothing here if current audio record is just correct
                                } else {
                                    buildNewAudioPlayRecord(
                                        bookId = bookId,
                                        bookName = bookName,
                                        trackId = trackId,
                                        trackName = trackName,
                                        totalDuration = totalDuration,
                                        startPosition = 0,
                                    )
                                }
                            }
                        }
                    }
                }
                Player.STATE_ENDED -> {
                    // This advance is automatic, not user-driven. At the last entry with repeat
                    // off, handleSkipNext wraps to index 0 and prepares it without playing.
                    handleSkipNext(isByUser = false)
                }
                Player.STATE_IDLE -> {
                    notificationManager.hideNotification()
                }
            }
        }

        /**
         * An error only shows the error code name as a toast. ExoPlayer moves to IDLE on an error,
         * and that reaches the IDLE branch above, which hides the notification.
         */
        override fun onPlayerError(error: PlaybackException) {
            val message = "error${error.errorCodeName}"
            Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
        }
    }

    // ---------------------- Player Listener [End] -------------------------

    // Audio Player [End] =====================

    // ---------------------- Audio Notification [Begin] -------------------------
    private inner class PlayerNotificationListener :
        PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean,
        ) {
            // Promotes the service once per play (a pause clears the flag), and only for an ongoing
            // (playing) notification. The flag stops repeated startForeground calls on every
            // notification update.
            if (ongoing && !isForegroundService) {
                // The service first starts itself as a foreground service and then calls
                // startForeground with the posted notification. On Android Q and later it declares
                // the media playback type.
                try {
                    ContextCompat.startForegroundService(
                        this@AudioMediaService.applicationContext,
                        Intent(
                            this@AudioMediaService.applicationContext,
                            this@AudioMediaService.javaClass,
                        ),
                    )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(
                            notificationId,
                            notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK,
                        )
                    } else {
                        startForeground(notificationId, notification)
                    }
                    isForegroundService = true
                } catch (e: Exception) {
                    // On Android S and later, ForegroundServiceStartNotAllowedException (a start
                    // from the background) is dropped silently. The flag stays false, so the next
                    // ongoing notification tries again. Any other exception is only printed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (e is ForegroundServiceStartNotAllowedException) {
                            return;
                        }
                    }
                    e.printStackTrace();
                }
            }
        }

        /**
         * When the notification is cancelled, the service is demoted, the notification is removed
         * and the service stops itself.
         */
        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            stopForeground(true)
            isForegroundService = false
            stopSelf()
        }
    }

    // ---------------------- Audio Notification [End] -------------------------

    // ---------------------- Audio Media Session [Begin] -------------------------

    private inner class AudioPlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        /**
         * The connector advertises the prepare actions in this mask. Of the prepare calls, only
         * onPrepareFromSearch does any work.
         */
        override fun getSupportedPrepareActions(): Long = 107520L

        override fun onPrepareFromMediaId(
            mediaId: String,
            playWhenReady: Boolean,
            extras: Bundle?,
        ) = Unit

        /**
         * The query carries a content id, not search text. If it matches the selected track or the
         * current folder, a paused player is resumed, and a playing or loading one is left alone.
         * Every other case resets the player and resolves the id from scratch.
         */
        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
            Log.e("error", query)
            when (query) {
                // A when branch with a non-constant subject compares with equals. If selectPlayId
                // and folderId were ever equal, only this first branch would run.
                selectPlayId -> {
                    val playingExoPlayer = audioExoPlayer
                    if (playingExoPlayer != null) {
                        playingExoPlayer.run {
                            // isLoading can be true while the player buffers ahead, and returning
                            // here leaves that playback untouched.
                            if (isPlaying || isLoading) {
                                return
                            } else {
                                // Idle, ended and ready-but-unpaused states fall through to the
                                // full reload below.
                                if (playState == PlaybackState.PAUSE) {
                                    play()
                                    return
                                }
                            }
                        }
                    }
                }
                // A folder id as the query resumes the current track rather than restarting the
                // folder from its first entry.
                folderId -> {
                    when (playState) {
                        PlaybackState.PLAYING,
                        PlaybackState.LOADING,
                        -> {
                            return
                        }
                        PlaybackState.PAUSE -> {
                            // If play throws, the exception is printed and control falls through
                            // to the reload.
                            try {
                                audioExoPlayer?.play()
                                return
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        else -> Unit
                    }
                }
            }
            // resetPlayer closes the current play record and releases the player before the new
            // content lookup starts.
            resetPlayer()
            handleContentId(query)
        }

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit

        override fun onPrepare(playWhenReady: Boolean) = Unit

        /**
         * Returning false tells the connector that no custom commands are handled here.
         */
        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?,
        ) = false
    }

    /**
     * MediaSessionConnector installs its own session callback when it is created in onCreate, so
     * this empty callback is only in place until then.
     */
    private val mediaSessionCallBack: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {}

    // ---------------------- Audio Media Session [End] -------------------------

    // ---------------------- Audio Media Service [Begin] -------------------------

    override fun onTaskRemoved(rootIntent: Intent) {
        // The record is saved while the player still has a position, and only then is the player
        // stopped.
        saveAudioPlayRecord()
        super.onTaskRemoved(rootIntent)
        currentPlayer?.stop()
    }

    /**
     * MediaButtonReceiver.handleIntent routes media-button intents to the session. Every intent,
     * media-button ones included, is also passed to the action dispatcher. START_NOT_STICKY means
     * the system does not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MediaButtonReceiver.handleIntent(mediaSession, intent)
        intent?.let {
            handleIntentAction(it)
        }
        return START_NOT_STICKY
    }

    /**
     * The record must be saved before the player is released, because saveAudioPlayRecord reads
     * the position from audioExoPlayer.
     */
    override fun onDestroy() {
        // Save Playing Record
        saveAudioPlayRecord()

        // This undoes the registration done in onCreate. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(audioBroadcastReceiver)

        syncPlayingStateJob?.cancel()
        audioExoPlayer?.release()
        mediaSession.isActive = false
        mediaSession.release()
        // This cancels the MainScope delegate. The GlobalScope polling job was cancelled
        // explicitly just above.
        cancel()

        super.onDestroy()

        stopForeground(true)
    }

    /**
     * The session connector and the notification manager are both pointed at the given player.
     * Passing null detaches the session from any player.
     */
    internal fun switchToPlayer(newPlayer: Player?) {
        currentPlayer = newPlayer

        mediaSessionConnector.setPlayer(currentPlayer)
        notificationManager.showNotificationForPlayer(currentPlayer)
    }

    /**
     * onCreate builds the session, connector and notification manager and registers the receiver.
     * Intents or broadcasts handled before this completes would reach uninitialised lateinit
     * fields.
     */
    override fun onCreate() {
        super.onCreate()

        // The host app's launch intent becomes the session activity. If the package has no
        // launcher activity, the PendingIntent is null and setSessionActivity gets null.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        var intent: Intent?
        val sessionActivityPendingIntent =
            packageManager?.run {
                intent =
                    this.getLaunchIntentForPackage(packageName)
                intent?.let {
                    PendingIntent.getActivity(
                        this@AudioMediaService,
                        0,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                }
            }

        mediaSession = MediaSessionCompat(
            this,
            "PackageManagerCompat",
        )
            .apply {
                setFlags(
                    MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS,
                )

                // Until the connector publishes the player's state, the session only advertises
                // play and play/pause.
                stateBuilder = PlaybackStateCompat.Builder()
                    .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE)
                setPlaybackState(stateBuilder.build())

                setCallback(mediaSessionCallBack)

                setSessionActivity(sessionActivityPendingIntent)

                // The token is published to MediaBrowserServiceCompat so that MediaBrowser clients
                // connecting to this service reach this session.
                this@AudioMediaService.sessionToken = this.sessionToken
                isActive = true
            }

        // The connector takes over the session callback and mirrors the state of whatever player
        // switchToPlayer gives it.
        mediaSessionConnector = MediaSessionConnector(mediaSession)
        mediaSessionConnector.setPlaybackPreparer(AudioPlaybackPreparer())

        notificationManager = AudioMediaNotificationManager(
            /* context= */ this,
            /* mediaSessionToken= */ mediaSession.sessionToken, // Media Session
            /* notificationListener= */ PlayerNotificationListener(), // 開始 &&停損 Notification時傳送的Callback
        )

        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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

    /**
     * Every caller gets the same fixed root id, whatever its package.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): BrowserRoot? =
        BrowserRoot(
            /* rootId= */ "@empty@",
            /* extras= */ null,
        )

    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>,
    ) {
    }

    private fun allowBrowsing(clientPackageName: String): Boolean =
        // for example: only grant access to browse the media content to this app
        clientPackageName == packageName

    /**
     * This builds and starts the player for one entry, restores the saved speed, publishes the
     * playing info and attaches the player to the session and notification.
     */
    internal fun playAudioMediaItem(
        audioContent: KPSAudioContentEntity,
        audioMediaItem: AudioMediaItem,
        playWhenReady: Boolean = true,
    ) {
        val contentId = audioMediaItem.id
        // A stale completion is dropped here. For example, if the user picks A and then B, and A's
        // content call returns after selectPlayId became B, A is not played.
        if (contentId != selectPlayId) return
        // The old player is stopped here; getExoPlayerWithHlsDataSource then releases it before
        // building the new one.
        currentPlayer?.stop()
        val application = application
        currentPlayer = getExoPlayerWithHlsDataSource(
            application,
            audioMediaItem,
            playWhenReady,
        )
        // Polling is restarted for the new player.
        syncPlayingState()

        // Speed belongs to each player instance, so the saved rate (default 1.0) is applied to
        // every new player. The KPS_ACTION_PLAYBACK_SPEED broadcast is what stores it.
        val audioSpeedRateSetting =
            (
                SharedPrefHelper.get(
                    this,
                    "AUDIO_SPEED_RATE_SETTING",
                    1.0f,
                ) as Number
                ).toFloat()
        handleChangeSpeedRate(audioSpeedRateSetting)

        // Unlike the placeholder posts elsewhere, this one carries the real player.
        KPS.playingInfoLiveData.postValue(AudioPlayingInfo(audioContent, currentPlayIndex, audioExoPlayer))

        this@AudioMediaService.switchToPlayer(
            currentPlayer,
        )
    }

    /**
     * There are three paths. An entry already in the list with a stream URL plays once access is
     * confirmed. An entry in the list without a URL takes the URL from freshly opened content. An
     * unknown id is opened from the server and turned into a playlist with its siblings.
     */
    internal fun getAudioContentAndPrepare(contentId: String, playWhenReady: Boolean = true) {
        selectPlayId = contentId
        // indexOfFirst gives -1 when the id is not in the list.
        currentPlayIndex = audioContentList.indexOfFirst { it.id == selectPlayId }
        // Load Next Page
        audioSubtreeInfoEntity?.run {
            // This prefetches when fewer than 15 entries remain ahead. With 30 entries, index 16
            // gives 16 > 15 and loads the next page, while index 10 does not. Because this runs
            // before the -1 check, any list shorter than 14 entries triggers it, since -1 > size -
            // 15 there.
            if (!isFinished && currentPlayIndex > (audioContentList.size - 15)) {
                loadAudioListNextPage()
            }
        }
        if (currentPlayIndex == -1) {
            currentPlayIndex = 0
        }

        // The previous track's record is flushed and its player released, so nothing plays while
        // the content is being opened.
        resetPlayer()

        audioContentList.firstOrNull { it.id == selectPlayId }?.let { kpsAudioContent ->
            KPS.audioPlayListLiveData.postValue(audioContentList)

            // The playing info is posted with a null player, so the UI can show the track before
            // the player exists.
            if (kpsAudioContent.audioStreamUrl.isNotEmpty()) {
                KPS.playingInfoLiveData.postValue(AudioPlayingInfo(kpsAudioContent, currentPlayIndex, null))
                // Only entries with hasAuth get a player. The content callback's arguments are
                // ignored here, and the cached URL is played once the call returns.
                if (kpsAudioContent.hasAuth) {
                    KPS.openKPSContent(
                        selectPlayId,
                    ) { _, _, _, _, _, _, _ ->
                        playAudioMediaItem(
                            kpsAudioContent,
                            AudioMediaItem(
                                kpsAudioContent.id,
                                kpsAudioContent.audioStreamUrl.toUri(),
                                kpsAudioContent.name[0].name,
                                kpsAudioContent.parentNode?.name?.get(0)?.name ?: "",
                                kpsAudioContent.covers[0].getImageUrl(50),
                            ),
                            playWhenReady,
                        )
                    }
                } else {
                    // Without access, resetPlayer has already cleared currentPlayer. The poller
                    // therefore reports EMPTY, and the session is given a null player.
                    syncPlayingState()
                    switchToPlayer(
                        currentPlayer,
                    )
                }
            } else {
                KPS.playingInfoLiveData.postValue(AudioPlayingInfo(kpsAudioContent, currentPlayIndex, null))
                if (kpsAudioContent.hasAuth) {
                    KPS.openKPSContent(
                        selectPlayId,
                    ) { _, _, kpsContent, _, _, _, _ ->
                        // The cached entry has no stream url, so take it from the freshly loaded content
                        if (kpsContent is KPSAudioContentEntity && kpsContent.audioStreamUrl.isNotEmpty()) {
                            playAudioMediaItem(
                                kpsAudioContent,
                                AudioMediaItem(
                                    kpsAudioContent.id,
                                    kpsContent.audioStreamUrl.toUri(),
                                    kpsAudioContent.name[0].name,
                                    kpsAudioContent.parentNode?.name?.get(0)?.name ?: "",
                                    kpsAudioContent.covers[0].getImageUrl(50),
                                ),
                                playWhenReady,
                            )
                        }
                    }
                } else {
                    syncPlayingState()
                    switchToPlayer(
                        currentPlayer,
                    )
                }
            }
        } ?: kotlin.run {
            // The id is unknown locally. A result code of 0 or 500 and above is reported as
            // UNKNOWN_ERROR, and nothing else is done.
            KPS.openKPSContent(
                selectPlayId,
            ) { code, _, kpsContent, _, kpsSiblings, _, user ->
                if (code == 0 || code >= 500) {
                    KPS.kpsAudioErrorLiveData.postValue(KPSAudioError(AudioErrorType.UNKNOWN_ERROR, ""))
                    return@openKPSContent
                }

                kpsContent?.let {
                    if (KPS.isLoggedIn()) {
                        val kpsUser = user
                        val localUser = KPS.getUser()
                        if (kpsUser != null && localUser != null && kpsUser.id == localUser.id) {
                        } else {
                        }
                    }
                    // The playlist becomes this node plus its audio siblings, sorted by flatOrder.
                    // For example, a node with flatOrder 3 and siblings 1 and 2 gives [1, 2, 3],
                    // and the index resolves to 2.
                    if (it is KPSAudioContentEntity) {
                        folderId = it.parentNode?.id ?: ""
                        audioContentList.clear()
                        audioContentList.add(it)
                        kpsSiblings?.let { siblings ->
                            val list = siblings.filter { kpsContentEntity ->
                                kpsContentEntity.id != it.id
                            }

                            list.forEach { other ->
                                if (other is KPSAudioContentEntity) {
                                    audioContentList.add(other)
                                }
                            }

                            // 播放順序，照章節順序進行播放
                            audioContentList.sortBy { audioContent -> audioContent.flatOrder }
                        }
                        KPS.audioPlayListLiveData.postValue(audioContentList)
                        currentPlayIndex = audioContentList.indexOf(it)

                        // With access and a URL, playback starts immediately. With access but no
                        // URL, the service waits for KPS.getUserPermission to call back, then
                        // publishes the info with no player.
                        if (it.hasAuth) {
                            if (it.audioStreamUrl.isNotEmpty()) {
                                playAudioMediaItem(
                                    it,
                                    AudioMediaItem(
                                        it.id,
                                        it.audioStreamUrl.toUri(),
                                        it.name[0].name,
                                        it.parentNode?.name?.get(0)?.name ?: "",
                                        it.covers[0].getImageUrl(50),
                                    ),
                                    playWhenReady,
                                )
                            } else {
                                KPS.getUserPermission { _, _ ->
                                    syncPlayingState()
                                    KPS.playingInfoLiveData.postValue(AudioPlayingInfo(it, currentPlayIndex, null))
                                    switchToPlayer(
                                        currentPlayer,
                                    )
                                }
                            }
                        } else {
                            syncPlayingState()
                            KPS.playingInfoLiveData.postValue(AudioPlayingInfo(it, currentPlayIndex, null))
                            switchToPlayer(
                                currentPlayer,
                            )
                        }
                    } else {
                        // Non-audio content is reported as CONTENT_TYPE_ERROR, and a missing
                        // result as CONTENT_EMPTY_ERROR.
                        KPS.kpsAudioErrorLiveData.postValue(KPSAudioError(AudioErrorType.CONTENT_TYPE_ERROR, ""))
                    }
                } ?: kotlin.run {
                    KPS.kpsAudioErrorLiveData.postValue(KPSAudioError(AudioErrorType.CONTENT_EMPTY_ERROR, ""))
                }
            }
        }
    }

    /**
     * This turns the subtree callback into a suspending call. The callback must fire exactly once,
     * because a second resume throws. If it never fires, the coroutine and fetchAudioNextPageJob
     * stay active and block later page loads.
     */
    private suspend fun loadAudioListPage(
        leafNode: String,
        flatOrder: String,
        startId: String,
        reserved: Boolean = false,
    ):
        BaseResultEntity<List<KPSContentEntity>> =
        suspendCoroutine { continuation ->
            KPS.openKPSContentWithSubtree(
                leafNode,
                flatOrder,
                startId,
                reserved,
            ) { _, result ->
                continuation.resume(result)
            }
        }

    var syncPlayingStateJob: Job? = null

    /**
     * The previous collector is cancelled first, so only one poller posts to playingStateLiveData
     * at a time. postValue is used because the collector runs in GlobalScope rather than on the
     * main thread.
     */
    internal fun syncPlayingState() {
        syncPlayingStateJob?.cancel()
        syncPlayingStateJob = GlobalScope.launch {
            audioProgress(
                audioExoPlayer,
            ).collect {
                KPS.playingStateLiveData.postValue(it)
            }
        }
    }

    /**
     * This fetches the page after the cursor and appends it. On the first page it replaces the
     * list and starts playing index 0.
     */
    private fun loadAudioListNextPage() {
        audioSubtreeInfoEntity?.run {
            if (isFinished) return
        }

        // The lock and the isActive check allow at most one fetch in flight. A request made during
        // a fetch is dropped, not queued.
        synchronized(this@AudioMediaService) {
            if (fetchAudioNextPageJob?.isActive == true) return

            fetchAudioNextPageJob = GlobalScope.launch(Dispatchers.IO) {
                val audioSubTreeInfo = audioSubtreeInfoEntity ?: return@launch
                val leafNodeId: String = audioSubTreeInfo.leafNodeId
                val startId: String = audioSubTreeInfo.startId
                val lastFlatOrder: String = audioSubTreeInfo.flatOrder

                // The cursor's leaf node, last flatOrder and start id are passed, with reserved
                // left at false.
                when (val result = this@AudioMediaService.loadAudioListPage(leafNodeId, lastFlatOrder, startId)) {
                    is BaseResultEntity.ApiSuccess -> {
                        val audioContentEntityList = result.data.filterIsInstance<KPSAudioContentEntity>()
                        // The new cursor comes from the page's last item, and a page shorter than
                        // 15 marks the list finished. A page of 15 leaves paging open, and a page
                        // of 9 ends it. An empty page leaves the cursor unchanged.
                        if (audioContentEntityList.isNotEmpty()) {
                            // 將 AudioSubTreeInfo 暫存起來
                            audioSubtreeInfoEntity =
                                AudioSubtreeInfoEntity(
                                    leafNodeId,
                                    audioContentEntityList.last().flatOrder.toString(),
                                    audioContentEntityList.last().id.toString(),
                                    audioContentEntityList.size < 15,
                                )
                            // 將資料加入至列表
                            withContext(Dispatchers.Main) {
                            // An empty startId or flatOrder marks the first page. handleContentId
                            // sets up exactly that when it opens a folder.
                            if (startId.isEmpty() || lastFlatOrder.isEmpty()) {
                                // First page: start a new playlist
                                currentPlayIndex = 0
                                audioContentList.clear()
                            }
                            audioContentList.addAll(audioContentEntityList)
                            KPS.audioPlayListLiveData.postValue(audioContentList)
                            // 設置 播放紀錄 列的數值
                            if ((startId.isEmpty() || lastFlatOrder.isEmpty()) &&
                                audioContentList.size > currentPlayIndex
                            ) {
                                // On the first page, the entry at index 0 is prepared through
                                // getAudioContentAndPrepare, which now finds it in the list.
                                withContext(Dispatchers.Main) {
                                    getAudioContentAndPrepare(audioContentList[currentPlayIndex].id)
                                }
                            }
                            }
                        }
                        // The cursor is posted after every successful response, even when the page
                        // was empty.
                        KPS.playListState.postValue(audioSubtreeInfoEntity)
                    }
                    is BaseResultEntity.ApiError -> Unit
                    is BaseResultEntity.ApiException -> Unit
                }
            }
        }
    }

    /**
     * This resolves an id coming from the session. An audio entry is played in the context of its
     * siblings. Any other node is treated as a folder whose children are paged in from the start.
     */
    private fun handleContentId(contentId: String, playWhenReady: Boolean = true) {
        KPS.openKPSContent(
            contentId,
        ) { code, _, kpsContent, _, kpsSiblings, _, user ->
            if (code == 0 || code >= 500) {
                KPS.kpsAudioErrorLiveData.postValue(KPSAudioError(AudioErrorType.UNKNOWN_ERROR, ""))
                return@openKPSContent
            }

            if (KPS.isLoggedIn()) {
                val kpsUser = user
                val localUser = KPS.getUser()
                // A different user on the returned content posts USER_EXPIRED, but processing
                // still continues below.
                if (kpsUser != null && localUser != null && kpsUser.id != localUser.id) {
                    KPS.kpsAudioErrorLiveData.postValue(
                        KPSAudioError(
                            AudioErrorType.USER_EXPIRED,
                            "",
                        ),
                    )
                }
            }

            // If the entry is already in the list, the list is reused. Otherwise it is rebuilt
            // from the audio siblings plus the node, and the paging cursor is dropped because the
            // list no longer comes from paging.
            kpsContent?.let { kpsContentEntity ->
                if (kpsContentEntity.type == "audio" && kpsContentEntity is KPSAudioContentEntity) {
                    folderId = kpsContentEntity.parentNode?.id ?: ""
                    audioContentList.find { it.id == kpsContentEntity.id } ?: kotlin.run {
                        audioSubtreeInfoEntity = null
                        // When kpsSiblings is null, the list is not replaced, only re-sorted. The
                        // node can then be missing from it, which leads to the -1 branch below.
                        kpsSiblings?.map {
                            if (it is KPSAudioContentEntity) {
                                it
                            } else {
                                null
                            }
                        }?.let { list ->
                            audioContentList.clear()
                            // the siblings leave the node itself out
                            audioContentList.addAll(list.filterNotNull() + kpsContentEntity)
                        }

                        // 播放順序，照章節順序進行播放
                        audioContentList.sortBy { it.flatOrder }
                    }
                    KPS.audioPlayListLiveData.postValue(audioContentList)

                    selectPlayId = contentId
                    currentPlayIndex = audioContentList.indexOfFirst { it.id == selectPlayId }
                    resetPlayer()
                    // If the node is not in the list, it is played directly, but only when it has
                    // a stream URL. Without a URL nothing is prepared.
                    if (currentPlayIndex == -1) {
                        KPS.audioPlayListLiveData.postValue(audioContentList)
                        if (kpsContentEntity.audioStreamUrl.isNotEmpty()) {
                            if (kpsContentEntity.hasAuth) {
                                playAudioMediaItem(
                                    kpsContentEntity,
                                    AudioMediaItem(
                                        kpsContentEntity.id,
                                        kpsContentEntity.audioStreamUrl.toUri(),
                                        kpsContentEntity.name[0].name,
                                        kpsContentEntity.parentNode?.name?.get(0)?.name ?: "",
                                        kpsContentEntity.covers[0].getImageUrl(50),
                                    ),
                                    playWhenReady,
                                )
                            } else {
                                KPS.playingInfoLiveData.postValue(AudioPlayingInfo(kpsContentEntity, currentPlayIndex, null))
                                syncPlayingState()
                                switchToPlayer(
                                    currentPlayer,
                                )
                            }
                        }
                    } else {
                        kpsContentEntity as KPSAudioContentEntity
                        folderId = kpsContentEntity.parentNode?.id ?: ""
                        audioContentList.find { it.id == kpsContentEntity.id } ?: kotlin.run {
                            audioSubtreeInfoEntity = null
                            audioContentList.clear()
                            audioContentList.add(kpsContentEntity)
                            kpsSiblings?.let { siblings ->
                                val list = siblings.filter { it.id != kpsContentEntity.id }
                                list.forEach { other ->
                                    if (other is KPSAudioContentEntity) {
                                        audioContentList.add(other)
                                    }
                                }
                                // 播放順序，照章節順序進行播放
                                audioContentList.sortBy { it.flatOrder }
                            }
                        }
                        KPS.audioPlayListLiveData.postValue(audioContentList)
                        // The index is computed again against the current list before playback.
                        currentPlayIndex =
                            audioContentList.indexOfFirst { it.id == kpsContentEntity.id }
                        if (kpsContentEntity.hasAuth) {
                            playAudioMediaItem(
                                kpsContentEntity,
                                AudioMediaItem(
                                    kpsContentEntity.id,
                                    kpsContentEntity.audioStreamUrl.toUri(),
                                    kpsContentEntity.name[0].name,
                                    kpsContentEntity.parentNode?.name?.get(0)?.name ?: "",
                                    kpsContentEntity.covers[0].getImageUrl(50),
                                ),
                                playWhenReady,
                            )
                        } else {
                            syncPlayingState()
                            KPS.playingInfoLiveData.postValue(AudioPlayingInfo(kpsContentEntity, currentPlayIndex, null))
                            switchToPlayer(
                                currentPlayer,
                            )
                        }
                    }
                    // The cursor is posted; it is null when the list was rebuilt from siblings.
                    KPS.playListState.postValue(audioSubtreeInfoEntity)
                    return@openKPSContent
                }

                // 放進去觀看清單
                audioSubtreeInfoEntity =
                    AudioSubtreeInfoEntity(
                        kpsContentEntity.id,
                        "",
                        "",
                        false,
                    )
                // The node's id becomes the leaf of a fresh cursor with empty order and start id.
                // The first page therefore replaces the list and starts at index 0.
                loadAudioListNextPage()
            }
        }
    }

    /**
     * The record is saved first, because it needs the player's position. Then the player is
     * stopped, released and forgotten. Polling keeps running and reports EMPTY until a new player
     * appears.
     */
    private fun resetPlayer() {
        saveAudioPlayRecord()
        currentPlayer?.stop()
        currentPlayer?.release()
        currentPlayer = null
        audioExoPlayer = null
    }

    /**
     * Each action is matched against a string carrying the package prefix, built at call time.
     */
    private fun handleIntentAction(intent: Intent) {
        when (intent.action) {
            "${KPS.mContext?.packageName}ACTION_SKIP_TO_PREVIOUS" -> handleSkipPrevious()
            "${KPS.mContext?.packageName}ACTION_SKIP_TO_NEXT" -> handleSkipNext(true)
            "${KPS.mContext?.packageName}ACTION_REWIND" -> {
                // The fallback of 10 applies only when the intent has no extras at all. If extras
                // exist but lack the key, getInt returns 0.
                val value = intent.extras?.getInt("KPS_ACTION_REWIND_FAST_FORWARD_VALUE")
                    ?: 10
                handleRewind(value)
            }
            "${KPS.mContext?.packageName}ACTION_FAST_FORWARD" -> {
                val value = intent.extras?.getInt("KPS_ACTION_REWIND_FAST_FORWARD_VALUE")
                    ?: 10
                handleFastForward(value)
            }
            "${KPS.mContext?.packageName}ACTION_PAUSE_OR_PLAY" -> {
                handlePlayPause()
            }
            "${KPS.mContext?.packageName}KPS_ACTION_PLAYBACK_SPEED" -> {
                val value =
                    intent.extras?.getFloat("KPS_ACTION_PLAYBACK_SPEED_VALUE") ?: 1.0f
                // The speed is persisted, so playAudioMediaItem applies it to later players too.
                SharedPrefHelper.put(this, "AUDIO_SPEED_RATE_SETTING", value)
                handleChangeSpeedRate(value)
            }
            "${KPS.mContext?.packageName}KPS_ACTION_AUDIO_REPEAT_MODEL" -> {
                val value =
                    intent.extras?.getInt("KPS_ACTION_AUDIO_REPEAT_MODEL_VALUE") ?: 0
                // A missing value gives 0, which is REPEAT_MODE_OFF.
                handleRepeatMode(value)
            }
            "${KPS.mContext?.packageName}KPS_ACTION_AUDIO_SEEK_TO" -> {
                val value =
                    intent.extras?.getLong("KPS_ACTION_AUDIO_SEEK_TO_VALUE") ?: 0L
                // The value is an absolute position in milliseconds.
                handleSeekTo(value)
            }
            "${KPS.mContext?.packageName}KPS_ACTION_AUDIO_RESET" -> resetAudioState()
            "${KPS.mContext?.packageName}KPS_ACTION_AUDIO_LOAD_NEXT_PAGE_PLAYLIST" -> loadAudioListNextPage()
        }
    }

    private fun handleSeekTo(seekToValue: Long) {
        audioExoPlayer?.seekTo(seekToValue)
    }

    // Repeat Mode (0=no-repeat, 1=repeat one, 2=repeat all)
    private var repeatModel = Player.REPEAT_MODE_OFF
    /**
     * The mode is stored so that every new player inherits it through
     * getExoPlayerWithHlsDataSource.
     */
    private fun handleRepeatMode(newRepeatMode: Int) {
        repeatModel = newRepeatMode
        // Repeat all is done by wrapping around the playlist in handleSkipNext
        if (newRepeatMode == Player.REPEAT_MODE_ALL) {
            audioExoPlayer?.repeatMode = Player.REPEAT_MODE_OFF
        } else {
            audioExoPlayer?.repeatMode = newRepeatMode
        }
    }

    /**
     * The session's published state is read, and the command goes through transport controls, so
     * the connector applies it to the current player. Buffering counts as playing, so a toggle
     * during buffering pauses.
     */
    private fun handlePlayPause() {
        mediaSession.controller.playbackState.run {
            if (state == PlaybackStateCompat.STATE_BUFFERING || state == PlaybackStateCompat.STATE_PLAYING) {
                mediaSession.controller.transportControls.pause()
            } else {
                mediaSession.controller.transportControls.play()
            }
        }
    }

    /**
     * The index advances and wraps past the end; with 5 entries, index 4 goes to 0. An automatic
     * advance that wraps with repeat off prepares index 0 paused, and repeat all plays it. With
     * repeat one, the player loops the track itself and does not reach ENDED.
     */
    private fun handleSkipNext(isByUser: Boolean = false) {
        if (audioContentList.isEmpty()) {
            return
        }

        if (currentPlayIndex < audioContentList.size - 1) {
            currentPlayIndex++
        } else {
            currentPlayIndex = 0
        }
        if (currentPlayIndex >= 0 && currentPlayIndex < audioContentList.size) {
            if (isByUser) {
                getAudioContentAndPrepare(audioContentList[currentPlayIndex].id)
            } else {
                if (currentPlayIndex == 0 && repeatModel == Player.REPEAT_MODE_OFF) {
                    getAudioContentAndPrepare(audioContentList[currentPlayIndex].id, false)
                } else {
                    getAudioContentAndPrepare(audioContentList[currentPlayIndex].id)
                }
            }
        }
    }

    /**
     * At index 0, when more pages can still arrive, the last real entry is not loaded yet, so the
     * track restarts instead of wrapping. With 20 entries and an unfinished cursor, index 0 seeks
     * to 0. With no cursor or a finished one, it moves to index 19.
     */
    private fun handleSkipPrevious() {
        if (audioContentList.isEmpty()) {
            return
        }
        if (currentPlayIndex > 0) {
            currentPlayIndex--
        } else {
            if (audioSubtreeInfoEntity?.isFinished == false) {
                // Go to head (Never turn back prev)
                this.handleSeekTo(0)
                return
            } else {
                currentPlayIndex = audioContentList.size - 1
            }
        }

        getAudioContentAndPrepare(contentId = audioContentList[currentPlayIndex].id)
    }

    /**
     * Seconds are converted to milliseconds relative to the current position. At 42000 ms,
     * rewinding 10 seeks to 32000.
     */
    private fun handleRewind(rewindSecond: Int) {
        audioExoPlayer?.apply {
            val rewindToValue: Long = this.currentPosition - (rewindSecond * 1000)
            seekTo(rewindToValue)
        }
    }

    /**
     * At 42000 ms, fast-forwarding 10 seeks to 52000.
     */
    private fun handleFastForward(fastForwardSecond: Int) {
        audioExoPlayer?.apply {
            val fastForwardToValue: Long = this.currentPosition + (fastForwardSecond * 1000)
            seekTo(fastForwardToValue)
        }
    }

    /**
     * The single-argument constructor changes only the speed and leaves pitch at 1.
     */
    private fun handleChangeSpeedRate(newSpeedRate: Float) {
        audioExoPlayer?.playbackParameters =
            PlaybackParameters(
                newSpeedRate,
            )
    }

    /**
     * Only the player is released here; the field keeps its reference until the caller overwrites
     * or clears it.
     */
    private fun release() {
        releaseExoPlayer()
    }

    private fun releaseExoPlayer() {
        audioExoPlayer?.release()
    }

    /**
     * A record opens with speed 1.0 and zeroed end fields, which saveAudioPlayRecord fills in, and
     * the start is reported to the KPS play event callback.
     */
    private fun buildNewAudioPlayRecord(
        bookId: String,
        bookName: String,
        trackId: String,
        trackName: String,
        totalDuration: Long,
        startPosition: Long,
    ) {
        val currentTimestamp = System.currentTimeMillis()
        audioPlayRecord = AudioPlayRecord(
            bookId = bookId,
            bookName = bookName,
            trackId = trackId,
            trackName = trackName,
            totalDuration = totalDuration,
            playDuration = 0,
            startPosition = startPosition,
            endPosition = 0,
            speedRate = 1.0f,
            start_timestamp = currentTimestamp,
            end_timestamp = 0,
        )

        KPS.kpsAudioPlayEventCallback?.onAudioPlayStart(
            bookId,
            bookName,
            totalDuration,
            trackId,
            trackName,
            startPosition,
        )
    }

    /**
     * This closes the open record using the player's state. Positions are in whole seconds:
     * starting at 0, a position of 125400 ms gives endPosition 125 and playDuration 125. The
     * duration is the span of positions, so seeks change it. Nothing happens without a player or a
     * record. Clearing the record afterwards means each record reports its stop once.
     */
    private fun saveAudioPlayRecord() {
        audioExoPlayer?.apply {
            audioPlayRecord?.run {
                val currentPosition = this@apply.currentPosition / 1000
                endPosition = currentPosition
                playDuration = endPosition - this.startPosition
                speedRate = this@apply.playbackParameters.speed
                end_timestamp = System.currentTimeMillis()
                KPS.kpsAudioPlayEventCallback?.onAudioPlayStopped(
                    this.bookId,
                    this.bookName,
                    this.trackId,
                    this.trackName,
                    this.totalDuration,
                    this.playDuration,
                    this.startPosition,
                    this.endPosition,
                    this.speedRate,
                    this.start_timestamp,
                    this.end_timestamp,
                )
                audioPlayRecord = null
            }
        }
    }

    /**
     * This tears playback down without stopping the service. It closes the record, hides the
     * notification, releases the player, empties the list, nulls the LiveData values, stops
     * polling and drops the paging cursor.
     */
    private fun resetAudioState() {
        saveAudioPlayRecord()
        notificationManager.hideNotification()
        // Release Player
        audioExoPlayer?.apply {
            stop()
            release()
            audioExoPlayer = null
        }
        // Reset
        audioContentList.clear()
        KPS.playingInfoLiveData.postValue(null)
        KPS.playingStateLiveData.postValue(null)
        syncPlayingStateJob?.cancel()
        audioSubtreeInfoEntity = null
    }

    // ---------------------- Audio Media Service [End] -------------------------
}
