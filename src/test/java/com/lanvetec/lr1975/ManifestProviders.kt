package com.lanvetec.lr1975

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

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
