/*
 * A Room row recording one reading session of an article, with its start and end times and
 * duration.
 */
package com.lanvetec.lr1975.db.article

import androidx.room.Entity

/**
 * The key contains start_time but not article_id, so each session start for an issue stays a
 * separate row.
 */
@Entity(tableName = "ArticleReadRecordDetailDB",primaryKeys = ["uid","issue_id","issue_name","start_time"])
class ArticleReadRecordDetailEntity(
    val uid:String,
    val issue_id:String,
    val issue_name:String,
    val article_id:String,
    val article_name:String,
    var display_mode:String,
    val index:Int,
    val start_time:Long,
    var end_time:Long,
    var duration:Long
)
