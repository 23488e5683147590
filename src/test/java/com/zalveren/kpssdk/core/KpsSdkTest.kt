/*
 * Tests the SDK's login, permission, content, paging, subtree and search calls against the server
 * that StandinControl configures, with accounts made through Firebase Auth. setUp binds
 * AudioMediaService and inits KPS as a caller app would, and tearDown stops Volley's queue and
 * calls StandinControl.reset. Every callback-style SDK call goes through await, which idles the
 * main looper until the callback fires, so each test reads as straight-line calls. signIn chains
 * account creation, optional verification, a token fetch and loginKPSAuth, leaving KPS logged in
 * as that user.
 */
package com.zalveren.kpssdk.core

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import com.google.android.gms.tasks.Task
import androidx.media.MediaBrowserServiceCompat
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.R
import com.zalveren.kpssdk.audio.AudioMediaService
import com.zalveren.kpssdk.auth.api.loginKPSAuth
import com.zalveren.kpssdk.auth.api.refreshUserState
import com.zalveren.kpssdk.core.models.KPSArticleContentEntity
import com.zalveren.kpssdk.core.models.KPSAudioContentEntity
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.models.KPSPUserPermission
import com.zalveren.kpssdk.core.models.KPSUser
import com.zalveren.kpssdk.network.BaseResultEntity
import com.zalveren.kpssdk.order.redeemCouponCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standins.StandinControl

