/*
 * Room access to the ArticleReadRecordDB table. Rows are added with replace-on-conflict and
 * removed by entity, and the two queries return rows newest first by time.
 */
package com.lanvetec.lr1975.db.article

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ArticleReadRecordDao {
    /**
     * The table's key is uid, issue_id and type, so a second insert with the same three values
     * overwrites the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: ArticleReadRecordEntity)

    @Delete
    fun delete(record: ArticleReadRecordEntity)

    @Query("Select * from ArticleReadRecordDB where  uid = :uid and issue_id= :issue_Id Order By time desc")
    fun getArticleRecordWithIssueId(uid: String, issue_Id: String): List<ArticleReadRecordEntity>

    @Query("Select * from ArticleReadRecordDB order by time desc")
    fun getAllRecord(): List<ArticleReadRecordEntity>
}
