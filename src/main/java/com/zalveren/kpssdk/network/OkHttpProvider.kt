/*
 * Builds OkHttp clients with 30-second connect and read timeouts, given in milliseconds. The
 * optional interceptor is added as an application interceptor only when one is passed.
 */
package com.zalveren.kpssdk.network

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

internal object OkHttpProvider {
    val connectTime = 30 * 1000L
    val readTime = 30 * 1000L
    fun provideOkHttpClient(interceptor: Interceptor? = null): OkHttpClient =
        OkHttpClient
            .Builder()
            .connectTimeout(connectTime, TimeUnit.MILLISECONDS)
            .readTimeout(readTime, TimeUnit.MILLISECONDS)
            .apply {
                if (interceptor != null) {
                    addInterceptor(interceptor)
                }
            }
            .build()
}
