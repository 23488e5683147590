/*
 * Builds and drives the media-style playback notification for audio through ExoPlayer's
 * PlayerNotificationManager, tied to a media session token. The constructor sets up the manager
 * with two helpers: a description adapter that reads titles and artwork from the player's
 * metadata, and a receiver that adds previous and next buttons. Callers then attach a player with
 * showNotificationForPlayer and detach it with hideNotification. Artwork loads asynchronously on
 * the class's main-thread coroutine scope. The result is cached per artwork URI and handed back
 * through the library's bitmap callback.
 */
package com.zalveren.kpssdk.audio.notification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.Util
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.KPS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The class is itself a CoroutineScope on the main dispatcher, so coroutines launched by the
 * adapter start on the main thread unless they switch context.
 */
internal class AudioMediaNotificationManager(
    val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) : CoroutineScope by MainScope() {

    private val notificationManager: PlayerNotificationManager

    init {
        // The controller is built from the same session token, so the adapter can read that
        // session's activity intent.
        val mediaController = MediaControllerCompat(context, sessionToken)
        notificationManager = CustomPlayNotificationManager.Builder(context, AUDIO_MEDIA_NOTIFICATION_ID, AUDIO_MEDIA_CHANNEL_ID)
                .setChannelNameResourceId(R.string.kps_audio_channel_name)
                .setChannelDescriptionResourceId(R.string.kps_audio_channel_desc)
                .setMediaDescriptionAdapter(DescriptionAdapter(mediaController))
                .setNotificationListener(notificationListener)
                .setCustomActionReceiver(AudioCustomActionReceiver())
                .build()

        // Linking the token makes this the session's media-style notification, and the
        // compact-view flags keep previous and next among the buttons shown when collapsed.
        notificationManager.setMediaSessionToken(sessionToken)
        notificationManager.setUseNextActionInCompactView(true)
        notificationManager.setUsePreviousActionInCompactView(true)
    }

    fun hideNotification() {
        // Passing null detaches the player, which lets the library cancel the notification.
        notificationManager.setPlayer(null)
    }

    fun showNotificationForPlayer(player: Player?) {
        // A null player is ignored, so whatever player is already attached stays.
        if (player != null) {
            notificationManager.setPlayer(player)
        }
    }

    private inner class DescriptionAdapter(private val controller: MediaControllerCompat) : PlayerNotificationManager.MediaDescriptionAdapter {

        /**
         * These hold the URI whose artwork is loading or cached and the bitmap loaded for it; the
         * bitmap stays null until that load finishes.
         */
        var currentIconUri: Uri? = null
        var currentBitmap: Bitmap? = null

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            // From Android P on, a tap opens the session activity; older versions send a
            // package-restricted broadcast carrying the content id from the metadata extras, which
            // is empty if the key is absent and null if there are no extras.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                controller.sessionActivity
            } else {
                val browseIntent = Intent().apply {
                    setPackage(context.packageName)
                    action = context.packageName + ".kps.audio.action.BROWSABLE"
                    putExtra("KPS_AUDIO_CONTENT_ID", player.mediaMetadata.extras?.getString("KPS_AUDIO_CONTENT_ID", ""))
                }
                // Request code 0 with FLAG_UPDATE_CURRENT means every call rewrites the extras of
                // one shared pending intent.
                PendingIntent.getBroadcast(context, 0, browseIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }

        override fun getCurrentSubText(player: Player): CharSequence? {
            return super.getCurrentSubText(player)
        }

        override fun getCurrentContentText(player: Player): CharSequence? {
            return player.mediaMetadata.albumTitle
        }

        override fun getCurrentContentTitle(player: Player): CharSequence {
            return player.mediaMetadata.displayTitle ?: ""
        }

        /**
         * Returns the cached bitmap only when the URI is unchanged and already loaded; otherwise
         * it resets the cache, starts a load and returns null, and the bitmap arrives later via
         * callback. Example: uri1 loaded returns its bitmap at once; a switch to uri2 returns null
         * now, then the callback delivers it.
         */
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val iconUri: Uri? = player.mediaMetadata.artworkUri

            if (currentIconUri != iconUri || currentBitmap == null) {
                currentIconUri = iconUri
                currentBitmap = null

                launch {
                    try {
                        // A missing artwork URI falls back to the bundled drawable.
                        val bitmap = iconUri?.let { resolveUriAsBitmap(it) } ?: run {
                            getDefaultBitmap(context)
                        }
                        // This check stops a slow load for an earlier track from overwriting the
                        // artwork of a track selected since.
                        if (currentIconUri == iconUri) {
                            currentBitmap = bitmap
                            bitmap?.let { callback.onBitmap(it) }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                return currentBitmap
            }

            return null
        }

        /**
         * Glide's blocking get() runs on the IO dispatcher so the main thread is not held, and
         * asks for a square icon of NOTIFICATION_LARGE_ICON_SIZE pixels.
         */
        private suspend fun resolveUriAsBitmap(uri: Uri): Bitmap? {
            return withContext(Dispatchers.IO) {
                Glide.with(context)
                        .applyDefaultRequestOptions(glideOptions)
                        .asBitmap()
                        .load(uri)
                        .submit(NOTIFICATION_LARGE_ICON_SIZE, NOTIFICATION_LARGE_ICON_SIZE)
                        .get()
            }
        }

        private fun getDefaultBitmap(context: Context): Bitmap? {
            return ContextCompat.getDrawable(context, R.drawable.ic_icon_quote_1)?.toBitmap()
        }
    }

    @SuppressLint("RestrictedApi")
    private class AudioCustomActionReceiver : PlayerNotificationManager.CustomActionReceiver {
        /**
         * Each button fires a broadcast whose action is KPS.mContext's package name followed by
         * the constant, while the map keys are the bare constants listed by getCustomActions,
         * which must match them.
         */
        override fun createCustomActions(context: Context, instanceId: Int): MutableMap<String, NotificationCompat.Action> {
            val previous = NotificationCompat.Action(
                com.google.android.exoplayer2.ui.R.drawable.exo_notification_previous,
                context.getString(com.google.android.exoplayer2.ui.R.string.exo_controls_previous_description),
                createBroadcastIntent("${KPS.mContext?.packageName}$KPS_ACTION_AUDIO_SKIP_TO_PREVIOUS", context, instanceId)
            )
            val next = NotificationCompat.Action(
                com.google.android.exoplayer2.ui.R.drawable.exo_notification_next,
                context.getString(com.google.android.exoplayer2.ui.R.string.exo_controls_next_description),
                createBroadcastIntent("${KPS.mContext?.packageName}$KPS_ACTION_AUDIO_SKIP_TO_NEXT", context, instanceId)
            )

            return hashMapOf(KPS_ACTION_AUDIO_SKIP_TO_PREVIOUS to previous, KPS_ACTION_AUDIO_SKIP_TO_NEXT to next)
        }

        override fun getCustomActions(player: Player): MutableList<String> {
            return mutableListOf(KPS_ACTION_AUDIO_SKIP_TO_PREVIOUS, KPS_ACTION_AUDIO_SKIP_TO_NEXT)
        }

        override fun onCustomAction(player: Player, action: String, intent: Intent) {
        }

        private fun createBroadcastIntent(action: String, context: Context, instanceId: Int): PendingIntent {
            val intent = Intent(action).setPackage(context.packageName)
            intent.putExtra("INSTANCE_ID", instanceId)
            // Using instanceId as the request code keeps intents of different notification
            // instances distinct; FLAG_IMMUTABLE is added only from API 23, where it exists.
            return PendingIntent.getBroadcast(
                context,
                instanceId,
                intent,
                if (Util.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }
}
