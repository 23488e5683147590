/*
 * Categories of user-service failure, such as missing parameters, bad email or network errors.
 */
package com.lanvetec.lr1975.repository

enum class UserServiceErrorType {
    PARAMETER_MISSING,
    INVALID_DATA,
    FACEBOOK_AUTH_ERROR,
    APPLE_AUTH_ERROR,
    EMAIL_NOT_FOUND,
    PASSWORD_ERROR,
    NETWORK,
    BAD_EMAIL,
    EMAIL_NOT_UNIQUE,
}
