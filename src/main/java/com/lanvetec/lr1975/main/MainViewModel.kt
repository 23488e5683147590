/*
 * Tracks audiobook listening and user identity for analytics, stores play records, and manages
 * push notification setup and the notification-hint schedule. The KPS SDK reports play start and
 * stop through the callback registered by setAudioPlayEventCallBack. On each stop, a record is
 * written to the local repository and the book's track list is checked to see whether this track
 * completes the book. On each start, the repository is queried to decide whether this is the
 * book's first play and how often the track was heard before. The repository queries run on
 * Dispatchers.IO in viewModelScope, while the stop event itself is logged immediately on the
 * caller's thread.
 */
package com.lanvetec.lr1975.main

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.lanvetec.lr1975.db.audio.AudioPlayRecord
import com.lanvetec.lr1975.db.audio.AudioPlayRecordRepository
import com.lanvetec.lr1975.log.EventLogManager
import com.lanvetec.lr1975.util.SharedPreferenceUtil
import com.zalveren.kpssdk.audio.api.KPSAudioPlayEventCallback
import com.zalveren.kpssdk.audio.api.setAudioPlayEventCallback
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.auth.api.postPushFcmToken
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.openKPSContent
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

const val SP_NOTIFICATION_HINT_PHASE_KEY = "SP_NOTIFICATION_HINT_PHASE_KEY"
const val SP_NOTIFICATION_HINT_TIME_KEY = "SP_NOTIFICATION_HINT_TIME_KEY"

/**
 * Built by MainViewModelFactory, which supplies the SavedStateHandle and the Application used for
 * the repository, preferences and EventLogManager.
 */
