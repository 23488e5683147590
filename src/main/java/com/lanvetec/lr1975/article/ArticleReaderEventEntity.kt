/*
 * An article reader event: its type and an optional message, empty by default.
 */
package com.lanvetec.lr1975.article

data class ArticleReaderEventEntity(val type:ArticleReaderEventType, val msg:String = "")
