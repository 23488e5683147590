/*
 * Sends the app's analytics events and user data to Amplitude through a single client that every
 * method shares. The client is set up once, when the object is constructed: it is initialized with
 * the given key, automatic session start/end events are turned off, and foreground tracking is
 * bound to the Application. The user-level methods set or clear the user id or attach user
 * properties. Each log method copies its arguments into a new JSONObject under fixed,
 * space-separated keys and passes it to logEvent with a fixed event name. The class keeps no state
 * of its own besides that client.
 */
package com.lanvetec.lr1975.log

import android.app.Application
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Callers depend on EventLogInterface, so another backend can take this class's place without
 * changes at the call sites.
 */
class AmplitudeEventLogManager(private val application: Application, private val key: String): EventLogInterface {

    /**
     * Amplitude.getInstance() returns the library's default shared instance, so a second manager
     * would call initialize on that same client again. The builder calls run in order: initialize
     * with the key, disable session events, then enable foreground tracking on the Application.
     */
    private val amplitudeClient: AmplitudeClient = Amplitude.getInstance().initialize(application, key)
        .trackSessionEvents(false).enableForegroundTracking(application)

    /**
     * Events logged after this call carry uid as their user id until clearUserProperty sets it to
     * null.
     */
    override fun setUserId(uid: String) {
        amplitudeClient.setUserId(uid)
    }

    override fun setUserProperty(accountType: String?, email: String?, paymentType: String?, campaignName: String?): Unit {
        // A null argument leaves its key out instead of storing a JSON null. For example,
        // accountType "google" with the other three null sends only {"account type": "google"}.
        val properties = JSONObject()
        accountType?.let { properties.put("account type", it) }
        email?.let { properties.put("email", it) }
        paymentType?.let { properties.put("payment type", it) }
        campaignName?.let { properties.put("campaign name", it) }

        // This call still goes out when all four arguments are null; the properties object is then
        // empty.
        amplitudeClient.setUserProperties(properties)
    }

    override fun clearUserProperty() {
        // Only the user id is reset to null, so later events carry no user id. Properties sent
        // earlier by setUserProperty or setUtmData are not touched here.
        amplitudeClient.setUserId(null)
    }

    @Throws(JSONException::class)
    override fun setUtmData(utmData: HashMap<String, String>) {
        // Each map entry becomes one user property with the same key and value, copied as given.
        // An empty map sends an empty object.
        val properties = JSONObject()
        for (entry in utmData.entries) {
            properties.put(entry.key, entry.value)
        }

        amplitudeClient.setUserProperties(properties)
    }

    /**
     * The overriding signature cannot restate default values, so callers that leave out the utm
     * arguments get the interface's "" defaults. Those empty strings are still stored as keys, not
     * left out.
     */
    override fun logAccountSignUpSuccess(platform: String, utm_campaign: String, utm_medium: String, utm_source: String) {
        val properties = JSONObject()
        // "account type" is also the key that setUserProperty uses, so the event property and the
        // user property share one name.
        properties.put("account type", platform)

        properties.put("utm_campaign", utm_campaign)
        properties.put("utm_medium", utm_medium)
        properties.put("utm_source", utm_source)

        amplitudeClient.logEvent("Account - sign up", properties)
    }

    /**
     * Builds the same four-key payload as logAccountSignUpSuccess; only the event name differs.
     */
    override fun logAccountLoginSuccess(platform: String, utm_campaign: String, utm_medium: String, utm_source: String) {
        val properties = JSONObject()
        properties.put("account type", platform)

        properties.put("utm_campaign", utm_campaign)
        properties.put("utm_medium", utm_medium)
        properties.put("utm_source", utm_source)

        amplitudeClient.logEvent("Account - log in", properties)
    }

    override fun logAccountClickSwitch(targetMode: String) {
        val properties = JSONObject()
        properties.put("target mode", targetMode)

        amplitudeClient.logEvent("Account - click switch", properties)
    }

    override fun logAccountClickRegister(platform: String) {
        val properties = JSONObject()
        properties.put("account type", platform)

        amplitudeClient.logEvent("Account - click register", properties)
    }

    override fun logAccountClickPolicy() {
        amplitudeClient.logEvent("Account - click policy")
    }

