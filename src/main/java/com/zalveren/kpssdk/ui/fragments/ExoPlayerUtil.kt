/*
 * Builds an HLS audio player whose media is read through an on-disk cache, and tears both down
 * again. The player and the cache are held in object-level fields, so every caller shares them and
 * each call to getExoPlayerWithHlsDataSource replaces the stored player reference. That call
 * releases the previous cache and then creates a new SimpleCache in the app cache folder
 * "exo_cache", with least-recently-used eviction capped at 2 GB. It wraps the default data source
 * in a CacheDataSource, so HLS requests check the cache before going upstream. release stops the
 * player first, then releases the player and finally the cache.
 */
package com.zalveren.kpssdk.ui.fragments

import android.app.Application
import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object ExoPlayerUtil {
    private var audioExoPlayer: ExoPlayer? = null
    private var simpleCache: SimpleCache? = null
    /**
     * The first three factors multiply as Int (1,073,741,824, still inside Int range), and only
     * the final 2L makes the product a Long of 2,147,483,648 bytes; one more Int factor placed
     * before the L would overflow.
     */
    private val cacheSize = 1024 * 1024 * 1024 * 2L // 2 GB cache size

    private fun createSimpleCache(context: Context): SimpleCache {
        // A SimpleCache holds a lock on its folder, and a second instance over the same
        // "exo_cache" directory fails, so the old instance is released before the new one is
        // built.
        simpleCache?.release()
        val databaseProvider: DatabaseProvider = StandaloneDatabaseProvider(context)
        simpleCache = SimpleCache(
            File(context.cacheDir, "exo_cache"),
            LeastRecentlyUsedCacheEvictor(cacheSize), databaseProvider
        )
        return simpleCache!!
    }


    fun release() {
        audioExoPlayer?.stop()
        releaseExoPlayer()
        releaseSimpleCache()
    }

    private fun releaseSimpleCache() {
        simpleCache?.release()
    }

    private fun releaseExoPlayer() {
        audioExoPlayer?.release()
    }

    fun getExoPlayerWithHlsDataSource(
        application: Application,
        url: String
    ): ExoPlayer? {

        releaseSimpleCache()

        // With time not prioritised over size, buffering stops once the byte target is reached,
        // even if the time thresholds are not yet met.
        val loadControl: LoadControl = DefaultLoadControl.Builder()
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()

        audioExoPlayer = ExoPlayer.Builder(application)
            .setLoadControl(loadControl)
            .build()

        val upstreamDataSourceFactory = DefaultDataSource.Factory(application)
        // The new cache is created here, after the player is built, and is stored in simpleCache
        // so that release can free it later.
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(createSimpleCache(application))
            .setUpstreamDataSourceFactory(upstreamDataSourceFactory)

        val audioMediaSource = HlsMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))

        audioExoPlayer?.setMediaSource(audioMediaSource)
        audioExoPlayer?.prepare()
        // The player comes back prepared but not playing; the caller decides when to start
        // playback.
        return audioExoPlayer
    }
}
