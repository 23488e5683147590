/*
 * Lists the two kinds AccountEvent reports: SEND_VALID_EMAIL success and failure.
 */
package com.lanvetec.lr1975.account

enum class AccountEventTypeEnum {
    SEND_VALID_EMAIL_SUCCESS,
    SEND_VALID_EMAIL_FAIL,

}
