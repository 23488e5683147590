/*
 * Setup shared by the app's tests. installManifestProviders creates the declared content
 * providers, idleUntil and Task.get wait on the main looper, and signIn chains a new account, its
 * token and a KPS login.
 */
package com.lanvetec.lr1975

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.zalveren.kpssdk.auth.api.loginKPSAuth
import com.zalveren.kpssdk.core.KPS
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandinControl

/**
 * Creates the content providers that the manifest declares (Firebase's init provider), as a device
 * does when the process starts; Robolectric creates them only when their authority is first asked
 * for. Call it before the first activity. (The services that the app binds, AudioMediaService for
 * KPS.init, Robolectric binds for real: -Drobolectric.bindRealServices in build/app/pom.xml.)
 */
@Suppress("UNCHECKED_CAST")
fun installManifestProviders() {
    val app = RuntimeEnvironment.getApplication()
    // providers is null when the manifest declares none, and the safe call then makes this a
    // no-op.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}

/** Runs the main looper (and gives the network threads time) until block answers, at most 20 s; a timeout reports [seen]. */
fun <T : Any> idleUntil(seen: () -> Any? = { null }, block: () -> T?): T {
    // Unlike waitFor, idle runs only tasks already due and leaves the looper clock alone, so a
    // task posted for later never runs here. seen is evaluated only once the 20 s have run out.
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        block()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out: ${seen()}")
}

/**
 * result is read only after completion; for a failed task it throws instead of returning.
 */
fun <T> Task<T>.get(): T = idleUntil { takeIf { it.isComplete } }.result

/** A new email account (verified if asked) signed in to the server replacement. */
fun signIn(email: String, verified: Boolean) {
    val auth = FirebaseAuth.getInstance()
    auth.createUserWithEmailAndPassword(email, "secret123").get()
    // The address is marked verified before the token is fetched, so the forced-fresh token is
    // taken after the change.
    if (verified) StandinControl.markEmailVerified(email)
    val token = auth.currentUser!!.getIdToken(true).get().token!!
    var done = false
    // done is set whatever the login answered, so this returns the same way after a failed login.
    KPS.loginKPSAuth(token) { _, _, _ -> done = true }
    idleUntil { done.takeIf { it } }
}
