/*
 * Holds the player's lyric and repeat settings, its read-record tracking and its account checks.
 * The settings are loaded from shared preferences into LiveData at construction and written back
 * on each update, while the activity observes them. A read record is built when a track's lyrics
 * are shown, and saved on pause or when a record for another track is built. Saving also decides
 * the first-open and book-finished events. Verification email, user refresh and permission refresh
 * report through audioPlayerSingleLiveData, and the remaining methods forward clicks to
 * EventLogManager.
 */
package com.lanvetec.lr1975.audio

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.SingleLiveEvent
import com.lanvetec.lr1975.db.audio.AudioPlayRecord
import com.lanvetec.lr1975.db.audio.AudioPlayRecordRepository
import com.lanvetec.lr1975.db.audio.AudioTextReadRecord
import com.lanvetec.lr1975.db.audio.AudioTextReadRecordRepository
import com.lanvetec.lr1975.log.EventLogManager
import com.lanvetec.lr1975.repository.UserRepository
import com.lanvetec.lr1975.util.SharedPreferenceUtil
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.auth.api.getUserPermission
import com.zalveren.kpssdk.auth.api.refreshUserState
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.getUserPermission
import com.zalveren.kpssdk.core.openKPSContent
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSPUserPermission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Preference keys; init and the update methods use the same key text as literals.
 */
const val SP_AUDIO_REPEAT_MODE = "SP_AUDIO_REPEAT_MODE"

const val SP_AUDIO_LYRIC_FONT_SIZE = "SP_AUDIO_LYRIC_FONT_SIZE"

const val SP_AUDIO_LYRIC_TRANSLATE = "SP_AUDIO_LYRIC_TRANSLATE"

class AudioPlayerViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application,
) : ViewModel() {

    /**
     * A preferences file named after the application's package.
     */
    val sharedPreferenceUtil =
        SharedPreferenceUtil(application, application.packageName)

    private val _enableLyricTranslateLiveData = MutableLiveData<Boolean>()
    val enableLyricTranslateLiveData: LiveData<Boolean>
        get() = _enableLyricTranslateLiveData

    private val _lyricFontSizeLiveData = MutableLiveData<Int>()
    val lyricFontSizeLiveData: LiveData<Int>
        get() = _lyricFontSizeLiveData

    private val _audioRepeatModeLiveData = MutableLiveData<Int>()
    val audioRepeatModeLiveData: LiveData<Int>
        get() = _audioRepeatModeLiveData

    private val audioPlayRecordRepository = AudioPlayRecordRepository(application)
    private val audioTextReadRecordRepository = AudioTextReadRecordRepository(application)

    /**
     * Volatile because buildAudioTextReadRecord writes it on an IO thread while
     * saveAudioTextReadRecord reads it from the main thread.
     */
    @Volatile
    private var audioTextReadRecord: AudioTextReadRecord? = null

    /**
     * One-off events for the activity, posted from callbacks on any thread.
     */
    val audioPlayerSingleLiveData = SingleLiveEvent<AudioPlayerEvent>()

    private val userRepository = UserRepository(application)

    /**
     * setValue here needs the main thread. The defaults are size level 0, translation off and
     * repeat off.
     */
    init {
        val lyricFontSize =
            sharedPreferenceUtil.getInt("SP_AUDIO_LYRIC_FONT_SIZE", 0)
        _lyricFontSizeLiveData.value = lyricFontSize

        val enableLyricTranslate =
            sharedPreferenceUtil.getBoolean("SP_AUDIO_LYRIC_TRANSLATE", false)
        _enableLyricTranslateLiveData.value = enableLyricTranslate

        val repeatMode = sharedPreferenceUtil.getInt(
            "SP_AUDIO_REPEAT_MODE",
            0
        )
        _audioRepeatModeLiveData.value = repeatMode
    }

    fun sendVerifyEmail() {
        val auth = FirebaseAuth.getInstance()
        // Without a signed-in Firebase user, the fail event carries a fixed message.
        auth.currentUser?.let {
            // Ends as the provider id of the last entry in the list; only when that is "password"
            // is an email sent.
            var providerData = ""
            it.providerData.forEach { profile ->
                providerData = profile.providerId
            }
            // For any other provider, no event is posted at all.
            if (providerData == "password") {
                it.sendEmailVerification()
                    .addOnSuccessListener {
                        audioPlayerSingleLiveData.postValue(AudioPlayerEvent.AudioPlayerEventEntity(AudioPlayerEventType.SEND_VALID_EMAIL_SUCCESS))
                    }
                    .addOnFailureListener { exception ->
                        audioPlayerSingleLiveData.postValue(AudioPlayerEvent.AudioPlayerSendValidEmailFail(exception.message.toString()))
                    }
            }
        } ?: run {
            audioPlayerSingleLiveData.postValue(AudioPlayerEvent.AudioPlayerSendValidEmailFail("firebase user null"))
        }
    }

    fun updateEnableLyricTranslateState(enable: Boolean) {
        // postValue reaches the observer later on the main thread; the preference is written
        // synchronously meanwhile.
        _enableLyricTranslateLiveData.postValue(enable)
        sharedPreferenceUtil.setBooleanSync("SP_AUDIO_LYRIC_TRANSLATE", enable)
    }

    fun updateLyricFontSizeSetting(newFontSize: Int) {
        _lyricFontSizeLiveData.postValue(newFontSize)
        sharedPreferenceUtil.setIntSync("SP_AUDIO_LYRIC_FONT_SIZE", newFontSize)
    }

    fun updateAudioRepeatMode(newMode: Int) {
        // The activity's observer passes the new mode on to the player.
        _audioRepeatModeLiveData.postValue(newMode)
        sharedPreferenceUtil.setIntSync("SP_AUDIO_REPEAT_MODE", newMode)
    }

    suspend fun getBookLastPlayRecord(bookId: String): List<AudioPlayRecord>? {
        KPS.getUser()?.id?.let { userId ->
            return audioPlayRecordRepository.getBookLastPlayRecord(userId, bookId)
        } ?: run { return null }
    }

    fun buildAudioTextReadRecord(audioTrackEntity: KPSAudioContentEntity) {
        // Runs off the main thread, and the record field is replaced there.
        viewModelScope.launch(Dispatchers.IO) {
            // A record for another track is saved before being dropped. A record for the same
            // track is replaced below without saving, which restarts its start time.
            audioTextReadRecord?.let { record ->
                if (record.trackId != audioTrackEntity.id) {
                    saveAudioTextReadRecord()
                    audioTextReadRecord = null
                }
            }

            // Only a track with a parent book gets a record; for one without, none is built (after
            // any older record for another track was saved).
            audioTrackEntity.parentNode?.let {
                val readRecord = AudioTextReadRecord(
                    uid = KPS.getUser()?.id ?: "anonymous",
                    bookId = it.id,
                    // 只記錄繁體書名
                    bookName = it.name.find {
                        // The region code is lowercased before the match; with no match the first
                        // name is used, so each name list needs an entry.
                        it.regionCode.lowercase(java.util.Locale.ROOT).contains("tw")
                    }?.name ?: it.name[0].name,
                    trackId = audioTrackEntity.id,
                    trackName = audioTrackEntity.name.find {
                        it.regionCode.lowercase(java.util.Locale.ROOT).contains("tw")
                    }?.name ?: audioTrackEntity.name[0].name,
                    startTimeStamp = (System.currentTimeMillis() / 1000),
                    endTimeStamp = 0,
                    totalDuration = 0
                )
                audioTextReadRecord = readRecord
            }
        }
    }

    fun saveAudioTextReadRecord() {
        // The record taken now is the one saved, even if a new one is built before the coroutine
        // runs.
        audioTextReadRecord?.let { readRecord ->
            GlobalScope.launch(Dispatchers.IO) {
                val userId = KPS.getUser()?.id ?: "anonymous"
                // Counted before the insert below, so 0 means this is the user's first record.
                val recordCountWithUserId =
                    audioTextReadRecordRepository.getRecordCount(userId)
                checkIsFirstOpenAudioText(recordCountWithUserId, readRecord)
                // Also read before the insert, so the track being saved is not yet among these
                // ids.
                val recordTrackIdList =
                    audioTextReadRecordRepository.getBookAudioTextReadRecordId(
                        userId,
                        readRecord.bookId
                    )
                checkReadAudioTextRecord(recordTrackIdList, readRecord)

                val now = (System.currentTimeMillis() / 1000)
                // Started at 1000 and saved at 1300 gives a duration of 300 seconds.
                val duration = now - readRecord.startTimeStamp
                readRecord.endTimeStamp = now
                readRecord.totalDuration = duration
                EventLogManager.getInstance(application).logContentAudioTextRead(
                    bookId = readRecord.bookId,
                    bookName = readRecord.bookName,
                    trackId = readRecord.trackId,
                    trackName = readRecord.trackName,
                    lastUsedLanguage = "",
                    duration = readRecord.totalDuration,
                )
                // Inserted last, after both checks have read the earlier rows.
                audioTextReadRecordRepository.insertAudioTextReadRecord(readRecord)
            }
        }
    }

    private fun checkIsFirstOpenAudioText(recordCount: Int, record: AudioTextReadRecord) {
        if (recordCount == 0) {
            // Uses the record passed in, captured when the save started, so a record built for
            // another track in the meantime is not the one logged.
            record.let {
                EventLogManager.getInstance(application)
                    .logContentAudioTextStart(
                        it.bookId,
                        it.bookName
                    )
            }
        }
    }

    private fun checkReadAudioTextRecord(recordTrackIdList: List<String>, record: AudioTextReadRecord) {
        record.let {
            // An empty list, with no earlier record in this book, skips the check; so the first
            // record of a book never logs it finished here, even for a one-track book.
            if (recordTrackIdList.isNotEmpty()) {
                // The book's track list arrives asynchronously; on an error nothing is logged.
                KPS.openKPSContent(it.bookId) { _, error, _, trackList, _, _ ->
                    if (error != null) {
                        return@openKPSContent
                    }
                    // Example: tracks t1, t2, t3 with t1 and t2 recorded. Saving t3 leaves [t3]
                    // and logs finished; saving t2 again leaves [t3], which differs, so nothing is
                    // logged.
                    val notReadTrackList: MutableList<String> = arrayListOf()
                    trackList?.let { trackList ->
                        trackList.forEach { trackEntity ->
                            if (!recordTrackIdList.contains(trackEntity.id)) {
                                notReadTrackList.add(trackEntity.id)
                            }
                        }
                        // Finished only when the one unread track is the record being saved now,
                        // which has not been inserted yet and is the one left out.
                        if (notReadTrackList.size == 1 && notReadTrackList[0] == it.trackId) {
                            EventLogManager.getInstance(application).logContentAudioTextFinished(
                                it.bookId,
                                it.bookName
                            )
                        }
                    }
                }
            }
        }
    }

    suspend fun getBookTrackLatestRecord(trackId: String): List<AudioPlayRecord>? {
        // Here the user id comes from UserRepository and is converted to a string; with no user it
        // is "anonymous".
        val userId = userRepository.getKPSUser()?.id?.toString() ?: "anonymous"
        return audioPlayRecordRepository.getBookTrackLatestRecord(userId, trackId)
    }

    fun logTocStartListening(
        bookId: String, bookName: String, trackId: String,
        trackName: String
    ) {
        EventLogManager.getInstance(application)
            .logTocStartListening(bookId, bookName, trackId, trackName)
    }

    /**
     * Receives the size rate (1.0 to 1.8), not the level.
     */
    fun logPlayerChangeFontSize(offset: Float) {
        EventLogManager.getInstance(application).logPlayerChangeFontSize(offset)
    }

    fun logPlayerClickAudioText() {
        EventLogManager.getInstance(application).logPlayerClickAudioText()
    }

    fun logPlayerClickForward() {
        EventLogManager.getInstance(application).logPlayerClickForward()
    }

    fun logPlayerClickMore() {
        EventLogManager.getInstance(application).logPlayerClickMore()
    }

    fun logPlayerClickNext() {
        EventLogManager.getInstance(application).logPlayerClickNext()
    }

    fun logPlayerClickPause() {
        EventLogManager.getInstance(application).logPlayerClickPause()
    }

    fun logPlayerClickPlay() {
        EventLogManager.getInstance(application).logPlayerClickPlay()
    }

    fun logPlayerClickPrev() {
        EventLogManager.getInstance(application).logPlayerClickPrev()
    }

    fun logPlayerClickSpeedRate(speedRate: Float) {
        EventLogManager.getInstance(application).logPlayerClickSpeedRate(speedRate)
    }

    fun logPlayerClickRewind() {
        EventLogManager.getInstance(application).logPlayerClickRewind()
    }

    fun logPlayerShowPlayList() {
        EventLogManager.getInstance(application).logPlayerShowPlayList()
    }

    /**
     * The position is in seconds.
     */
    fun logPlayerSlidTimeProgressBar(seekSecondTime: Long) {
        EventLogManager.getInstance(application).logPlayerSlideTimeProgressBar(seekSecondTime)
    }

    fun logPlayerShowTranslation() {
        EventLogManager.getInstance(application).logPlayerShowTranslation()
    }

    fun logPlayerDismissTranslation() {
        EventLogManager.getInstance(application).logPlayerDismissTranslation()
    }

    fun logAccountViewLockPlayer(reason: String) {
        EventLogManager.getInstance(application)
            .logAccountViewLockedPlayer(reason)
    }

    fun refreshUserState() {
        // The callback's arguments are ignored: the same event is posted whether or not the
        // refresh succeeded, and the activity then asks for the track again.
        KPS.refreshUserState { _, _ ->
            audioPlayerSingleLiveData.postValue(
                AudioPlayerEvent.AudioPlayerEventEntity(
                    AudioPlayerEventType.REFRESH_USER_COMPLETED
                )
            )
        }
    }

    fun refreshUserPermission() {
        // A snapshot of the permissions held before the refresh.
        val oldListPermission = arrayListOf<KPSPUserPermission>()
        KPS.getUserPermission()?.let {
            oldListPermission.addAll(it)
        }

        KPS.getUserPermission { error, listPermission ->
            if (error != null) {
                audioPlayerSingleLiveData.postValue(
                    AudioPlayerEvent.AudioPlayerEventEntity(
                        AudioPlayerEventType.REFRESH_USER_PERMISSION_ERROR
                    )
                )
                return@getUserPermission
            } else {
                // Only an id missing from the snapshot counts as a change; removed permissions do
                // not. With old {a, b}, a new {a, b, c} posts changed, while a new {a} posts
                // completed.
                listPermission?.forEach { permission ->
                    if (oldListPermission.find { it._id == permission._id } == null) {
                        // permission changed
                        audioPlayerSingleLiveData.postValue(
                            AudioPlayerEvent.AudioPlayerEventEntity(
                                AudioPlayerEventType.ON_USER_PERMISSION_CHANGED
                            )
                        )
                        // One new id is enough; the rest of the list is not checked.
                        return@getUserPermission
                    }
                }
            }

            // Reached when no new id was found, a null list included.
            audioPlayerSingleLiveData.postValue(
                AudioPlayerEvent.AudioPlayerEventEntity(
                    AudioPlayerEventType.REFRESH_USER_PERMISSION_COMPLETED
                )
            )
        }
    }

}
