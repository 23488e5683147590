/*
 * Builds and posts a high-priority notification for a push message. createChannel ensures the
 * channel exists on Android 8 and later, and a PendingIntent wraps the given intent. An image that
 * loads turns the big-text layout into a big-picture one. Every call posts a separate notification
 * rather than updating an earlier one.
 */
package com.lanvetec.lr1975.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.lanvetec.lr1975.R

/**
 * Posts push messages on the app's own channel; a tap starts the given intent.
 */
class NotificationUtil(private val context: Context) {

    companion object {
        /**
         * Once a channel exists, the system keeps its importance and the user's settings for this
         * id. Changing the importance below has no effect on devices that already have the
         * channel.
         */
        const val FCM_CHANNEL_ID = "lr1975_fcm"
    }

    /**
     * Loads the image, if any, on the calling thread, so it must not run on the main thread (the
     * FCM service calls it from its worker). An image that fails to load (or the text "null" that
     * KpsFcmService passes for a notification without one) is left out.
     */
    fun postFCMNotification(title: String, body: String, imageUrl: String?, intent: Intent) {
        createChannel()

        // The current time in milliseconds, cut to an Int, is the request code, so separate posts
        // get separate PendingIntents. Two posts in the same millisecond would share one, and
        // FLAG_UPDATE_CURRENT gives it the newer extras.
        val pendingIntent = PendingIntent.getActivity(
            context, System.currentTimeMillis().toInt(), intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = NotificationCompat.Builder(context, FCM_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        loadImage(imageUrl)?.let { bitmap ->
            builder.setLargeIcon(bitmap)
            // Replaces the big-text style set above, and the body moves to the summary line.
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(body))
        }

        // The notification id is time-based too, so each post adds a notification instead of
        // replacing the last one.
        NotificationManagerCompat.from(context).notify(System.currentTimeMillis().toInt(), builder.build())
    }

    private fun createChannel() {
        // Channels exist only from Android 8. Before that, the builder's priority alone sets how
        // prominent the notification is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                FCM_CHANNEL_ID,
                context.getString(R.string.fcm_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = context.getString(R.string.fcm_channel_desc)
            // Runs on every post. Creating a channel that already exists only updates its name and
            // description.
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    private fun loadImage(imageUrl: String?): Bitmap? {
        if (imageUrl.isNullOrEmpty()) return null
        return try {
            // submit().get() blocks until Glide finishes or fails. Any exception, including a bad
            // URL, yields null.
            Glide.with(context).asBitmap().load(imageUrl).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
