/*
 * One settings row: its layout kind, text or avatar source, tap action and underline flag.
 */
package com.lanvetec.lr1975.account.account_setting

data class AccountSettingSectionEntity(
    val accountSettingSectionTypeEnum: AccountSettingSectionViewType,
    val content: String,
    val actionType: AccountSettingActionType?,
    val hasUnderLine: Boolean = true
)
