/*
 * Outcomes the article reader reports: verification email sent, send failed, or login expired.
 */
package com.lanvetec.lr1975.article

enum class ArticleReaderEventType {
    SEND_VERIFY_EMAIL_SUCCESS,
    SEND_VERIFY_EMAIL_FAIL,
    LOGIN_EXPIRED,
}
