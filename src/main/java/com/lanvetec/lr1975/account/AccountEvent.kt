/*
 * Closed set of account events, each subclass fixing its AccountEventTypeEnum type; only the
 * failure carries a message.
 */
package com.lanvetec.lr1975.account

sealed class AccountEvent(val type: AccountEventTypeEnum) {
    class AccountEventSendValidEmailSuccessEntity() : AccountEvent(type = AccountEventTypeEnum.SEND_VALID_EMAIL_SUCCESS)
    class AccountEventSendValidEmailFailEntity(val msg: String) : AccountEvent(type = AccountEventTypeEnum.SEND_VALID_EMAIL_FAIL)
}
