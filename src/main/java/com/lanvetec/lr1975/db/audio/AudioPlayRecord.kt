package com.lanvetec.lr1975.db.audio

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Rows are keyed by uid and track_id, so each track of a uid holds one play record; a new insert
 * for the same uid and track replaces the earlier row.
 */
@Entity(tableName = "audio_play_record", primaryKeys = ["uid", "track_id"])
class AudioPlayRecord(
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

    @ColumnInfo(name = "total_duration")
    val totalDuration: Long,

    @ColumnInfo(name = "play_duration")
    var playDuration: Long,

    @ColumnInfo(name = "start_position")
    val startPosition: Long,

    @ColumnInfo(name = "end_position")
    var endPosition: Long,

    @ColumnInfo(name = "speed_rate")
    var speedRate: Float,

    @ColumnInfo(name = "start_time_stamp")
    var startTimeStamp: Long,

    @ColumnInfo(name = "end_time_stamp")
    var endTimeStamp: Long,

    @ColumnInfo(name = "is_sync_to_server")
    var isSyncToServer: Int,
)
{
}