    override fun logAccountClickLogin(platform: String) {
        val properties = JSONObject()
        properties.put("account type", platform)

        amplitudeClient.logEvent("Account - click login", properties)
    }

    override fun logAccountClickForgotPassword() {
        amplitudeClient.logEvent("Account - click forget password")
    }

    override fun logAccountClickBack() {
        amplitudeClient.logEvent("Account - click back")
    }

    /**
     * The description text is sent exactly as given, with no trimming or length limit applied
     * here.
     */
    override fun logAccountAuthError(description: String) {
        val properties = JSONObject()
        properties.put("description", description)

        amplitudeClient.logEvent("Account - auth error", properties)
    }

    override fun logAccountViewLockedPlayer(reason: String) {
        val properties = JSONObject()
        properties.put("reason", reason)

        amplitudeClient.logEvent("Account - view locked player", properties)
    }

    override fun logAccountViewLockedArticle(reason: String) {
        val properties = JSONObject()
        properties.put("reason", reason)

        amplitudeClient.logEvent("Account - view locked article", properties)

    }

    override fun logAccountViewRegisterPage(source: String) {
        val properties = JSONObject()
        properties.put("source", source)

        amplitudeClient.logEvent("Account - view register page", properties)
    }

    /**
     * trial is stored as a JSON boolean, not a string, so it can be filtered as true or false.
     */
    override fun logVipUpgradeSuccess(plan: String, trial: Boolean) {
        val properties = JSONObject()
        properties.put("plan", plan)
        properties.put("trial", trial)

        amplitudeClient.logEvent("VIP - upgrade success ", properties)
    }

    override fun logVipClickConfirmSubscribe(source: String) {
        val properties = JSONObject()
        properties.put("source", source)

        amplitudeClient.logEvent("VIP - confirm subscribe", properties)
    }

    /**
     * Every value except finish is passed in and stored as a string, including duration, start,
     * end, length and speed. These properties therefore arrive as text, not numbers; finish is the
     * only boolean.
     */
    override fun logContentTrackStopped(
        bookId: String,
        bookName: String,
        duration: String,
        end: String,
        length: String,
        player: String,
        speed: String,
        start: String,
        trackId: String,
        trackName: String,
        finish: Boolean) {
        val properties = JSONObject()
        properties.put("book id", bookId)
        properties.put("book name", bookName)
        properties.put("duration", duration)
        properties.put("end", end)
        properties.put("length", length)
        properties.put("player", player)
        properties.put("speed", speed)
        properties.put("start", start)
        properties.put("track id", trackId)
        properties.put("track name", trackName)
        properties.put("finish", finish)

        amplitudeClient.logEvent("Content - track stopped", properties)
    }

    /**
     * repeatTime is stored as a JSON number, while length stays a string as in
     * logContentTrackStopped.
     */
    override fun logContentTrackStart(bookId: String, bookName: String, length: String, trackId: String, trackName: String, repeatTime: Int) {
        val properties = JSONObject()
        properties.put("book id", bookId)
        properties.put("book name", bookName)
        properties.put("length", length)
        properties.put("track id", trackId)
        properties.put("track name", trackName)
        properties.put("repeat time", repeatTime)

        amplitudeClient.logEvent("Content - track started", properties)
    }

    /**
     * Here duration is a Long and is stored as a number, unlike the string duration in
     * logContentTrackStopped under the same key.
     */
    override fun logContentAudioTextRead(bookId: String, bookName: String, trackId: String,
                                         trackName: String, lastUsedLanguage: String, duration: Long) {
        val properties = JSONObject()
        properties.put("book id", bookId)
        properties.put("book name", bookName)
        properties.put("track id", trackId)
        properties.put("track name", trackName)
        properties.put("last used language", lastUsedLanguage)
        properties.put("duration", duration)

        amplitudeClient.logEvent("Content - audio text read", properties)
    }

    override fun logContentAudioTextStart(bookId: String, bookName: String) {
        val properties = JSONObject()
        properties.put("book id", bookId)
        properties.put("book name", bookName)

        amplitudeClient.logEvent("Content - audio text started", properties)
    }

    override fun logContentAudioTextFinished(bookId: String, bookName: String) {
        val properties = JSONObject()
        properties.put("book id", bookId)
        properties.put("book name", bookName)

        amplitudeClient.logEvent("Content - audio text finished", properties)
    }

