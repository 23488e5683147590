/*
 * The outcomes a password change reports: three input-check failures, a re-authentication failure,
 * an update failure and success.
 */
package com.lanvetec.lr1975.account.account_setting.change_password

enum class ChangePasswordEventType {
    OLD_PASSWORD_INVALID,
    NEW_PASSWORD_INVALID,
    DIFFERENT_WITH_CONFIRM_PASSWORD,
    OLD_PASSWORD_ERROR,
    UPDATE_PASSWORD_ERROR,
    UPDATE_PASSWORD_SUCCESS
}
