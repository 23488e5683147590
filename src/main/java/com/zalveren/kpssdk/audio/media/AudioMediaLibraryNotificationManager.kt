/*
 * Shows a media3 playback notification for whichever Player is attached, with previous and next
 * buttons in the compact view. The inner DescriptionAdapter supplies the title, the album text, a
 * broadcast content intent and the artwork. Artwork is cached by URI, loaded through Glide on the
 * IO dispatcher inside a coroutine on this class's MainScope, and handed back later through the
 * BitmapCallback. The private receiver adds skip-previous and skip-next actions as broadcast
 * PendingIntents tagged with the manager's instance id. Callers attach a player with
 * showNotificationForPlayer and detach it with hideNotification.
 */
package com.zalveren.kpssdk.audio.media

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.ui.PlayerNotificationManager
import com.bumptech.glide.Glide
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.KPS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The stored context is used by the adapter for intents, Glide and drawables. Coroutines launched
 * here run on the main thread.
 */
class AudioMediaLibraryNotificationManager(
    val context: Context,
    notificationListener: PlayerNotificationManager.NotificationListener
) : CoroutineScope by MainScope() {

    /**
     * Uses notification id 2001 and channel id "com.audio.player", with the channel name and
     * description taken from string resources.
     */
    private val notificationManager =
        PlayerNotificationManager.Builder(
                context,
                2001,
                "com.audio.player"
            )
            .setChannelNameResourceId(R.string.kps_audio_channel_name)
            .setChannelDescriptionResourceId(R.string.kps_audio_channel_desc)
            .setMediaDescriptionAdapter(DescriptionAdapter())
            .setNotificationListener(notificationListener)
            .setCustomActionReceiver(AudioCustomActionReceiver())
            .build()
            .apply {
                setUseNextActionInCompactView(true)
                setUsePreviousActionInCompactView(true)
            }

    fun hideNotification() {
        // Passing null detaches the current player, which removes the notification.
        notificationManager.setPlayer(null)
    }

    fun showNotificationForPlayer(player: Player?) {

        // A null player is ignored, so any player already attached keeps its notification.
        player?.let { notificationManager.setPlayer(it) }
    }

    inner class DescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {
        /**
         * Holds the last requested artwork URI and its loaded bitmap. The bitmap stays null while
         * a load is running or after a load fails.
         */
        var currentIconUri: Uri? = null
        var currentBitmap: Bitmap? = null

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            val notificationContentIntent =
                Intent()
                    .apply {
                        setPackage(context.packageName)
                        // The content id extra comes from the metadata extras, or is "" when the
                        // key is absent. It is null when there are no extras at all.
                        action = "${context.packageName}.kps.audio.action.BROWSABLE"
                        putExtra(
                            "KPS_AUDIO_CONTENT_ID",
                            player.mediaMetadata.extras?.getString(
                                "KPS_AUDIO_CONTENT_ID",
                                ""
                            )
                        )
                    }
            // Request code 0 with FLAG_UPDATE_CURRENT means each call replaces the extras of the
            // same pending intent.
            return PendingIntent.getBroadcast(
                context,
                0,
                notificationContentIntent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        override fun getCurrentContentText(player: Player): CharSequence? {
            return player.mediaMetadata.albumTitle
        }

        override fun getCurrentContentTitle(player: Player): CharSequence {
            // Falls back to an empty title because this method must return a non-null value.
            return player.mediaMetadata.displayTitle ?: ""
        }

        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? {
            val iconUri = player.mediaMetadata.artworkUri
            // This is a cache hit only when the URI matches and its bitmap has finished loading. A
            // repeat call while a load is still running starts another load.
            if (currentIconUri == iconUri && currentBitmap != null) {
                return currentBitmap
            }
            // The URI is recorded before launching so that the check below can throw away results
            // that come back for an older URI.
            currentIconUri = iconUri
            currentBitmap = null
            launch {
                try {
                    // A null artwork URI goes straight to the default drawable. A failed Glide
                    // load throws into the catch block, so no bitmap is delivered.
                    val iconImage = iconUri
                        ?.let { resolveUriAsBitmap(it) }
                        ?: getDefaultBitmap(context)
                    // A load for an earlier URI that ends late is not kept for the new one.
                    if (currentIconUri == iconUri) {
                        currentBitmap = iconImage
                        // The callback fires only for a non-null bitmap. For example, a missing
                        // default drawable sends nothing.
                        currentBitmap?.also { callback.onBitmap(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // If it's not cached, return null and load asynchronously
            return null
        }

        suspend fun resolveUriAsBitmap(uri: Uri): Bitmap? {
            // The blocking get() runs on the IO dispatcher so the main thread does not wait, and
            // it requests a 144 by 144 bitmap.
            return withContext(Dispatchers.IO) {
                // Block on downloading artwork.
                Glide.with(context)
                    .applyDefaultRequestOptions(glideOptions)
                    .asBitmap()
                    .load(uri)
                    .submit(
                        NOTIFICATION_LARGE_ICON_SIZE,
                        NOTIFICATION_LARGE_ICON_SIZE
                    )
                    .get()
            }
        }

        fun getDefaultBitmap(context: Context): Bitmap? {
            return ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_icon_quote_1
                )
                ?.toBitmap()
        }
    }

    private class AudioCustomActionReceiver : PlayerNotificationManager.CustomActionReceiver {
        override fun createCustomActions(
            context: Context,
            instanceId: Int
        ): MutableMap<String, NotificationCompat.Action> {
            // Map keys must match the names returned by getCustomActions, because those names are
            // looked up here.
            val actions = mutableMapOf<String, NotificationCompat.Action>()
            // Previous action
            actions["ACTION_SKIP_TO_PREVIOUS"] =
                NotificationCompat.Action(
                    androidx.media3.ui.R.drawable.exo_notification_previous,
                    context.getString(
                        com.google.android.exoplayer2.ui.R.string.exo_controls_previous_description
                    ),
                    createBroadcastIntent(
                        "${KPS.mContext?.packageName}ACTION_SKIP_TO_PREVIOUS",
                        context,
                        instanceId
                    )
                )
            // Next action
            actions["ACTION_SKIP_TO_NEXT"] =
                NotificationCompat.Action(
                    androidx.media3.ui.R.drawable.exo_notification_next,
                    context.getString(
                        com.google.android.exoplayer2.ui.R.string.exo_controls_next_description
                    ),
                    createBroadcastIntent(
                        "${KPS.mContext?.packageName}ACTION_SKIP_TO_NEXT",
                        context,
                        instanceId
                    )
                )

            return actions
        }

        override fun getCustomActions(player: Player): MutableList<String> {
            // The list order sets the button order: previous, then next.
            val customActions = mutableListOf<String>()
            customActions.add("ACTION_SKIP_TO_PREVIOUS")
            customActions.add("ACTION_SKIP_TO_NEXT")
            return customActions
        }

        override fun onCustomAction(player: Player, action: String, intent: Intent) {
        }

        private fun createBroadcastIntent(
            action: String,
            context: Context,
            instanceId: Int
        ): PendingIntent {
            val intent =
                Intent(action).setPackage(context.packageName).putExtra("INSTANCE_ID", instanceId)
            // The instanceId is used as the request code. The two actions stay distinct
            // PendingIntents because their action strings differ.
            return PendingIntent.getBroadcast(
                context,
                instanceId,
                intent,
                if (Util.SDK_INT >= Build.VERSION_CODES.M) {
                    @SuppressLint("InlinedApi") PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }
    }
}
