/*
 * Inflates an app layout and an SDK layout through their generated bindings. It checks that the
 * SDK's ids, layout and string resolve to the same values as the app's own R, as one merged
 * resource package gives. The plain Application in @Config replaces the app's own application
 * class for these tests.
 */
package com.lanvetec.lr1975

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lanvetec.lr1975.databinding.ActivityLoginBinding
import com.zalveren.kpssdk.databinding.KpsFitreadingNonVipHintBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The linked resource package: the app's and the SDK's layouts inflate through their bindings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    /**
     * A getter, so each use wraps the application anew with the app's theme, against which
     * inflation resolves themed attributes.
     */
    private val context get() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LR1975)

    @Test
    fun appLayoutInflatesThroughItsBinding() {
        val binding = ActivityLoginBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.activityAuthFrameLayout, binding.activityAuthFrameLayout.id)
    }

    @Test
    fun sdkLayoutKeepsTheCommittedIds() {
        val parent = FrameLayout(context)
        // Inflated into a parent with attach true, which also runs the binding's addView path.
        val binding = KpsFitreadingNonVipHintBinding.inflate(LayoutInflater.from(context), parent, true)
        assertEquals(com.zalveren.kpssdk.R.layout.kps_fitreading_non_vip_hint, R.layout.kps_fitreading_non_vip_hint)
        assertEquals(com.zalveren.kpssdk.R.id.kpsFitReadingNonVipHintSubscribeButton,
            binding.kpsFitReadingNonVipHintSubscribeButton.id)
        assertEquals(context.getString(R.string.kps_lib_name), context.getString(com.zalveren.kpssdk.R.string.kps_lib_name))
    }
}
