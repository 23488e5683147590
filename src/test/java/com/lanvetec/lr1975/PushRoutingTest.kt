/*
 * Checks three routing paths. A data message handed to KpsFcmService posts a notification whose
 * tap intent names a screen. MainActivity started with source, payloadType and payloadData extras
 * starts the matching screen. A Branch link opened in SplashActivity is turned into such extras or
 * a screen. Results are read from the intents Robolectric records, by class name and extra key,
 * not from activities actually running.
 */
package com.lanvetec.lr1975

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.amplitude.api.Amplitude
import com.amplitude.api.Middleware
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanvetec.lr1975.account.AccountSectionActivity
import com.lanvetec.lr1975.account.AccountSectionType
import com.lanvetec.lr1975.audio.AudioPlayerActivity
import com.lanvetec.lr1975.main.MainActivity
import com.lanvetec.lr1975.nav.NavActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity
import com.lanvetec.lr1975.util.NotificationUtil
import com.lanvetec.lr1975.webcontentlist.webcontent.WebContentActivity
import io.branch.referral.Branch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandinControl

/** Push messages, the push and link payloads that MainActivity and SplashActivity route. */
@RunWith(RobolectricTestRunner::class)
class PushRoutingTest {

    @Before
    fun setUp() = installManifestProviders()