class MainViewModel(val savedStateHandle: SavedStateHandle, val application: Application) :
    ViewModel() {

    private val audioPlayRecordRepository = AudioPlayRecordRepository(application)
    val sharedPreferenceUtil =
        SharedPreferenceUtil(application, application.packageName)

    var playingBookId: String? = null
    var playingTrackId: String? = null

    /**
     * No play events reach this view model until this is called, because the callback object is
     * only handed to KPS here.
     */
    fun setAudioPlayEventCallBack() {
        KPS.setAudioPlayEventCallback(
            audioPlayEventCallback
        )
    }

    private val audioPlayEventCallback = object : KPSAudioPlayEventCallback {

        override fun onAudioPlayStopped(
            bookId: String,
            bookName: String,
            trackId: String,
            trackName: String,
            totalSecondDuration: Long,
            playDuration: Long,
            startPosition: Long,
            endPosition: Long,
            speedRate: Float,
            startTimeStamp: Long,
            endTimeStamp: Long
        ) {

            viewModelScope.launch(Dispatchers.IO) {
                // Logged-out plays are stored and counted under the literal uid "anonymous", so
                // they share one history across such sessions.
                val uid: String = KPS.getUser()?.id ?: "anonymous"

                // Read before the insert below, so the list does not yet contain the record about
                // to be written, and checkIsBookFinishPlay sees the track only if it was stored on
                // an earlier stop.
                val existingRecordIds =
                    audioPlayRecordRepository.getBookAudioPlayerRecordId(uid, bookId)

                val audioPlayRecord = AudioPlayRecord(
                    uid = uid,
                    bookId = bookId,
                    bookName = bookName,
                    trackId = trackId,
                    trackName = trackName,
                    totalDuration = totalSecondDuration,
                    playDuration = playDuration,
                    startPosition = startPosition,
                    endPosition = endPosition,
                    speedRate = speedRate,
                    startTimeStamp = startTimeStamp,
                    endTimeStamp = endTimeStamp,
                    isSyncToServer = 0,
                )

                audioPlayRecordRepository.insertAudioPlayRecord(audioPlayRecord)

                // Receives the IDs found before this stop, which are compared against track IDs
                // inside checkIsBookFinishPlay.
                checkIsBookFinishPlay(uid, bookId, bookName, trackId, existingRecordIds)
            }

            // Runs right away without waiting for the IO coroutine above, so this log and the
            // database write have no fixed order.
            EventLogManager.getInstance(application).logContentTrackStopped(
                bookId = bookId,
                bookName = bookName,
                duration = "$playDuration",
                end = "$endPosition",
                length = "$totalSecondDuration",
                player = "",
                speed = "$speedRate",
                start = "$startPosition",
                trackId = trackId,
                trackName = trackName,
                finish = totalSecondDuration - endPosition < 10,
            )
        }

        override fun onAudioPlayStart(
            bookId: String,
            bookName: String,
            totalSecondDuration: Long,
            trackId: String,
            trackName: String,
            startPosition: Long
        ) {
            // This starts its own IO coroutine, so the first-play check and the repeat count below
            // run independently.
            checkIsBookFirstPlay(bookId, bookName)

            viewModelScope.launch(Dispatchers.IO) {
                val uid: String = KPS.getUser()?.id ?: "anonymous"

                // The number of stored records for this uid, book and track is sent as repeatTime,
                // so a track with two earlier stops logs 2.
                val playedTime =
                    audioPlayRecordRepository.getBookAudioPlayTrackRecordCount(
                        uid = uid,
                        bookId = bookId,
                        trackId = trackId
                    )
                EventLogManager.getInstance(application).logContentTrackStart(
                    bookId = bookId,
                    bookName = bookName,
                    length = "$totalSecondDuration",
                    trackId = trackId,
                    trackName = trackName,
                    repeatTime = playedTime
                )
            }
        }
    }

    /**
     * Logs a book-finish event when the stopped track is the only one of the book's audio tracks
     * with no earlier record, so the book becomes complete with this stop.
     */
    private fun checkIsBookFinishPlay(
        uid: String,
        bookId: String,
        bookName: String,
        trackId: String,
        currentRecordId: List<String>
    ) {
        // If this track already had a record, stopping it cannot be what completes the book, so no
        // content lookup is made.
        if (currentRecordId.contains(trackId)) return

        KPS.openKPSContent(
            contentId = bookId
        ) { _, error, _, items: List<KPSContentEntity>?, _, _ ->
            if (error != null) return@openKPSContent
            if (items == null) return@openKPSContent

            // Only audio entries of the content count as tracks, and a missing duration adds 0 to
            // the total.
            val collectionAudios = items.filterIsInstance<KPSAudioContentEntity>()
            val totalTracks = collectionAudios.count()
            val totalTime =
                collectionAudios.sumOf { it.kpsAudioEntity?.duration ?: 0 }
            var isFinish = true

            val mutableListOf = mutableListOf<String>()

            collectionAudios.forEach {
                if (!currentRecordId.contains(it.id)) {
                    mutableListOf.add(it.id)
                    isFinish = false
                }
            }

            // Example with tracks A, B and C where A and B have records: stopping C leaves the
            // missing list as [C], which equals trackId, so the finish event is logged. Stopping B
            // again returns at the earlier check, and with A and C missing the list has two
            // entries.
            if (!isFinish && mutableListOf.size == 1 && mutableListOf.first() == trackId) {
                EventLogManager.getInstance(application).logContentAudioBookFinish(
                    bookId = bookId,
                    bookName = bookName,
                    bookTotalLength = totalTime,
                    bookTrackCount = totalTracks
                )
            }
        }
    }

    /**
     * Logs a book-start event when the logged-in user has no stored record for the book. In this
     * class, records are only inserted on stop, so every start before the first stop also counts
     * as a first play.
     */
    private fun checkIsBookFirstPlay(bookId: String, bookName: String) {
        // isLoggedIn is nullable: only an explicit false returns here, and a null still falls
        // through to the user check.
        if (KPS.isLoggedIn() == false) return

        val uid = KPS.getUser()?.id ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val count =
                audioPlayRecordRepository.getAudioPlayRecordWithBookId(
                    uid = uid,
                    bookId = bookId
                )

            // Any existing record for this uid and book means the book was played before, so the
            // content lookup and the log are skipped.
            if (count.isEmpty()) {
                KPS.openKPSContent(
                    contentId = bookId
                ) { _, error, _, items: List<KPSContentEntity>?, _, _ ->
                    if (error != null) return@openKPSContent
                    if (items == null) return@openKPSContent

                    val collectionAudios = items.filterIsInstance<KPSAudioContentEntity>()
                    val totalTracks = collectionAudios.count()
                    val totalTime =
                        collectionAudios.sumOf { it.kpsAudioEntity?.duration ?: 0 }

                    EventLogManager.getInstance(application).logContentAudioBookStart(
                        bookId = bookId,
                        bookName = bookName,
                        bookTotalLength = totalTime,
                        bookTrackCount = totalTracks
                    )
                }
            }
        }
    }

    /**
     * Does nothing when KPS has no user. Otherwise, the analytics user ID comes from KPS and the
     * account type and email come from the FirebaseAuth current user.
     */
    fun setUserID() {
        KPS.getUser()?.let {
            EventLogManager.getInstance(application).setUserId(it.id)
            val currentUserPlatform = getCurrentUserPlatform()
            EventLogManager.getInstance(application).setUserProperty(
                accountType = currentUserPlatform.ifEmpty { null },
                email = getEmail(),
                paymentType = null,
                campaignName = null
            )
        }
    }

    /**
     * Only string-valued extras are kept, because Bundle.getString returns null for other types,
     * and setUtmData is called only if at least one remains.
     */
    fun setUtmSource(bundle: Bundle) {

        val data = hashMapOf<String, String>()
        for (key in bundle.keySet()) {
            val value = bundle.getString(key)
            if (value != null) {
                data[key] = value
            }
        }

        if (data.isEmpty().not()) {
            EventLogManager.getInstance(application).setUtmData(data)
        }
    }

    /**
     * Maps the Firebase provider to a short label: apple.com, google.com, facebook.com and
     * password become apple, google, facebook and email, and anything else gives "".
     */
    private fun getCurrentUserPlatform(): String {
        val currentUser = FirebaseAuth.getInstance().currentUser
        var platform = ""

        currentUser?.let {
            var provider = ""
            // Each iteration overwrites provider, so only the last entry of providerData decides
            // the platform.
            for (userInfo in it.providerData) {
                provider = userInfo.providerId
            }

            when (provider) {
                "apple.com" -> {
                    platform = "apple"
                }

                "google.com" -> {
                    platform = "google"
                }

                "facebook.com" -> {
                    platform = "facebook"
                }

                "password" -> {
                    platform = "email"
                }
            }
        }
        return platform
    }

    private fun getEmail(): String? {
        val currentUser = FirebaseAuth.getInstance().currentUser

        return currentUser?.let {
            it.email
        }
    }

    fun isLogin(): Boolean {
        // A null login state from KPS is reported as logged out.
        return KPS.isLoggedIn() ?: false
    }

    fun bindFcmToken() {
        // The post runs in GlobalScope rather than viewModelScope, so it is not cancelled when
        // this view model is cleared. Failures to get the token are only printed.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            GlobalScope.launch(Dispatchers.IO) {
                KPS.postPushFcmToken(token) { }
            }
        }.addOnFailureListener { ex ->
            ex.printStackTrace()
        }
    }

    fun subscribeTopic() {
        // The completion result is not inspected, so a failed subscription goes unnoticed here.
        FirebaseMessaging.getInstance().subscribeToTopic("ALL")
            .addOnCompleteListener { task ->
            }
    }

    /**
     * Returns true at most once per due period and moves the next due time forward on each due
     * call. Trace: the first call sees phase 0 and time 0, stores phase 1 due in 7 days and
     * returns false. After those 7 days, it stores phase 2 due in 14 days and returns true. Then
     * phase 3 and every later phase wait 30 days and return true.
     */
    fun isEnableShowCustomPostNotificationAlertDialog(): Boolean {
        var savedHintPhase: Int = sharedPreferenceUtil.getInt(
            "SP_NOTIFICATION_HINT_PHASE_KEY",
            0
        )

        val savedHintTime: Long =
            sharedPreferenceUtil.getLong("SP_NOTIFICATION_HINT_TIME_KEY", 0)
        val currentTimeStamp: Long = System.currentTimeMillis()

        if (currentTimeStamp > savedHintTime) {
            savedHintPhase++
            // Next hint is pushed out by 7 days, then 14 days, then 30 days
            val addHintTime: Long = when (savedHintPhase) {
                1 -> 7 * 24 * 60 * 60 * 1000
                2 -> 14 * 24 * 60 * 60 * 1000L
                else -> 30 * 24 * 60 * 60 * 1000L
            }
            // Both values are written synchronously before returning, so an immediate second call
            // already sees the new due time and returns false.
            sharedPreferenceUtil.setIntSync(
                "SP_NOTIFICATION_HINT_PHASE_KEY",
                savedHintPhase
            )
            sharedPreferenceUtil.setLongSync(
                "SP_NOTIFICATION_HINT_TIME_KEY",
                currentTimeStamp + addHintTime
            )

            // The very first phase only schedules the hint, it is not shown yet
            return savedHintPhase != 1
        }

        return false
    }
}
