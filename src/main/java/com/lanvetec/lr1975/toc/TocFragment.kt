package com.lanvetec.lr1975.toc

/**
 * Argument keys for passing a content id, the previous screen's title and web content into this
 * screen.
 */
const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
const val ARG_PREV_TITLE = "prev_title"
const val ARG_WEB_CONTENT = "ARG_WEB_CONTENT"
