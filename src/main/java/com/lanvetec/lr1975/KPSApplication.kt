/*
 * On process start, initialises KPS with the id from the kps_pid string resource, then turns on
 * Branch logging and creates Branch's automatic instance.
 */
package com.lanvetec.lr1975

import android.app.Application
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.init
import io.branch.referral.Branch

class KPSApplication : Application() {

    override fun onCreate() {
        super.onCreate();
        val kpsPID = resources.getString(R.string.kps_pid)
        KPS.init(this, kpsPID)
        Branch.enableLogging()
        Branch.getAutoInstance(this)

    }
}
