/*
 * Gives Robolectric's runtime the decoder, audio output and session routing that the SDK's player
 * depends on, and moves time for tests that use them. start registers the decoder, drops any
 * connection left by an earlier test, inits KPS, then creates AudioMediaService and hands its
 * binder to Robolectric before waiting for the connection. advance and until step the main looper
 * in slices matched to real elapsed time, and ClockedAudioTrack turns those slices into playback
 * head movement. stop undoes start and must follow every start, since the SDK keeps its state in
 * process-wide objects.
 */
package com.zalveren.kpssdk.audio

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.AudioTrack
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.media.session.ISession
import android.media.session.ISessionController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import androidx.media.MediaBrowserServiceCompat
import com.lanvetec.lr1975.R
import com.zalveren.kpssdk.audio.api.mediaReset
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.init
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaSessionManager
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * What Robolectric lacks to play the SDK's audio as a device does: an "audio/mpeg" decoder (an MP3
 * frame in, as long a silence out), an audio output whose playback head moves with the clock at the
 * track's sample rate, and a media session service that routes a controller's calls to the session.
 * A test class that plays adds
 * `@Config(application = Application::class, shadows = [AudioTestHost.ClockedAudioTrack::class, AudioTestHost.RoutedSessionManager::class])`,
 * calls [start] first (it inits the SDK) and [stop] last, and moves time with [advance] or [until].
 */
object AudioTestHost {
    /**
     * Controller of the running service, kept so stop can destroy it; null before start and after
     * stop.
     */
    private var service: ServiceController<AudioMediaService>? = null

    @Implements(AudioTrack::class)
    class ClockedAudioTrack : ShadowAudioTrack() {
        @RealObject private lateinit var track: AudioTrack
        /**
         * Microseconds of playing time counted so far; this is turned into frames on each head
         * query.
         */
        private var playedUs = 0L
        /**
         * Uptime of the previous head query; -1 until the first query, so that query adds no time.
         */
        private var lastMs = -1L

        /** Frames played so far: the clock's time in PLAYING state, never more than were written. */
        @Implementation
        override fun getPlaybackHeadPosition(): Int {
            val now = SystemClock.uptimeMillis()
            // Time counts only while the real track is PLAYING, so a paused or stopped track's
            // head stays put between queries.
            if (track.playState == AudioTrack.PLAYSTATE_PLAYING && lastMs >= 0) playedUs += (now - lastMs) * 1000
            lastMs = now
            val frames = playedUs * track.sampleRate / 1_000_000
            // Frames are capped at what was written. Example at 44100 Hz with 2000 ms played:
            // playedUs 2,000,000 gives 88,200 frames. If only 50,000 frames were written, the head
            // returns 50,000 and playedUs drops to 50,000 × 1,000,000 / 44100 = 1,133,786, so it
            // cannot run ahead once more data arrives.
            return minOf(frames, super.getPlaybackHeadPosition().toLong()).toInt().also { playedUs = it * 1_000_000L / track.sampleRate }
        }

        @Implementation
        override fun flush() {
            super.flush()
            // flush discards the written data, so played time restarts from zero along with it.
            playedUs = 0
        }
    }

    /**
     * Robolectric's media session service is a stub that answers nothing: a controller's calls
     * (play, pause, prepareFromSearch...) reach the session's callback here, as the system routes them.
     */
    @Implements(MediaSessionManager::class)
    class RoutedSessionManager : ShadowMediaSessionManager() {
        @Implementation
        protected fun createSession(callback: MediaSession.CallbackStub, tag: String, info: Bundle?): ISession {
            val controller = proxy(ISessionController::class.java) { m, a ->
                // prepareFromSearch(pkg, query, extras) -> onPrepareFromSearch(pkg, pid, uid, query, extras)
                val name = "on" + m.name.removePrefix("send").replaceFirstChar { it.uppercase() }
                // The method name becomes a callback name, and the lookup expects two more
                // parameters than the controller call has. Example: prepareFromSearch with 3
                // arguments matches onPrepareFromSearch with 5, invoked with the package, this
                // process's pid and uid, then the rest. If no method matches, the call answers
                // null, and proxy turns that into a default.
                callback.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == a.size + 2 }
                    ?.invoke(callback, a[0], Process.myPid(), Process.myUid(), *a.copyOfRange(1, a.size))
            }
            // Only getController answers. Every other session call gets null or a primitive
            // default from proxy.
            return proxy(ISession::class.java) { m, _ -> if (m.name == "getController") controller else null }
        }

