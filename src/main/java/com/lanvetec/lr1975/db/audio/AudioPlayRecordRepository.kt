/*
 * Passes each play-record request straight to the DAO, with no caching or reshaping. The DAO comes
 * from the process-wide database singleton, so every instance of this class reads and writes the
 * same table. The suspend methods call blocking DAO functions directly, so the caller's dispatcher
 * decides which thread does the disk work. The LiveData and Flow results update themselves when
 * rows change.
 */
package com.lanvetec.lr1975.db.audio

import android.content.Context
import androidx.lifecycle.LiveData

class AudioPlayRecordRepository(context: Context)
{
    private val audioPlayRecordDatabase: AudioPlayRecordDatabase
    private val audioPlayRecordDao: AudioPlayRecordDao
    init
    {
        // getInstance builds the database on first use and returns the same object on later calls.
        audioPlayRecordDatabase = AudioPlayRecordDatabase.getInstance(context)
        audioPlayRecordDao = audioPlayRecordDatabase.audioPlayRecordDao()
    }

    /**
     * 插入有声书播放记录
     */
    suspend fun insertAudioPlayRecord(audioPlayRecord: AudioPlayRecord)
    {
        // A record for a uid and track that is already stored overwrites the whole earlier row,
        // including its sync flag.
        audioPlayRecordDao.insert(audioPlayRecord)
    }

    /**
     * 获取所有有声书播放记录
     */
    suspend fun getAllAudioPlayRecord(uid: String): List<AudioPlayRecord>
    {
        return audioPlayRecordDao.getAllRecord(uid)
    }

    /**
     * 获取某本有声书的所有播放记录
     */
    suspend fun getAudioPlayRecordWithBookId(uid: String, bookId: String): List<AudioPlayRecord>
    {
        return audioPlayRecordDao.getRecordWithBookId(uid, bookId)
    }

    /**
     * 获取某本有声书的播放记录ID
     */
    suspend fun getBookAudioPlayerRecordId(uid: String, bookId: String): List<String>
    {
        // This gives either an empty list or the single given bookId, so it acts as an existence
        // check.
        return audioPlayRecordDao.getBookRecordId(uid, bookId)
    }

    /**
     * 获取某本有声书某个章节的播放记录数量
     */
    suspend fun getBookAudioPlayTrackRecordCount(uid: String, bookId: String, trackId: String): Int
    {
        // Returns 0 or 1, since the key allows only one row per uid and track.
        return audioPlayRecordDao.getTrackRecordCount(uid, bookId, trackId)
    }

    /**
     * 获取某本有声书最后一个播放记录
     */
    suspend fun getBookLastPlayRecord(uid: String, bookId: String): List<AudioPlayRecord>
    {
        // Empty when the book has no record, otherwise one row holding the latest end_time_stamp.
        return audioPlayRecordDao.getBookLastPlayRecord(uid, bookId)
    }

    /**
     * 获取某本有声书的最近播放的所有章节
     */
    suspend fun getBookAllTrackLatestRecordList(uid: String, bookId: String): kotlinx.coroutines.flow.Flow<List<AudioPlayRecord>>
    {
        // The Flow emits the current rows first and again after each change to the table.
        return audioPlayRecordDao.getBookAllTrackLatestPlayRecord(uid, bookId)
    }

    /**
     * 获取某个章节的最近播放记录
     */
    suspend fun getBookTrackLatestRecord(uid: String, trackId: String): List<AudioPlayRecord>
    {
        return audioPlayRecordDao.getTrackLastPlayRecord(uid, trackId)
    }

    /**
     * 获取最后一首有声书的有声书播放记录
     */
    fun getLatestTrackRecordLiveData(uid: String): LiveData<List<AudioPlayRecord>>
    {
        // The limit is fixed at 1, so observers get a list of at most one row: the track for this
        // uid that ended most recently.
        return audioPlayRecordDao.getLatestPlayTrackRecordLiveData(uid, 1)
    }

    /**
     * 获取最近播放的章节ID
     */
    suspend fun getLatestTrackPlayIds(uid: String, limit: Int): List<String>
    {
        // Example: a limit of 3 gives up to three track ids, with the most recently ended first.
        return audioPlayRecordDao.getLatestTrackRecordId(uid, limit)
    }

    /**
     * 获取所有最近播放记录
     */
    suspend fun getLatestTrackPlayRecord(uid: String, limit: Int): List<AudioPlayRecord>
    {
        return audioPlayRecordDao.getLatestPlayTrackRecord(uid, limit)
    }
}
