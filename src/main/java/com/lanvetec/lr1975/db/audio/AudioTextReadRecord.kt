package com.lanvetec.lr1975.db.audio

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by uid alone, so each uid keeps only one read record and REPLACE overwrites it.
 */
@Entity(tableName = "audio_text_read_record")
class AudioTextReadRecord(
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "uid")
    val uid: String,
    @ColumnInfo(name = "book_id")
    val bookId: String,
    @ColumnInfo(name = "book_name")
    val bookName: String,
    @ColumnInfo(name = "track_id")
    val trackId: String,
    @ColumnInfo(name = "track_name")
    val trackName: String,
    @ColumnInfo(name = "read_duration")
    var totalDuration: Long,
    @ColumnInfo(name = "start_time_stamp")
    var startTimeStamp: Long,
    @ColumnInfo(name = "end_time_stamp")
    var endTimeStamp: Long,
)
