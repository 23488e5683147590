/*
 * Declares the Room queries on the audio_text_read_record table, each scoped to one uid. Its
 * "latest" orderings use start_time_stamp, while the play records sort by end_time_stamp, so the
 * two tables can rank the same tracks differently. The Flow query emits again whenever the table
 * changes, and the other methods block the calling thread.
 */
package com.lanvetec.lr1975.db.audio

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AudioTextReadDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(audioTextReadRecord: AudioTextReadRecord)
    @Delete
    fun delete(audioTextReadRecord: AudioTextReadRecord)
    @Query("SELECT * FROM audio_text_read_record WHERE uid = :uid")
    fun getAllRecord(uid: String): List<AudioTextReadRecord>
    @Query("SELECT * FROM audio_text_read_record WHERE uid = :uid and book_id = :bookId")
    fun getRecordWithBookId(uid: String, bookId: String): List<AudioTextReadRecord>

    // Example: a limit of 5 returns the book's five rows with the newest start times, or fewer if
    // fewer tracks were read.
    @Query("SELECT * FROM audio_text_read_record WHERE uid = :uid and book_id = :bookId order by start_time_stamp desc limit :limit")
    fun getRecordWithBookIdWithLimit(uid: String, bookId: String, limit: Int): List<AudioTextReadRecord>
    // One row per track, so this counts the tracks whose text the uid has read.
    @Query("SELECT count(*) FROM audio_text_read_record WHERE uid = :uid")
    fun getRecordCount(uid: String): Int
    @Query("SELECT * FROM audio_text_read_record WHERE uid = :uid and book_id = :bookId order by start_time_stamp desc limit :limit")
    fun getRecordFlowWithBookIdWithLimit(uid: String, bookId: String, limit: Int): kotlinx.coroutines.flow.Flow<List<AudioTextReadRecord>>
    // Returns either an empty list or just bookId, so callers can use it as a presence check.
    @Query("SELECT distinct book_id FROM audio_text_read_record WHERE uid = :uid and book_id = :bookId")
    fun getBookRecordId(uid: String, bookId: String): List<String>
    // Returns at most one row, and an empty list when the book has no read record.
    @Query("SELECT * FROM audio_text_read_record WHERE uid = :uid and book_id = :bookId order by start_time_stamp desc limit 1")
    fun getBookLastReadRecord(uid: String, bookId: String): List<AudioTextReadRecord>
}
