/*
 * Looks up stored audio play records and lyric text read records for the table of contents. Each
 * method first resolves the current KPS user through UserRepository and queries by that user's id.
 * When there is no user or id, getBookLastPlayRecord returns null, while the other methods query
 * as "anonymous". Each repository is built from the Application when the view model is created.
 */
package com.lanvetec.lr1975.toc

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.lanvetec.lr1975.db.audio.AudioPlayRecord
import com.lanvetec.lr1975.db.audio.AudioPlayRecordRepository
import com.lanvetec.lr1975.db.audio.AudioTextReadRecord
import com.lanvetec.lr1975.db.audio.AudioTextReadRecordRepository
import com.lanvetec.lr1975.repository.UserRepository
import kotlinx.coroutines.flow.Flow

class TocViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val application: Application) : ViewModel() {

    private val audioPlayRecordRepository = AudioPlayRecordRepository(application)
    private val audioTextReadRecordRepository = AudioTextReadRecordRepository(application)
    private val userRepository = UserRepository(application)

    /**
     * Returns null rather than an empty list when no user or user id is available.
     */
    suspend fun getBookLastPlayRecord(bookId: String): List<AudioPlayRecord>? {
        val user = userRepository.getKPSUser()
        user?.id?.let {
            return audioPlayRecordRepository.getBookLastPlayRecord(it.toString(), bookId)
        }

        return null
    }

    /**
     * Flow of the latest record for each track of the book. TocFragment collects it and refines
     * each entry with getBookTrackLatestRecord.
     */
    suspend fun getBookTrackLatestRecordFlow(bookId: String): Flow<List<AudioPlayRecord>> {
        val user = userRepository.getKPSUser()
        val userId = user?.id?.toString() ?: "anonymous"
        return audioPlayRecordRepository.getBookAllTrackLatestRecordList(userId, bookId)
    }

    suspend fun getBookTrackLatestRecord(trackId: String): List<AudioPlayRecord> {
        val user = userRepository.getKPSUser()
        val userId = user?.id?.toString() ?: "anonymous"
        return audioPlayRecordRepository.getBookTrackLatestRecord(userId, trackId)
    }

    /**
     * The flow query passes a limit of 1 for the book's read records under the resolved user id.
     */
    suspend fun getBookLastLyricTextReadRecordFlow(bookId: String): Flow<List<AudioTextReadRecord>> {
        getBookLastLyricTextReadRecord(bookId)
        val user = userRepository.getKPSUser()
        val userId = user?.id?.toString() ?: "anonymous"
        return audioTextReadRecordRepository.getAudioTextReadRecordFlowWithBookIdAndLimit(userId, bookId, 1)
    }

    suspend fun getBookLastLyricTextReadRecord(bookId: String): List<AudioTextReadRecord> {
        val user = userRepository.getKPSUser()
        val userId = user?.id?.toString() ?: "anonymous"
        return audioTextReadRecordRepository.getAudioTextReadRecordWithBookId(userId, bookId)
    }
}
