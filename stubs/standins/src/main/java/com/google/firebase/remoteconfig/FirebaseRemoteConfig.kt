// Stand-in for Firebase Remote Config (not served here): it answers the defaults, or the values a
// test set through StandinControl.setRemoteConfigValue once fetchAndActivate has taken them.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import org.json.JSONObject
import standins.StandinControl
import standins.appContext
import standins.later
import standins.laterVoid
import java.io.File

class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, String> = emptyMap()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = defaults.mapValues { it.value.toString() }
        return laterVoid {}
    }

    /** Taken and ignored: every fetch reads the test's values, whatever the interval. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = laterVoid {}

    /** True when the fetched values differ from the active ones, which they then replace. */
    fun fetchAndActivate(): Task<Boolean> = later {
        val fetched = JSONObject(StandinControl.remoteValues as Map<*, *>).toString()
        val file = File(appContext().filesDir, "standin-remote-config.json")
        (!file.exists() || file.readText() != fetched).also { if (it) file.writeText(fetched) }
    }

    fun getLong(key: String): Long {
        val active = File(appContext().filesDir, "standin-remote-config.json").takeIf { it.exists() }
            ?.let { JSONObject(it.readText()).optString(key, null) }
        val value = active ?: defaults[key] ?: return 0L
        return value.trim().toLongOrNull() ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")
    }

    companion object {
        private val instance = FirebaseRemoteConfig()
        @JvmStatic fun getInstance(): FirebaseRemoteConfig = instance
    }
}

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L
        /**
         * build drops the interval set on the builder, unlike Firebase, whose settings keep it and
         * use it to throttle fetches.
         */
        fun build() = FirebaseRemoteConfigSettings()
    }
}
