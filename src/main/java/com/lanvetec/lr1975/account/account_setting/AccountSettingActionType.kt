/*
 * Names each tappable account setting row, dispatched by the settings fragment.
 */
package com.lanvetec.lr1975.account.account_setting

enum class AccountSettingActionType {
    CHANGE_AVATAR,
    DISPLAY_EMAIL,
    CHANGE_PASSWORD,
    CHANGE_DISPLAY_NAME,
    DELETE_ACCOUNT
}
