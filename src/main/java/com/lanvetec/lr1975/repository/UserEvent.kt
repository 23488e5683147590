/*
 * Events posted for login success and for password-reset email outcomes.
 */
package com.lanvetec.lr1975.repository

enum class UserEvent { LOGIN_SUCCESS,
    SEND_FORGET_PASSWORD_EMAIL_SUCCESS,
    SEND_FORGET_PASSWORD_EMAIL_FAIL,
    SEND_FORGET_PASSWORD_EMAIL_NOT_EXIST_USER, }
