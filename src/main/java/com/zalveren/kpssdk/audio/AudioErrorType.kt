/*
 * Enumerates four kinds of audio error, with UNKNOWN_ERROR as the last constant.
 */
package com.zalveren.kpssdk.audio

enum class AudioErrorType {
    USER_EXPIRED,
    CONTENT_EMPTY_ERROR,
    CONTENT_TYPE_ERROR,
    UNKNOWN_ERROR
}
