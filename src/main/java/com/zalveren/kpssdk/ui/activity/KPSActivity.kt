/*
 * Hosts the SDK's screens. On first creation it reads the launch extras and puts either an article
 * reader or a content list into the container. It also saves the SDK project id so that a
 * recreated activity can initialise the SDK again before its restored fragments run.
 */
package com.zalveren.kpssdk.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalveren.kpssdk.R
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.init
import com.zalveren.kpssdk.ui.api.KPS_ARG_FID
import com.zalveren.kpssdk.ui.api.KPS_ARG_ID
import com.zalveren.kpssdk.ui.api.KPS_ARG_IS_ARTICLE
import com.zalveren.kpssdk.ui.api.KPS_ARG_SELECTED_AID
import com.zalveren.kpssdk.ui.fragments.ArticleFragment
import com.zalveren.kpssdk.ui.fragments.ContentListFragment

private const val KPS_PROJ_ID = "KPS_PROJ_ID"

class KPSActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kps_activity)
        // New fragments are committed only on first creation; on recreation the fragment manager
        // restores the previous one.
        if (savedInstanceState == null) {
            // If extras are missing, the activity shows a content list with an empty id.
            val isArticle = intent.extras?.getBoolean(KPS_ARG_IS_ARTICLE) ?: false;

            if (isArticle) {
                val folderId = (intent.extras?.getString(KPS_ARG_FID) ?: "");
                val selectedAid = intent.extras?.getString(KPS_ARG_SELECTED_AID)?: ""

                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, ArticleFragment(folderId, selectedAid, null))
                    .commitNow()
            } else {
                val id = intent.extras?.getString(KPS_ARG_ID)?: ""
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, ContentListFragment.newInstance(id))
                    .commitNow()
            }

        } else {
            // Re-initialise the SDK with the project id saved before recreation
            KPS.init(applicationContext, savedInstanceState.getString(KPS_PROJ_ID)!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate on recreation. KPS.mPid is also the value the launch functions
        // check before they start this activity.
        outState.putString(KPS_PROJ_ID, KPS.mPid)
    }
}