    /**
     * The snake_case parameter names are written under space-separated keys, matching the key
     * style of the other events.
     */
    override fun logContentArticleRead(
        issue_id: String,
        issue_name: String,
        article_id: String,
        article_name: String,
        last_reading_mode: String,
        duration: Long,
    ) {
        val properties = JSONObject()
        properties.put("issue id", issue_id)
        properties.put("issue name", issue_name)
        properties.put("article id", article_id)
        properties.put("article name", article_name)
        properties.put("last reading mode", last_reading_mode)
        properties.put("duration", duration)

        amplitudeClient.logEvent("Content - article read", properties)
    }

    override fun logTocStartListening(bookId: String, bookName: String, trackId: String, trackName: String) {
        val properties = JSONObject()
        properties.put("book id", bookId)
        properties.put("book name", bookName)
        properties.put("track id", trackId)
        properties.put("track name", trackName)

        amplitudeClient.logEvent("TOC - start listening", properties)
    }

    /**
     * Start and finish share the same four keys, so the two events can be paired by "book id".
     */
    override fun logContentAudioBookStart(
        bookId: String,
        bookName: String,
        bookTotalLength: Long,
        bookTrackCount: Int,
    ) {
        val properties = JSONObject()
        properties.put("book id", bookId)
        properties.put("book name", bookName)
        properties.put("book total length", bookTotalLength)
        properties.put("book track count", bookTrackCount)

        amplitudeClient.logEvent("Content - audio book started", properties)
    }

    override fun logContentAudioBookFinish(
        bookId: String,
        bookName: String,
        bookTotalLength: Long,
        bookTrackCount: Int,
    ) {
        val properties = JSONObject()
        properties.put("book id", bookId)
        properties.put("book name", bookName)
        properties.put("book total length", bookTotalLength)
        properties.put("book track count", bookTrackCount)

        amplitudeClient.logEvent("Content - audio book finished", properties)
    }

    /**
     * The offset is sent as passed in; any meaning of its sign or scale is set by the caller.
     */
    override fun logPlayerChangeFontSize(offset: Float) {
        val properties = JSONObject()
        properties.put("offset", offset)

        amplitudeClient.logEvent("Player - change font size", properties)
    }

    /**
     * These no-argument events use the one-argument logEvent, so they carry no event properties.
     */
    override fun logPlayerClickAudioText() {
        amplitudeClient.logEvent("Player - click audio text")
    }

    override fun logPlayerClickForward() {
        amplitudeClient.logEvent("Player - click forward")
    }

    override fun logPlayerClickMore() {
        amplitudeClient.logEvent("Player - click more")
    }

    override fun logPlayerClickNext() {
        amplitudeClient.logEvent("Player - click next")
    }

    override fun logPlayerClickPause() {
        amplitudeClient.logEvent("Player - click pause")
    }

    override fun logPlayerClickPlay() {
        amplitudeClient.logEvent("Player - click play")
    }

    override fun logPlayerClickPrev() {
        amplitudeClient.logEvent("Player - click prev")
    }

    /**
     * The speed rate is stored under the key "rate", not under "speed" as in
     * logContentTrackStopped.
     */
    override fun logPlayerClickSpeedRate(speedRate: Float) {
        val properties = JSONObject()
        properties.put("rate", speedRate)

        amplitudeClient.logEvent("Player - click rate", properties)
    }

    override fun logPlayerClickRewind() {
        amplitudeClient.logEvent("Player - click rewind")
    }

    override fun logPlayerShowPlayList() {
        amplitudeClient.logEvent("Player - show playList")
    }

    /**
     * The key "seekTime" is camelCase, unlike the space-separated keys elsewhere, so reports must
     * use this exact spelling.
     */
    override fun logPlayerSlideTimeProgressBar(seekSecondTime: Long) {
        val properties = JSONObject()
        properties.put("seekTime", seekSecondTime)

        amplitudeClient.logEvent("Player - slide time progress bar", properties)
    }

    override fun logPlayerDismissTranslation() {
        amplitudeClient.logEvent("Player - dismiss translation")
    }

    override fun logPlayerShowTranslation() {
        amplitudeClient.logEvent("Player - show translation")
    }
}
