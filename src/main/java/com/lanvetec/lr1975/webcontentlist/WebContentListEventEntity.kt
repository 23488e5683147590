/*
 * Events for the web content list; its one case carries an error type and message.
 */
package com.lanvetec.lr1975.webcontentlist

sealed class WebContentListEventEntity<T>(eventType: WebContentListEventType) {
    data class WebContentListErrorEntity(
        val eventType: WebContentListEventType,
        val errMsg: String,
    ): WebContentListEventEntity<Any>(eventType)
}
