package com.lanvetec.lr1975

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Creates the content providers that the manifest declares (Firebase's init provider), as a device
 * does when the process starts; Robolectric creates them only when their authority is first asked
 * for. Call it before the first activity. (The services that the app binds, AudioMediaService for
 * KPS.init, Robolectric binds for real: -Drobolectric.bindRealServices in build/app/pom.xml.)
 */
@Suppress("UNCHECKED_CAST")
fun installManifestProviders() {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}

/** Runs the main looper (and gives the network threads time) until block answers, at most 20 s. */
fun <T : Any> idleUntil(block: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        block()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}