        private fun <T> proxy(type: Class<T>, call: (Method, Array<Any?>) -> Any?): T {
            // One Binder per proxy, so asBinder returns the same object on every call.
            val binder = Binder()
            return type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a ->
                val r = if (m.name == "asBinder") binder else call(m, a ?: emptyArray())
                // primitives answer their default value
                r ?: if (m.returnType.isPrimitive && m.returnType != Void.TYPE) java.lang.reflect.Array.get(
                    java.lang.reflect.Array.newInstance(m.returnType, 1), 0) else null
            })
        }
    }

    /** Registers the decoder, binds AudioMediaService for KPS.init (as Robolectric needs) and inits the SDK. */
    fun start(): Application {
        val context = RuntimeEnvironment.getApplication()
        // The codec advertises only the MIME type, and setProfileLevels gets an empty array.
        val mp3 = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mpeg") }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("audio/mpeg").setIsEncoder(false).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(mp3)
                    .setProfileLevels(arrayOf<CodecProfileLevel>()).build()
            ).build()
        )
        ShadowMediaCodec.addDecoder("audio/mpeg", ShadowMediaCodec.CodecConfig(4096, 16384, object : ShadowMediaCodec.CodecConfig.Codec {
            private var frameBytes = 0
            override fun onConfigured(format: MediaFormat, surface: android.view.Surface?, crypto: android.media.MediaCrypto?, flags: Int) {
                val rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                // 1152 samples per frame at rates of 32000 Hz and above, 576 below, times
                // channels, times 2 bytes per 16-bit sample. Example: 44100 Hz stereo gives 1152 ×
                // 2 × 2 = 4608 bytes of silence per frame.
                frameBytes = (if (rate >= 32000) 1152 else 576) * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) * 2
            }

            override fun process(input: java.nio.ByteBuffer, output: java.nio.ByteBuffer) {
                // Each input buffer holding data yields one frame of zeros, and an empty input
                // yields nothing. Moving the position to the limit marks the whole input as
                // consumed.
                if (input.hasRemaining()) output.put(ByteArray(frameBytes))
                input.position(input.limit())
            }
        }))
        // Done before init, so init creates a fresh connection for this test's application instead
        // of reusing the last one.
        forgetConnection()
        KPS.init(context, context.getString(R.string.kps_pid))
        // made after init, as on a device (its broadcast actions read the SDK's context), and given
        // to Robolectric's bindService before the looper runs the connection's bind
        val controller = Robolectric.buildService(AudioMediaService::class.java)
        controller.get().onCreate()
        service = controller
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, AudioMediaService::class.java),
            controller.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        // start returns after 5 s whether or not the connection came up; callers such as
        // AudioApiTest check the connection themselves.
        until(5000) { KPS.audioConnector?.isConnected?.value == true }
        return context
    }

    /** Moves Robolectric's clock by [ms], in steps that give ExoPlayer's threads real time between them. */
    fun advance(ms: Long) {
        // The end is fixed before stepping. Since each step moves up to 50 ms, the clock can pass
        // the end by part of one step.
        val end = SystemClock.uptimeMillis() + ms
        while (SystemClock.uptimeMillis() < end) step()
    }

    /** Steps the clock until [done] holds or [ms] of Robolectric's time have passed; returns [done]. */
    fun until(ms: Long, done: () -> Boolean): Boolean {
        val end = SystemClock.uptimeMillis() + ms
        // done is checked before each step, so a condition that already holds costs no steps.
        while (!done() && SystemClock.uptimeMillis() < end) step()
        return done()
    }

    /**
     * Starts at 0, so the first step's gap is huge and is clamped to 50 ms.
     */
    private var lastStep = 0L

    /**
     * ExoPlayer smooths the audio output's position with the JVM's own System.nanoTime, which
     * Robolectric leaves running: the clock moves by the real time that passed, so both agree.
     */
    private fun step() {
        // The sleep lets ExoPlayer's own threads run. The clock then moves by the real
        // milliseconds since the last step, kept to 1..50. Example: 7 ms of real time moves it 7
        // ms, while a 300 ms stall moves it only 50.
        Thread.sleep(5)
        val now = System.nanoTime() / 1_000_000
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((now - lastStep).coerceIn(1, 50)))
        lastStep = now
    }

    /** Releases the player (the SDK's reset call) and destroys the service; clears what the SDK keeps. */
    fun stop() {
        KPS.mediaReset()
        // Gives the reset 100 ms of clock to take effect before the service it uses is destroyed.
        advance(100)
        service?.destroy()
        service = null
        // Stopping Volley's queue keeps its threads from outliving the test.
        KPS.mRequestQueue?.stop()
        // These live values belong to KPS and outlive the test, so they are cleared to keep the
        // next listener from receiving this test's values.
        KPS.playingInfoLiveData.value = null
        KPS.playingStateLiveData.value = null
        KPS.audioPlayListLiveData.value = null
        KPS.playListState.value = null
        forgetConnection()
    }

    /** The SDK's connection is a process-wide singleton: each test's application binds anew. */
    private fun forgetConnection() =
        AudioMediaServiceConnection::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