    @After
    fun reset() = StandinControl.reset()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPushOfEachPayloadKindPostsANotificationWhoseTapOpensTheNamedScreen() {
        // allNotifications accumulates across the loop, because nothing clears it between cases.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // payload, data -> the screen the tap opens
        val cases = listOf(
            Triple("purchase", "", SubscribePlanActivity::class.java.name),
            Triple("article", "article_free", NavActivity::class.java.name),
            Triple("audio", "book_spring", NavActivity::class.java.name),
            Triple("track", "spring_01", NavActivity::class.java.name),
            Triple("URL", "https://example.com/news", null),
            Triple("coupon", "LR1975TRIAL7", MainActivity::class.java.name),
        )
        // A null screen expects no component: the URL tap is an implicit VIEW intent.
        cases.forEachIndexed { i, (payload, data, screen) ->
            // As FCM hands a data message to the app's service (a fresh one each time).
            val service = Robolectric.buildService(KpsFcmService::class.java).create().get()
            // handleIntent with the RECEIVE action runs the bundle through the service as a
            // delivered data message. title, body, payload and data become the message's data
            // entries.
            service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(Bundle().apply {
                // Each message gets its own id, because the messaging service skips an id it has
                // already handled.
                putString("google.message_id", "m-$i-${System.nanoTime()}")
                putString("title", "title $payload")
                putString("body", "body $payload")
                putString("payload", payload)
                putString("data", data)
            }))

            // After case i, exactly i + 1 notifications exist (3 after the audio case), so each
            // message posts one and none replaces another. The payload labels any failure.
            assertEquals(payload, i + 1, notifications.allNotifications.size)
            val posted = notifications.allNotifications.single { it.extras.getString("android.title") == "title $payload" }
            assertEquals(NotificationUtil.FCM_CHANNEL_ID, posted.channelId)
            // savedIntent is the intent inside the notification's PendingIntent, which is what a
            // tap would start.
            val tap = shadowOf(posted.contentIntent).savedIntent
            assertEquals(payload, screen, tap.component?.className)
            when (payload) {
                "URL" -> assertEquals(Intent.ACTION_VIEW to Uri.parse(data), tap.action to tap.data)
                "purchase" -> assertEquals("apn", tap.getStringExtra("source"))
                "coupon" -> assertEquals(listOf("apn", payload, data),
                    listOf("source", "payloadType", "payloadData").map { tap.getStringExtra(it) })
                else -> assertEquals(data, tap.getStringExtra("content_id"))
            }
        }
    }

    @Test
    fun mainActivityStartedWithEachPayloadTypeRoutesAsItsPayloadSays() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Each call builds a new MainActivity through setup, so the routing runs at start with the
        // three extras as a tap on the push would deliver them.
        fun start(type: String, data: String) = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("source", "apn")
                .putExtra("payloadType", type).putExtra("payloadData", data)).setup().get()

        // article, toc and track all route to NavActivity with the data as content_id; the message
        // names the type that failed.
        for (type in listOf("article", "toc", "track")) {
            val next = shadowOf(start(type, "book_spring")).nextStartedActivity
            assertEquals(type, NavActivity::class.java.name, next.component?.className)
            assertEquals("book_spring", next.getStringExtra("content_id"))
        }
        val coupon = shadowOf(start("coupon", "LR1975TRIAL7")).nextStartedActivity
        assertEquals(AccountSectionActivity::class.java.name, coupon.component?.className)
        assertEquals(AccountSectionType.REDEEM_COUPON, coupon.getSerializableExtra("ACCOUNT_SECTION_TYPE"))
        assertEquals("LR1975TRIAL7", coupon.getStringExtra("ACCOUNT_SECTION_DATA"))

        val url = shadowOf(start("URL", "https://example.com/news")).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://example.com/news"), url.action to url.data)

        val purchase = shadowOf(start("purchase", "")).nextStartedActivity
        assertEquals(SubscribePlanActivity::class.java.name, purchase.component?.className)
        assertEquals("apn", purchase.getStringExtra("source"))

        // profile starts no activity. The wait lets the account tab's selection arrive, and the
        // null check then shows that nothing was started instead.
        val profile = start("profile", "")
        val bar = profile.findViewById<BottomNavigationView>(R.id.activityMainBottomNavigationView)
        idleUntil { (bar.selectedItemId == R.id.accountTab).takeIf { it } }
        assertEquals(null, shadowOf(profile).nextStartedActivity)
    }

    /**
     * Branch keeps its instance (bound to an earlier test's Application) in a static: start it
     * afresh, as the app's start does in a new process.
     */
    private fun restartBranch() {
        // shutDown is not public, so it is reached by reflection; invoke(null) works because the
        // method is static.
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
        Branch.getAutoInstance(app)
    }

    /** A Branch link as the system hands it to the splash (the manifest's VIEW filter); ids in kps-server's data/links.json. */
    private fun link(id: String) = Intent(Intent.ACTION_VIEW, Uri.parse("lr1975://open?link_click_id=$id"))

    /** Starts the activity that [intent] names and waits for the one that it starts. */
    @Suppress("UNCHECKED_CAST")
    private fun follow(intent: Intent): Intent {
        // The class is taken from the intent's explicit component, so follow needs an intent with
        // a component and throws on an implicit one.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        return idleUntil { shadowOf(activity).nextStartedActivity }
    }

    @Test
    fun aLinkWhoseBranchSessionAnswersNoParametersGoesOnToMainActivity() {
        restartBranch()
        // Unlike link(), this Uri has no link_click_id; the splash must still pass its data on to
        // MainActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lr1975://open?id=1"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        val next = idleUntil { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(link.data, next.data)
    }

    @Test
    fun aColdStartFromALinkToAnArticleOpensItThroughMainActivitysPayloadRouting() {
        restartBranch()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Three hops: the splash turns the link into MainActivity's payload extras, then two more
        // follows lead from MainActivity, through the activity it starts, to the reader.
        val main = follow(link("essay-rainy-cafe").setClass(app, SplashActivity::class.java))
        assertEquals(listOf(MainActivity::class.java.name, "article", "essay_01"),
            listOf(main.component?.className, main.getStringExtra("payloadType"), main.getStringExtra("payloadData")))
        val reader = follow(follow(main))
        assertEquals(WebContentActivity::class.java.name, reader.component?.className)
        assertEquals("essay_01", reader.getStringExtra("ARG_CONTENT_ID"))
    }

    @Test
    fun linksOpenedWhileTheAppRunsRouteFromTheSplashAndHandTheirCampaignToAmplitude() {
        restartBranch()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val utm = mutableListOf<JSONObject>()
        Amplitude.getInstance().addEventMiddleware(Middleware { payload, next ->
            payload.event.optJSONObject("user_properties")?.optJSONObject("\$set")?.let { synchronized(utm) { utm.add(it) } }
            next.run(payload)
        })
        // The app runs (the launcher's splash, then MainActivity), then goes to the background,
        // which ends its Branch session.
        val launch = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // MainActivity is built from the intent the launch splash recorded, as the real start
        // would be.
        val main = Robolectric.buildActivity(MainActivity::class.java, idleUntil { shadowOf(launch.get()).nextStartedActivity }).setup()
        launch.pause().stop().destroy()
        // MainActivity is paused and stopped but not destroyed, which leaves the app running in
        // the background.
        main.pause().stop()
        // Each link's splash goes away again after it routes (the track's last: its NavActivity stays).
        for (id in listOf("weekly-news", "vip-plans", "no-such-link", "spring-morning")) {
            val splash = Robolectric.buildActivity(SplashActivity::class.java, link(id))
            // Marked as not the task root, as a splash opened over a running task would be. This
            // must be set before setup runs.
            shadowOf(splash.get()).setIsTaskRoot(false)
            splash.setup()
            // Each case reads the intent its own splash records. The track link needs one more
            // follow to reach the player, whose id travels as the AUDIO_CONTEND_ID extra.
            val next = idleUntil { shadowOf(splash.get()).nextStartedActivity }
            when (id) {
                "spring-morning" -> follow(next).let { assertEquals(listOf(AudioPlayerActivity::class.java.name, "spring_01"),
                    listOf(it.component?.className, it.getStringExtra("AUDIO_CONTEND_ID"))) }
                "weekly-news" -> assertEquals(Intent.ACTION_VIEW to Uri.parse("https://example.com/news"), next.action to next.data)
                "vip-plans" -> assertEquals(listOf(SubscribePlanActivity::class.java.name, "deeplink"),
                    listOf(next.component?.className, next.getStringExtra("source")))
                else -> assertEquals(MainActivity::class.java.name, next.component?.className)
            }
            // Destroyed before the next link, so each link starts a fresh splash.
            splash.pause().stop().destroy()
        }
        // The track link's campaign, handed to the event log (setUtmData: a user property)
        idleUntil { synchronized(utm) { utm.firstOrNull { it.optString("campaign") == "spring-2026" } } }
    }
}
