/*
 * Declares the Room queries on the audio_play_record table, and each one is filtered to a single
 * uid so different users' rows never mix. Because uid and track_id form the key, the per-track
 * queries match at most one row. The "latest" queries sort by end_time_stamp, newest first. The
 * list and count methods block the calling thread, while the LiveData and Flow variants query
 * again and emit whenever the table changes.
 */
package com.lanvetec.lr1975.db.audio

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AudioPlayRecordDao
{
    // REPLACE means inserting a record for an existing uid and track overwrites it instead of failing.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(audioPlayRecord: AudioPlayRecord)
    // Room finds the row to delete by its uid and track_id key, not by the other fields.
    @Delete
    fun delete(audioPlayRecord: AudioPlayRecord)
    @Query("SELECT * FROM audio_play_record WHERE uid = :uid")
    fun getAllRecord(uid: String): List<AudioPlayRecord>
    @Query("SELECT * FROM audio_play_record WHERE uid = :uid and book_id = :bookId")
    fun getRecordWithBookId(uid: String, bookId: String): List<AudioPlayRecord>
    @Query("SELECT distinct book_id FROM audio_play_record WHERE uid = :uid and book_id = :bookId")
    fun getBookRecordId(uid: String, bookId: String): List<String>
    // The key allows one row per uid and track, so this returns only 0 or 1.
    @Query("SELECT count(*) FROM audio_play_record WHERE uid = :uid and book_id = :bookId and track_id = :trackId")
    fun getTrackRecordCount(uid: String, bookId: String, trackId: String): Int
    @Query("SELECT * FROM audio_play_record WHERE uid = :uid and track_id = :trackId order by end_time_stamp desc limit 1")
    fun getTrackLastPlayRecord(uid: String, trackId: String): List<AudioPlayRecord>
    // distinct changes nothing here, since track_id is already unique per uid. A limit of 0 gives
    // an empty list.
    @Query("SELECT distinct track_id FROM audio_play_record WHERE uid = :uid order by end_time_stamp desc limit :limit")
    fun getLatestTrackRecordId(uid: String, limit: Int): List<String>
    @Query("SELECT * FROM audio_play_record WHERE uid = :uid order by end_time_stamp desc limit :limit")
    fun getLatestPlayTrackRecord(uid: String, limit: Int): List<AudioPlayRecord>
    @Query("SELECT * FROM audio_play_record WHERE uid = :uid order by end_time_stamp desc limit :limit")
    fun getLatestPlayTrackRecordLiveData(uid: String, limit: Int): LiveData<List<AudioPlayRecord>>
    // group by track_id keeps every row of the book, because each track has one row. They come
    // newest end time first.
    @Query("select * FROM audio_play_record WHERE uid = :uid and book_id = :bookId group by track_id order by end_time_stamp desc")
    fun getBookAllTrackLatestPlayRecord(uid: String, bookId: String): kotlinx.coroutines.flow.Flow<List<AudioPlayRecord>>
    // Returns an empty list when the book has no record, otherwise one row.
    @Query("select * FROM audio_play_record WHERE uid = :uid and book_id = :bookId order by end_time_stamp desc limit 1")
    fun getBookLastPlayRecord(uid: String, bookId: String): List<AudioPlayRecord>
}
