package com.lanvetec.lr1975.db.audio

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Keyed by uid and track_id, so each uid keeps one read record per track and REPLACE overwrites it.
 */
@Entity(tableName = "audio_text_read_record", primaryKeys = ["uid", "track_id"])
class AudioTextReadRecord(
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