/** The SDK's session and content calls against the KPS server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KpsSdkTest {
    private val context: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Holds the seven callback arguments of openKPSContent as one value. flag carries
     * increaseRight for open and isEnd for openPage.
     */
    private class Opened(
        val code: Int, val errMsg: String?, val content: KPSContentEntity?, val children: List<KPSContentEntity>?,
        val siblings: List<KPSContentEntity>?, val flag: Boolean, val puser: KPSUser?
    )

    @Before
    fun setUp() {
        // KPS.init connects to AudioMediaService: Robolectric binds it only to a service it was given
        val service = Robolectric.setupService(AudioMediaService::class.java)
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, AudioMediaService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        )
        KPS.init(context, context.getString(R.string.kps_pid))
    }

    @After
    fun tearDown() {
        KPS.mRequestQueue?.stop()
        StandinControl.reset()
    }

    /** Volley and the stand-ins answer on the main looper: idle it, with real time for the network threads. */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        // The result is held apart from done, so a callback that delivers null still ends the
        // wait.
        val box = arrayOfNulls<Any>(1)
        var done = false
        call { box[0] = it; done = true }
        val end = System.currentTimeMillis() + 30_000
        while (!done) {
            // The limit is 30 s of wall-clock time, not Robolectric's clock; past it, check throws
            // IllegalStateException.
            check(System.currentTimeMillis() < end) { "no callback within 30 s" }
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives the network threads real time to answer between looper idles.
            Thread.sleep(10)
        }
        @Suppress("UNCHECKED_CAST")
        return box[0] as T
    }

    /**
     * Waits for the task to complete. result then throws if the task failed, so a failed Firebase
     * call fails the test at that point.
     */
    private fun <T> Task<T>.get(): T = await<Task<T>> { done -> addOnCompleteListener { done(it) } }.result

    /**
     * Makes a new account with a fixed password, optionally marks it verified, and logs KPS in
     * with the account's ID token.
     */
    private fun signIn(email: String, verified: Boolean): KPSUser {
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword(email, "secret123").get()
        if (verified) StandinControl.markEmailVerified(email)
        // getIdToken(true) forces a fresh token, fetched after markEmailVerified, so the login
        // sees the current verified state.
        val token = auth.currentUser!!.getIdToken(true).get().token!!
        // loginKPSAuth's third callback argument is ignored; a non-null error fails the assertion
        // below.
        val (err, user) = await<Pair<String?, KPSUser?>> { done -> KPS.loginKPSAuth(token) { e, u, _ -> done(e to u) } }
        assertNull(err)
        return user!!
    }

    private fun open(id: String) = await<Opened> { done ->
        KPS.openKPSContent(id) { code, errMsg, content, children, siblings, increaseRight, puser ->
            done(Opened(code, errMsg, content, children, siblings, increaseRight, puser))
        }
    }

    /**
     * With null orderInParent and null lastId it asks for the first page; passing the last child's
     * values asks for the page after it.
     */
    private fun openPage(orderInParent: Int?, lastId: String?, id: String) = await<Opened> { done ->
        KPS.openKPSContent(orderInParent, lastId, id) { code, errMsg, content, children, siblings, isEnd, puser ->
            done(Opened(code, errMsg, content, children, siblings, isEnd, puser))
        }
    }

    /**
     * Only the permission list is kept; it may be null.
     */
    private fun permissions() = await<List<KPSPUserPermission>?> { done -> KPS.getUserPermission { _, p -> done(p) } }

    /**
     * Only the status code is kept. Tests expect 200 while the session is valid and 401 once the
     * server has ended it.
     */
    private fun refreshCode() = await<Int?> { done -> KPS.refreshUserState { code: Int?, _: String?, _: KPSUser? -> done(code) } }

    @Test
    fun loginPermissionsAndLogout() {
        assertEquals("lr1975", KPS.mPid)
        assertFalse(KPS.isLoggedIn())
        val user = signIn("sdk-login@example.com", verified = true)
        assertTrue(KPS.isLoggedIn())
        assertEquals(user, KPS.user)
        // KPS.init also connected the SDK to its audio service
        assertEquals(true, KPS.audioConnector!!.isConnected.value)
        assertEquals(1, user.status)
        // A freshly verified user starts with an empty permission list, not null.
        assertEquals(emptyList<KPSPUserPermission>(), permissions())

        val redeemErr = await<String?> { done -> KPS.redeemCouponCode("LR1975VIP30F") { e, _, _ -> done(e) } }
        assertNull(redeemErr)
        // Redeeming the code gives the user the vip permission on the server, and
        // KPS.userPermission holds the same list locally.
        assertEquals(listOf("vip"), permissions()!!.map { it.permissionName })
        assertEquals("vip", KPS.userPermission!!.single().permissionName)
        assertEquals(200, refreshCode())

        assertNull(await<String?> { done -> KPS.logout { done(it) } })
        assertFalse(KPS.isLoggedIn())
        assertNull(KPS.user)
        // the server ended the session too
        assertEquals(401, refreshCode())
    }

    @Test
    fun folderPagesSubtreeAndSearch() {
        val folder = open("webcontent")
        assertEquals(200, folder.code)
        assertNull(folder.errMsg)
        assertEquals("webcontent", folder.content!!.id)
        assertEquals((1..20).map { "web_%02d".format(it) }, folder.children!!.map { it.id })
        // Identity (===) is checked: every child points at the very object returned as content.
        assertTrue(folder.children!!.all { it.parentNode === folder.content })
        assertEquals("cat_all_web", folder.content!!.parentNode!!.id)
        assertNull(folder.puser)
        // the six-argument form gets the same node and children
        val six = await<List<String>> { done -> KPS.openKPSContent("webcontent") { _, _, _, children, _, _ -> done(children!!.map { it.id }) } }
        assertEquals(folder.children!!.map { it.id }, six)

        val first = openPage(null, null, "webcontent")
        assertEquals("webcontent", first.content!!.id)
        // Paged form: 20 children come back as 15 on the first page, with flag false meaning more
        // remain.
        assertEquals(15, first.children!!.size)
        assertFalse(first.flag)
        val last = first.children!!.last()
        val second = openPage(last.orderInParent, last.id, "webcontent")
        assertNull(second.content)
        // The second page, cursored on web_15, returns the remaining 5 with no content node and
        // flag true.
        assertEquals((16..20).map { "web_%02d".format(it) }, second.children!!.map { it.id })
        assertTrue(second.flag)

        // Asking for spring_02's subtree with empty cursor strings returns all leaves of its
        // parent book, in flat order.
        val leaves = await<BaseResultEntity<List<KPSContentEntity>>> { done ->
            KPS.openKPSContentWithSubtree("spring_02", "", "", false) { _, result -> done(result) }
        }
        // The cast throws ClassCastException if the result is not ApiSuccess, which fails the
        // test.
        val audios = (leaves as BaseResultEntity.ApiSuccess).data.map { it as KPSAudioContentEntity }
        assertEquals(listOf("spring_01", "spring_02", "spring_03"), audios.map { it.id })
        assertTrue(audios.all { it.parentNode!!.id == "book_spring" })
        val next = await<BaseResultEntity<List<KPSContentEntity>>> { done ->
            KPS.openKPSContentWithSubtree("spring_02", audios.last().flatOrder.toString(), "spring_03", false) { _, r -> done(r) }
        }
        assertEquals(emptyList<KPSContentEntity>(), (next as BaseResultEntity.ApiSuccess).data)

        val found = await<Pair<String?, List<KPSContentEntity>?>> { done -> KPS.searchContent("lighthouse") { e, c -> done(e to c) } }
        assertNull(found.first)
        // single throws unless the results contain exactly one album.
        val book = found.second!!.single { it.type == "album" }
        assertEquals("book_sea", book.id)
        assertTrue(book.searchHighlights!!.isNotEmpty())
    }

    @Test
    fun lockedArticleCodesAndExpiredSession() {
        val anonymous = open("article_vip1")
        // An anonymous user gets 401 with no error message, yet still gets the locked node without
        // its body, its parent and its siblings.
        assertEquals(401, anonymous.code)
        assertNull(anonymous.errMsg)
        val locked = anonymous.content as KPSArticleContentEntity
        assertEquals("article_vip1", locked.id)
        assertNull(locked.articleContent)
        assertEquals("folder_feature", locked.parentNode!!.id)
        // The siblings list leaves out the opened article itself.
        assertEquals(listOf("article_free"), anonymous.siblings!!.map { it.id })

        signIn("sdk-unverified@example.com", verified = false)
        // A signed-in but unverified user gets 403 for the same article.
        assertEquals(403, open("article_vip1").code)

        val user = signIn("sdk-locked@example.com", verified = true)
        val notVip = open("article_vip1")
        // A verified user without vip gets 402, and the reply's puser equals the local user.
        assertEquals(402, notVip.code)
        assertEquals(user, notVip.puser)
        val free = open("article_free")
        assertEquals(200, free.code)
        assertNotNull((free.content as KPSArticleContentEntity).articleContent)

        // the server no longer knows the session: the reply's puser no longer matches the local user
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("kps_cookie", "kps_session=ended").commit()
        // isLoggedIn only checks local state, so it stays true after the server has dropped the
        // session.
        assertTrue(KPS.isLoggedIn())
        val expired = open("article_free")
        assertEquals(401, expired.code)
        assertNull(expired.puser)
        assertEquals(401, refreshCode())
    }
}
