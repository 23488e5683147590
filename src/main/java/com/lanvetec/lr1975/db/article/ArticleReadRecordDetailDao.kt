/*
 * Room access to the ArticleReadRecordDetailDB session table, with replace-on-conflict inserts,
 * deletes by entity, and queries for one user's issue or for every row.
 */
package com.lanvetec.lr1975.db.article

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ArticleReadRecordDetailDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: ArticleReadRecordDetailEntity)


    @Delete
    fun delete(record: ArticleReadRecordDetailEntity)

    /**
     * Results come back by ascending `index`. The column is backquoted because INDEX is an SQL
     * keyword.
     */
    @Query("Select * from ArticleReadRecordDetailDB where  uid = :uid and issue_id= :issue_Id order by `index` asc")
    fun getArticleRecordWithIssueId(uid: String, issue_Id: String): List<ArticleReadRecordDetailEntity>

    /**
     * Only uid is sorted here, so the order of rows within one uid is left to the database.
     */
    @Query("Select * from ArticleReadRecordDetailDB  order by uid asc")
    fun getAllRecord(): List<ArticleReadRecordDetailEntity>

}
