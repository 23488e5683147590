/*
 * Passes text-read record requests through to their DAO unchanged, over the same singleton
 * database that holds the play records. The suspend methods call blocking DAO functions, so the
 * caller's dispatcher decides which thread does the disk work. The Flow result instead keeps
 * emitting as rows change.
 */
package com.lanvetec.lr1975.db.audio

import android.content.Context

class AudioTextReadRecordRepository(context: Context)
{
    private val audioPlayRecordDatabase: AudioPlayRecordDatabase
    private val audioTextReadDao: AudioTextReadDao
    init
    {
        audioPlayRecordDatabase = AudioPlayRecordDatabase.getInstance(context)
        // This DAO shares the database instance and file with AudioPlayRecordRepository.
        audioTextReadDao = audioPlayRecordDatabase.audioTextReadRecordDao()
    }

    /**
     * 插入有声书阅读记录
     */
    suspend fun insertAudioTextReadRecord(audioTextReadRecord: AudioTextReadRecord)
    {
        // An insert for a uid and track that already have a record replaces that record.
        audioTextReadDao.insert(audioTextReadRecord)
    }

    /**
     * 获取所有有声书阅读记录
     */
    suspend fun getAllAudioTextReadRecord(uid: String): List<AudioTextReadRecord>
    {
        return audioTextReadDao.getAllRecord(uid)
    }

    /**
     * 获取某本有声书的所有阅读记录
     */
    suspend fun getAudioTextReadRecordWithBookId(uid: String, bookId: String): List<AudioTextReadRecord>
    {
        return audioTextReadDao.getRecordWithBookId(uid, bookId)
    }

    /**
     * 获取某本有声书的有限个阅读记录
     */
    suspend fun getAudioTextReadRecordWithBookIdAndLimit(uid: String, bookId: String, limit: Int): List<AudioTextReadRecord>
    {
        // Results come newest start_time_stamp first, and a limit of 0 gives an empty list.
        return audioTextReadDao.getRecordWithBookIdWithLimit(uid, bookId, limit)
    }

    /**
     * 获取某本有声书的有限个阅读记录
     */
    suspend fun getAudioTextReadRecordFlowWithBookIdAndLimit(uid: String, bookId: String, limit: Int): kotlinx.coroutines.flow.Flow<List<AudioTextReadRecord>>
    {
        // The limit is fixed for the life of the flow, so a different limit needs a new call. It
        // emits the current rows first and again after each change to the table.
        return audioTextReadDao.getRecordFlowWithBookIdWithLimit(uid, bookId, limit)
    }

    /**
     * 获取阅读记录总数
     */
    suspend fun getRecordCount(uid: String): Int
    {
        // One record per track, so this is the number of tracks read.
        return audioTextReadDao.getRecordCount(uid)
    }

    /**
     * 获取某本有声书的阅读记录ID
     */
    suspend fun getBookAudioTextReadRecordId(uid: String, bookId: String): List<String>
    {
        // Returns an empty list when the uid has no read record for the book, otherwise a
        // one-element list holding bookId.
        return audioTextReadDao.getBookRecordId(uid, bookId)
    }

    /**
     * 获取某本书籍的最后一条文本阅读记录
     */
    suspend fun getBookLastPlayRecord(uid: String, bookId: String): List<AudioTextReadRecord>
    {
        // Despite the play-record name, this reads text records, and picks the latest by
        // start_time_stamp rather than end time.
        return audioTextReadDao.getBookLastReadRecord(uid, bookId)
    }
}
