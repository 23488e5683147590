/*
 * Declares an empty class with no members, constructor arguments or behavior.
 */
package com.zalveren.kpssdk.audio.repository

class AudioRetrofitWorker
