/*
 * Sends each analytics call on to a list of EventLogInterface implementations, through one shared
 * instance per process. The list is filled once, during construction. An Amplitude-backed logger
 * is added only when the amplitude_key string resource is non-empty. Otherwise the list stays
 * empty and every method returns without doing anything. Each override passes its arguments
 * unchanged to each logger in insertion order, so callers get the instance from getInstance and
 * then use it like a single logger.
 */
package com.lanvetec.lr1975.log

import android.app.Application
import com.lanvetec.lr1975.R

/**
 * The constructor is private, so getInstance is the only way to build this class. It keeps the
 * Application from the first call that creates the instance.
 */
class EventLogManager private constructor(private val application: Application)
    : EventLogInterface {

    /**
     * Items are added only in init, and after that the list is only iterated. It is filled before
     * the instance is assigned, so callers always see the finished list.
     */
    private val eventLoggers = mutableListOf<EventLogInterface>()

    companion object {
        // Being volatile means a thread that reads a non-null value here also sees the fully
        // constructed manager and its filled logger list.
        @Volatile
        private var instance: EventLogManager? = null

        // This is double-checked locking. The first null check skips the lock on later calls, and
        // the second check inside synchronized stops two racing threads from both constructing.
        // Once an instance exists, the argument is ignored: if the first call passes app A and a
        // later call passes app B, the later call still gets the A-backed manager.
        fun getInstance(application: Application): EventLogManager {
            return instance ?: synchronized(this) {
                instance ?: EventLogManager(application).also { instance = it }
            }
        }
    }

    init {
        // The key resource is read twice, once to test it and once to hand it to the logger. With
        // an empty key no logger is registered, and identity, property and event calls are all
        // dropped silently.
        if (application.resources.getString(R.string.amplitude_key).isNotEmpty()) {
            eventLoggers.add(AmplitudeEventLogManager(application, application.resources.getString(R.string.amplitude_key)))
        }
    }

    /**
     * Each registered logger gets the same uid. Ordering against other calls, such as setting
     * properties afterwards, is left to the caller.
     */
    override fun setUserId(uid: String) {
        eventLoggers.forEach {
            it.setUserId(uid)
        }
    }

    /**
     * Null arguments are not filtered out here; each logger receives them as they are.
     */
    override fun setUserProperty(accountType: String?, email: String?, paymentType: String?, campaignName: String?) {
        eventLoggers.forEach {
            it.setUserProperty(accountType, email, paymentType, campaignName)
        }
    }

    /**
     * Clearing is delegated entirely to each logger. The manager keeps no user state of its own,
     * so there is nothing to reset here.
     */
    override fun clearUserProperty() {
        eventLoggers.forEach {
            it.clearUserProperty()
        }
    }

    /**
     * Every logger receives this same map object; no copy is made here.
     */
    override fun setUtmData(utmData: HashMap<String, String>) {
        eventLoggers.forEach {
            it.setUtmData(utmData)
        }
    }

    /**
     * The UTM values are passed separately from those given to setUtmData, and this class does not
     * tie the two together.
     */
    override fun logAccountSignUpSuccess(platform: String, utm_campaign: String, utm_medium: String, utm_source: String) {
        eventLoggers.forEach {
            it.logAccountSignUpSuccess(platform, utm_campaign, utm_medium, utm_source)
        }
    }

    override fun logAccountLoginSuccess(platform: String, utm_campaign: String, utm_medium: String, utm_source: String) {
        eventLoggers.forEach {
            it.logAccountLoginSuccess(platform, utm_campaign, utm_medium, utm_source)
        }
    }

    override fun logAccountClickSwitch(targetMode: String) {
        eventLoggers.forEach {
            it.logAccountClickSwitch(targetMode)
        }
    }

    override fun logAccountClickRegister(platform: String) {
        eventLoggers.forEach {
            it.logAccountClickRegister(platform)
        }
    }

    override fun logAccountClickPolicy() {
        eventLoggers.forEach {
            it.logAccountClickPolicy()
        }
    }

    override fun logAccountClickLogin(platform: String) {
        eventLoggers.forEach {
            it.logAccountClickLogin(platform)
        }
    }

    override fun logAccountClickForgotPassword() {
        eventLoggers.forEach {
            it.logAccountClickForgotPassword()
        }
    }

    override fun logAccountClickBack() {
        eventLoggers.forEach {
            it.logAccountClickBack()
        }
    }

    /**
     * The description is forwarded as is, with no trimming or length limit applied here.
     */
    override fun logAccountAuthError(description: String) {
        eventLoggers.forEach {
            it.logAccountAuthError(description)
        }
    }

    override fun logAccountViewLockedPlayer(reason: String) {
        eventLoggers.forEach {
            it.logAccountViewLockedPlayer(reason)
        }
    }

    override fun logAccountViewLockedArticle(reason: String) {
        eventLoggers.forEach {
            it.logAccountViewLockedArticle(reason)
        }
    }

    override fun logAccountViewRegisterPage(source: String) {
        eventLoggers.forEach {
            it.logAccountViewRegisterPage(source)
        }
    }

    /**
     * The trial flag is forwarded alongside the plan name.
     */
    override fun logVipUpgradeSuccess(plan: String, trial: Boolean) {
        eventLoggers.forEach {
            it.logVipUpgradeSuccess(plan, trial)
        }
    }

    override fun logVipClickConfirmSubscribe(source: String) {
        eventLoggers.forEach {
            it.logVipClickConfirmSubscribe(source)
        }
    }

    /**
     * The values are forwarded by position in the same order as the parameters, and most are
     * strings already formatted by the caller. Swapping two same-typed arguments at a call site
     * would not fail to compile, so check the order carefully.
     */
    override fun logContentTrackStopped(bookId: String, bookName: String, duration: String, end: String, length: String, player: String, speed: String, start: String, trackId: String, trackName: String, finish: Boolean) {
        eventLoggers.forEach {
            it.logContentTrackStopped(bookId, bookName, duration, end, length, player, speed, start, trackId, trackName, finish)
        }
    }

    /**
     * repeatTime is an Int passed straight through, with no check on its range here.
     */
    override fun logContentTrackStart(bookId: String, bookName: String, length: String, trackId: String, trackName: String, repeatTime: Int) {
        eventLoggers.forEach {
            it.logContentTrackStart(bookId, bookName, length, trackId, trackName, repeatTime)
        }
    }

    /**
     * duration is a Long passed on without any unit conversion.
     */
    override fun logContentAudioTextRead(bookId: String, bookName: String, trackId: String, trackName: String, lastUsedLanguage: String, duration: Long) {
        eventLoggers.forEach {
            it.logContentAudioTextRead(bookId, bookName, trackId, trackName, lastUsedLanguage, duration)
        }
    }

    override fun logContentAudioTextStart(bookId: String, bookName: String) {
        eventLoggers.forEach {
            it.logContentAudioTextStart(bookId, bookName)
        }
    }

    override fun logContentAudioTextFinished(bookId: String, bookName: String) {
        eventLoggers.forEach {
            it.logContentAudioTextFinished(bookId, bookName)
        }
    }

    override fun logContentArticleRead(issue_id: String, issue_name: String, article_id: String, article_name: String, last_reading_mode: String, duration: Long) {
        eventLoggers.forEach {
            it.logContentArticleRead(issue_id, issue_name, article_id, article_name, last_reading_mode, duration)
        }
    }

    override fun logTocStartListening(bookId: String, bookName: String, trackId: String, trackName: String) {
        eventLoggers.forEach {
            it.logTocStartListening(bookId, bookName, trackId, trackName)
        }
    }

    /**
     * bookTotalLength and bookTrackCount are forwarded as given; no check against zero or negative
     * values is made here.
     */
    override fun logContentAudioBookStart(bookId: String, bookName: String, bookTotalLength: Long, bookTrackCount: Int) {
        eventLoggers.forEach {
            it.logContentAudioBookStart(bookId, bookName, bookTotalLength, bookTrackCount)
        }
    }

    override fun logContentAudioBookFinish(bookId: String, bookName: String, bookTotalLength: Long, bookTrackCount: Int) {
        eventLoggers.forEach {
            it.logContentAudioBookFinish(bookId, bookName, bookTotalLength, bookTrackCount)
        }
    }

    /**
     * The font-size offset is forwarded as given, positive or negative.
     */
    override fun logPlayerChangeFontSize(offset: Float) {
        eventLoggers.forEach {
            it.logPlayerChangeFontSize(offset)
        }
    }

    override fun logPlayerClickAudioText() {
        eventLoggers.forEach {
            it.logPlayerClickAudioText()
        }
    }

    override fun logPlayerClickForward() {
        eventLoggers.forEach {
            it.logPlayerClickForward()
        }
    }

    override fun logPlayerClickMore() {
        eventLoggers.forEach {
            it.logPlayerClickMore()
        }
    }

    override fun logPlayerClickNext() {
        eventLoggers.forEach {
            it.logPlayerClickNext()
        }
    }

    override fun logPlayerClickPause() {
        eventLoggers.forEach {
            it.logPlayerClickPause()
        }
    }

    override fun logPlayerClickPlay() {
        eventLoggers.forEach {
            it.logPlayerClickPlay()
        }
    }

    override fun logPlayerClickPrev() {
        eventLoggers.forEach {
            it.logPlayerClickPrev()
        }
    }

    override fun logPlayerClickSpeedRate(speedRate: Float) {
        eventLoggers.forEach {
            it.logPlayerClickSpeedRate(speedRate)
        }
    }

    override fun logPlayerClickRewind() {
        eventLoggers.forEach {
            it.logPlayerClickRewind()
        }
    }

    override fun logPlayerShowPlayList() {
        eventLoggers.forEach {
            it.logPlayerShowPlayList()
        }
    }

    /**
     * seekSecondTime reaches each logger exactly as the caller computed it.
     */
    override fun logPlayerSlideTimeProgressBar(seekSecondTime: Long) {
        eventLoggers.forEach {
            it.logPlayerSlideTimeProgressBar(seekSecondTime)
        }
    }

    override fun logPlayerDismissTranslation() {
        eventLoggers.forEach {
            it.logPlayerDismissTranslation()
        }
    }

    /**
     * Like every method above, this one stops at the first logger that throws, because forEach
     * does not catch exceptions.
     */
    override fun logPlayerShowTranslation() {
        eventLoggers.forEach {
            it.logPlayerShowTranslation()
        }
    }


}
