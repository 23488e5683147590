/*
 * Carries one change-password outcome and a message that defaults to empty.
 */
package com.lanvetec.lr1975.account.account_setting.change_password

data class ChangePasswordEventEntity(
    val type: ChangePasswordEventType,
    val msg: String = ""
)
