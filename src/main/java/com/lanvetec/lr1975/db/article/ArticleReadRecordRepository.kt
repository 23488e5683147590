/*
 * Wraps the shared article database and exposes its two DAOs. Its helpers write position and
 * session rows on the IO dispatcher and look up the newest position row for an issue.
 */
package com.lanvetec.lr1975.db.article

import android.app.Application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleReadRecordRepository(application: Application) {
    /**
     * These are the values stored in the type column; together with uid and issue_id they form the
     * row key.
     */
    val TYPE_RECROD_PDF = "pdf"
    val TYPE_RECORD_FIT_READ = "fit_read"
    private val articlereadrecordDatabase: ArticleRecordDatabase = ArticleRecordDatabase.getInstance(application)
    val articleReadRecordDao: ArticleReadRecordDao
    val articleReadRecordDetailDao: ArticleReadRecordDetailDao
    /**
     * Stores a pdf-type position. A repeat call for the same uid and issue replaces the previous
     * row.
     */
    suspend fun insertPdfRecord(uid: String, issueId: String, articleId: String, index: Int, time: Long) {
        withContext(Dispatchers.IO) {
            val entity = ArticleReadRecordEntity(uid, issueId, articleId, TYPE_RECROD_PDF, index, time)
            articleReadRecordDao.insert(entity)
        }
    }

    /**
     * This runs on the caller's thread, which the database's main-thread setting permits. The
     * query sorts by time descending, so element 0 is the newest row of either type, and an empty
     * list gives null.
     */
    suspend fun getIssueLastRecord(uid: String, issueId: String): ArticleReadRecordEntity? {
        val articleReadRecordEntityList = articleReadRecordDao.getArticleRecordWithIssueId(uid, issueId)
        return if (articleReadRecordEntityList.isNotEmpty())
            articleReadRecordEntityList[0]
        else
            null
    }

    suspend fun insertArticleReadRecordDetail(articleReadRecordDetailEntity: ArticleReadRecordDetailEntity) {
        withContext(Dispatchers.IO) {
            articleReadRecordDetailDao.insert(articleReadRecordDetailEntity)
        }
    }

    /**
     * The DAOs come from the singleton database, so every repository instance shares one
     * connection.
     */
    init {
        articleReadRecordDao = articlereadrecordDatabase.articleReadRecordDao()
        articleReadRecordDetailDao = articlereadrecordDatabase.articleReadRecordDetailDao()
    }
}
