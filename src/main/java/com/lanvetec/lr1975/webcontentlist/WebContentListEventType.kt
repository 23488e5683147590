/*
 * Kinds of error event the web content list can report.
 */
package com.lanvetec.lr1975.webcontentlist

enum class WebContentListEventType {
    GetWebContentListError,
    WebContentFolderNotFoundError
}
