/*
 * Keeps one process-wide link to a media browser service and exposes it as LiveData and a
 * controller. Construction starts connect(). onConnected builds the controller from the session
 * token and registers a callback that forwards playback states, and isConnected follows the
 * connection. controller and transportControls are null until the first connection.
 */
package com.zalveren.kpssdk.audio

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

/**
 * The SDK's connection to AudioMediaService: a MediaBrowserCompat that, once connected, holds a
 * MediaControllerCompat on the service's session and mirrors its playback state.
 */
class AudioMediaServiceConnection(context: Context, serviceComponent: ComponentName) {
    val isConnected = MutableLiveData(false)
    val playbackState = MutableLiveData(EMPTY_PLAYBACK_STATE)

    var controller: MediaControllerCompat? = null
        private set

    val transportControls: MediaControllerCompat.TransportControls?
        get() = controller?.transportControls

    /**
     * Must be initialised before mediaBrowser, which receives it in its constructor.
     */
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
    private val mediaBrowser = MediaBrowserCompat(
        context,
        serviceComponent,
        mediaBrowserConnectionCallback, null
    ).apply { connect() }

    private inner class MediaBrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            controller = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }
            // postValue lets any thread update the value. Observers get it on the main thread, and
            // of several quick posts only the last.
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state becomes EMPTY_PLAYBACK_STATE: STATE_NONE at position 0 and speed 0.
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onSessionDestroyed() {
            // Handled as a suspension: isConnected goes false and the controller is kept.
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }

    companion object {
        private val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
            .build()

        @Volatile
        private var instance: AudioMediaServiceConnection? = null

        fun getInstance(context: Context, serviceComponent: ComponentName) =
            instance ?: synchronized(this) {
                instance ?: AudioMediaServiceConnection(context, serviceComponent)
                    .also { instance = it }
            }
    }
}
