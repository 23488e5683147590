/*
 * A Room row storing a reading position in an issue, one per uid, issue_id and type.
 */
package com.lanvetec.lr1975.db.article

import androidx.room.Entity

@Entity(tableName = "ArticleReadRecordDB",primaryKeys = ["uid","issue_id","type"])
class ArticleReadRecordEntity(
  val uid:String,
  val issue_id:String,
  val article_id:String,
  val type:String,
  val index:Int,
  val time:Long
)
