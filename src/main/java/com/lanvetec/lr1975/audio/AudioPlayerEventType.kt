/*
 * What the player's ViewModel reports about verification email, user refresh and permission
 * refresh.
 */
package com.lanvetec.lr1975.audio

enum class AudioPlayerEventType {
    SEND_VALID_EMAIL_SUCCESS,
    SEND_VALID_EMAIL_FAIL,
    REFRESH_USER_COMPLETED,
    REFRESH_USER_PERMISSION_ERROR,
    REFRESH_USER_PERMISSION_COMPLETED,
    ON_USER_PERMISSION_CHANGED,
}
