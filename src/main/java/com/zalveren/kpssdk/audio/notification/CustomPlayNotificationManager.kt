/*
 * Builds the media-playback notification for an ExoPlayer Player, showing only previous,
 * play-or-pause and next buttons, all of them also in the compact view. The nested Builder
 * collects channel, icon, listener and adapter settings through chained setters. Its build method
 * optionally creates the notification channel, then passes every setting to the protected
 * constructor in one call. The base PlayerNotificationManager calls getActions and
 * getActionIndicesForCompactView, which must stay in step with each other. It also calls
 * createNotification, whose result this class changes so the notification is not ongoing, is high
 * priority and is cancelled when tapped.
 */
package com.zalveren.kpssdk.audio.notification

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultMediaDescriptionAdapter
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.util.NotificationUtil

/**
 * Only the nested Builder calls this protected constructor. Each argument is forwarded unchanged
 * to the base class, in the same order.
 */
class CustomPlayNotificationManager protected constructor(
    context: Context,
    channelId: String,
    notificationId: Int,
    mediaDescriptionAdapter: PlayerNotificationManager.MediaDescriptionAdapter,
    notificationListener: PlayerNotificationManager.NotificationListener?,
    customActionReceiver: PlayerNotificationManager.CustomActionReceiver?,
    smallIconResourceId: Int,
    playActionIconResourceId: Int,
    pauseActionIconResourceId: Int,
    stopActionIconResourceId: Int,
    rewindActionIconResourceId: Int,
    fastForwardActionIconResourceId: Int,
    previousActionIconResourceId: Int,
    nextActionIconResourceId: Int,
    groupKey: String?
) : PlayerNotificationManager(
    context,
    channelId,
    notificationId,
    mediaDescriptionAdapter,
    notificationListener,
    customActionReceiver,
    smallIconResourceId,
    playActionIconResourceId,
    pauseActionIconResourceId,
    stopActionIconResourceId,
    rewindActionIconResourceId,
    fastForwardActionIconResourceId,
    previousActionIconResourceId,
    nextActionIconResourceId,
    groupKey
) {
    /**
     * Produces exactly three action names on each call, and the middle one depends on the current
     * player state. Example: a playing track yields previous, ACTION_PAUSE, next, and the same
     * track after pausing yields previous, ACTION_PLAY, next.
     */
    override fun getActions(player: Player): MutableList<String> {
        val stringActions = ArrayList<String>()
        stringActions.add("ACTION_SKIP_TO_PREVIOUS")
        if (shouldShowPauseButton(player)) {
            stringActions.add(ACTION_PAUSE)
        } else {
            stringActions.add(ACTION_PLAY)
        }
        stringActions.add("ACTION_SKIP_TO_NEXT")
        return stringActions
    }

    // Previous, play/pause and next are all shown in the compact view
    override fun getActionIndicesForCompactView(actionNames: MutableList<String>, player: Player): IntArray {
        // The indices ignore actionNames and assume getActions returned exactly three entries, in
        // the order previous, play/pause, next. Adding or removing an action there would make
        // these indices point at the wrong button or past the end of the list.
        return IntArray(3) { i -> i }
    }

    /**
     * Pause is offered only while the player intends to play and is neither idle nor finished.
     * Example: buffering with playWhenReady true gives pause. Ready with playWhenReady false, or
     * ended with playWhenReady still true, gives play.
     */
    private fun shouldShowPauseButton(player: Player): Boolean {
        return (player.playbackState != Player.STATE_ENDED
                && player.playbackState != Player.STATE_IDLE
                && player.playWhenReady
                )
    }
    override protected fun createNotification(
        player: Player,
        builder: NotificationCompat.Builder?,
        ongoing: Boolean,
        largeIcon: Bitmap?
    ): NotificationCompat.Builder? {
        // The ?. operator passes a null result from the base class through as null. Otherwise the
        // three settings below override whatever the base class set on the same builder.
        return super.createNotification(player, builder, ongoing, largeIcon)?.apply {
            // This is forced to false whatever the ongoing argument was, so the notification is
            // not marked ongoing even during playback.
            setOngoing(false)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            // Lets a tap on the notification body dismiss it.
            setAutoCancel(true)
        }
    }

    /**
     * Each chained setter assigns one field and returns this, so the calls can come in any order
     * before build. Fields that are never set keep the defaults declared below.
     */
    class Builder(
        protected val context: Context,
        protected val notificationId: Int,
        protected val channelId: String
    ) {
        /**
         * A value of 0 means no channel name is set, and build then skips creating the channel.
         */
        protected var channelNameResourceId = 0
        protected var channelDescriptionResourceId = 0
        /**
         * This is used only when build creates the channel, which happens only when
         * channelNameResourceId is nonzero.
         */
        protected var channelImportance = NotificationUtil.IMPORTANCE_LOW
        protected var notificationListener: PlayerNotificationManager.NotificationListener? =
            null
        protected var customActionReceiver: PlayerNotificationManager.CustomActionReceiver? =
            null
        /**
         * The icon defaults come from the ExoPlayer UI library's drawables.
         */
        protected var smallIconResourceId = R.drawable.exo_notification_small_icon
        protected var playActionIconResourceId = R.drawable.exo_notification_play
        protected var pauseActionIconResourceId = R.drawable.exo_notification_pause
        protected var stopActionIconResourceId = R.drawable.exo_notification_stop
        protected var rewindActionIconResourceId = R.drawable.exo_notification_rewind
        protected var fastForwardActionIconResourceId =
            R.drawable.exo_notification_fastforward
        protected var previousActionIconResourceId = R.drawable.exo_notification_previous
        protected var nextActionIconResourceId = R.drawable.exo_notification_next
        protected var groupKey: String? = null
        protected var mediaDescriptionAdapter: PlayerNotificationManager.MediaDescriptionAdapter

        /**
         * The default adapter is given null as its content intent. Calling
         * setMediaDescriptionAdapter replaces it.
         */
        init {
            mediaDescriptionAdapter =
                DefaultMediaDescriptionAdapter(null)
        }

        fun setChannelNameResourceId(channelNameResourceId: Int): Builder {
            this.channelNameResourceId = channelNameResourceId
            return this
        }

        fun setChannelDescriptionResourceId(channelDescriptionResourceId: Int): Builder {
            this.channelDescriptionResourceId = channelDescriptionResourceId
            return this
        }

        fun setChannelImportance(channelImportance: Int): Builder {
            this.channelImportance = channelImportance
            return this
        }

        fun setNotificationListener(notificationListener: PlayerNotificationManager.NotificationListener?): Builder {
            this.notificationListener = notificationListener
            return this
        }

        fun setCustomActionReceiver(customActionReceiver: PlayerNotificationManager.CustomActionReceiver?): Builder {
            this.customActionReceiver = customActionReceiver
            return this
        }

        fun setSmallIconResourceId(smallIconResourceId: Int): Builder {
            this.smallIconResourceId = smallIconResourceId
            return this
        }

        fun setPlayActionIconResourceId(playActionIconResourceId: Int): Builder {
            this.playActionIconResourceId = playActionIconResourceId
            return this
        }

        fun setPauseActionIconResourceId(pauseActionIconResourceId: Int): Builder {
            this.pauseActionIconResourceId = pauseActionIconResourceId
            return this
        }

        fun setStopActionIconResourceId(stopActionIconResourceId: Int): Builder {
            this.stopActionIconResourceId = stopActionIconResourceId
            return this
        }

        fun setRewindActionIconResourceId(rewindActionIconResourceId: Int): Builder {
            this.rewindActionIconResourceId = rewindActionIconResourceId
            return this
        }

        fun setFastForwardActionIconResourceId(fastForwardActionIconResourceId: Int): Builder {
            this.fastForwardActionIconResourceId = fastForwardActionIconResourceId
            return this
        }

        fun setPreviousActionIconResourceId(previousActionIconResourceId: Int): Builder {
            this.previousActionIconResourceId = previousActionIconResourceId
            return this
        }

        fun setNextActionIconResourceId(nextActionIconResourceId: Int): Builder {
            this.nextActionIconResourceId = nextActionIconResourceId
            return this
        }

        fun setGroup(groupKey: String?): Builder {
            this.groupKey = groupKey
            return this
        }

        fun setMediaDescriptionAdapter(mediaDescriptionAdapter: PlayerNotificationManager.MediaDescriptionAdapter): Builder {
            this.mediaDescriptionAdapter = mediaDescriptionAdapter
            return this
        }

        /**
         * Returns the base type, although the object built is always a
         * CustomPlayNotificationManager. The channel is created first, so it already exists when
         * the manager later posts to channelId.
         */
        fun build(): PlayerNotificationManager {
            // If channelNameResourceId is left at 0, no channel is created here. The caller must
            // then already have created a channel with channelId.
            if (channelNameResourceId != 0) {
                NotificationUtil.createNotificationChannel(
                    context,
                    channelId,
                    channelNameResourceId,
                    channelDescriptionResourceId,
                    channelImportance
                )
            }
            // The arguments follow the constructor's parameter order exactly. Most of them are
            // Ints, so swapping two would still compile but would show the wrong icons.
            return CustomPlayNotificationManager(
                context,
                channelId,
                notificationId,
                mediaDescriptionAdapter,
                notificationListener,
                customActionReceiver,
                smallIconResourceId,
                playActionIconResourceId,
                pauseActionIconResourceId,
                stopActionIconResourceId,
                rewindActionIconResourceId,
                fastForwardActionIconResourceId,
                previousActionIconResourceId,
                nextActionIconResourceId,
                groupKey
            )
        }
    }
}
