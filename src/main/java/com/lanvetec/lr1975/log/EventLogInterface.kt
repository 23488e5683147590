/*
 * Declares the analytics operations the app calls: setting and clearing user identity and
 * properties, and one method per tracked event in the account, VIP, content, table-of-contents and
 * player areas. Implementations turn each call into one backend event or user-property update, so
 * callers never touch the analytics library directly.
 */
package com.lanvetec.lr1975.log

import java.util.HashMap
import org.json.JSONException

/**
 * Every method returns Unit, so callers get no sign of whether an event was recorded.
 */
interface EventLogInterface {
    fun setUserId(uid: String)
    fun setUserProperty(accountType: String?, email: String?, paymentType: String?, campaignName: String?)
    /**
     * Takes no arguments; an implementation decides which stored user data it resets.
     */
    fun clearUserProperty()
    /**
     * This is the only member declared to throw JSONException, so Java callers must catch or
     * declare it; Kotlin callers are not forced to.
     */
    @Throws(JSONException::class)
    fun setUtmData(utmData: HashMap<String, String>)

    /**
     * The three utm parameters default to "", so callers without campaign data can pass only the
     * platform.
     */
    fun logAccountSignUpSuccess(platform: String, utm_campaign: String = "", utm_medium: String = "", utm_source: String = "")
    fun logAccountLoginSuccess( platform: String, utm_campaign: String = "", utm_medium: String = "", utm_source: String = "")
    fun logAccountClickSwitch(targetMode: String)
    fun logAccountClickRegister(platform: String)
    fun logAccountClickPolicy()
    fun logAccountClickLogin(platform: String)
    fun logAccountClickForgotPassword()
    fun logAccountClickBack()
    fun logAccountAuthError(description: String)
    fun logAccountViewLockedPlayer(reason: String)
    fun logAccountViewLockedArticle(reason: String)
    fun logAccountViewRegisterPage(source: String)

    fun logVipUpgradeSuccess(plan: String, trial: Boolean)
    fun logVipClickConfirmSubscribe(source: String)

    /**
     * Eight of the eleven parameters are Strings, even those carrying times, lengths and speeds,
     * so callers must format these values before the call.
     */
    fun logContentTrackStopped(bookId: String, bookName: String, duration: String, end: String, length: String, player: String, speed: String, start: String, trackId: String, trackName: String, finish: Boolean)
    fun logContentTrackStart(bookId: String, bookName: String, length: String, trackId: String, trackName: String, repeatTime: Int)
    fun logContentAudioTextRead(bookId: String, bookName: String, trackId: String, trackName: String, lastUsedLanguage: String, duration: Long)
    fun logContentAudioTextStart(bookId: String, bookName: String)
    fun logContentAudioTextFinished(bookId: String, bookName: String)
    fun logContentArticleRead(issue_id: String, issue_name: String, article_id: String, article_name: String, last_reading_mode: String, duration: Long)
    fun logTocStartListening(bookId: String, bookName: String, trackId: String, trackName: String)
    fun logContentAudioBookStart(bookId: String, bookName: String, bookTotalLength: Long, bookTrackCount: Int)
    fun logContentAudioBookFinish(bookId: String, bookName: String, bookTotalLength: Long, bookTrackCount: Int)

    fun logPlayerChangeFontSize(offset: Float)
    fun logPlayerClickAudioText()
    fun logPlayerClickForward()
    fun logPlayerClickMore()
    fun logPlayerClickNext()
    fun logPlayerClickPause()
    fun logPlayerClickPlay()
    fun logPlayerClickPrev()
    fun logPlayerClickSpeedRate(speedRate: Float)
    fun logPlayerClickRewind()
    fun logPlayerShowPlayList()
    fun logPlayerSlideTimeProgressBar(seekSecondTime: Long)
    fun logPlayerDismissTranslation()
    fun logPlayerShowTranslation()
}
