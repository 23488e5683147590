/*
 * Public UI entry points. Two functions launch the SDK activity for a content list or an article
 * folder, and two overloads return a fragment for some content, chosen by its type, through a
 * callback. The intent extras written here are read by the activity under the same keys.
 */
package com.zalveren.kpssdk.ui.api

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSContentEntity
import com.zalveren.kpssdk.core.openKPSContent
import com.zalveren.kpssdk.ui.activity.KPSActivity
import com.zalveren.kpssdk.ui.fragments.AudioContentFragment
import com.zalveren.kpssdk.ui.fragments.ContentListFragment
import com.zalveren.kpssdk.utils.CrashReport
import java.util.Locale

/**
 * Fragment for this input
 */
fun KPS.getKPSContentFragment(
    contentEntity: KPSContentEntity?,
    callback: (String?, KPSContentEntity?, Fragment) -> Unit
) {
    // A null entity produces no callback at all. The type is lowercased with the default locale,
    // so "Audio" also selects the audio fragment, and the message argument is always null.
    contentEntity?.let { entity ->
        when (entity.type.lowercase(Locale.getDefault())) {
            "audio" -> callback.invoke(
                null,
                contentEntity,
                AudioContentFragment.newInstance(contentEntity.id)
            )
            else -> callback.invoke(null, contentEntity, ContentListFragment.newInstance(contentEntity.id))
        }
    }
}

const val KPS_ARG_ACT_RESULT_DATA_KEY = "KPS_ARG_ACT_RESULT_DATA_KEY"
const val KPS_ARG_ID = "kpsId"
const val KPS_ARG_FID = "kpsFid"
const val KPS_ARG_SELECTED_AID = "kpsSelectedAid"
const val KPS_ARG_IS_ARTICLE = "isArticle"

/**
 * Both launchers pass this request code to startActivityForResult, so the caller can match the
 * result in onActivityResult.
 */
const val KPS_ACTIVITY_REQUEST_CODE = 9208

fun KPS.openKPSContentUI(activity: Activity, id: String?) {
    // Exceptions raised in this block go to CrashReport instead of reaching the caller.
    try {
        if (mPid == "") CrashReport.myThrow("KPS project not init")
        val intent = Intent(activity, KPSActivity::class.java)
        intent.putExtra(KPS_ARG_IS_ARTICLE, false)
        // A null id is sent as an empty string, and the activity also falls back to an empty
        // string when the extra is missing.
        intent.putExtra(KPS_ARG_ID, id ?: "")
        activity.startActivityForResult(intent, KPS_ACTIVITY_REQUEST_CODE)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}

/**
 * Fragment for this input
 */
fun KPS.getKPSContentFragment(
    contentId: String,
    callback: (String?, KPSContentEntity?, Fragment) -> Unit
) {
    // An empty id skips the lookup and returns a list fragment with no entity straight away.
    if (contentId.isEmpty()) {
        callback.invoke(null, null, ContentListFragment.newInstance(contentId))
    } else {
        // When the lookup returns a message, the callback receives that message with a null entity
        // and a list fragment.
        openKPSContent(contentId) { _, message, entity, _, _, _ ->
            if (message.isNullOrEmpty()) {
                if (entity != null) {
                    // Unlike the entity overload, this type comparison is case-sensitive, and both
                    // fragments are built from the requested contentId.
                    if (entity.type == "audio") callback.invoke(
                        message,
                        entity,
                        AudioContentFragment.newInstance(contentId)
                    )
                    else callback.invoke(message, entity, ContentListFragment.newInstance(contentId))
                } else {
                    callback.invoke(message, null, ContentListFragment.newInstance(contentId))
                }
            } else {
                callback.invoke(message, null, ContentListFragment.newInstance(contentId))
            }
        }

    }
}

fun KPS.openKPSArticleUI(activity: Activity, folderId: String, selectedAid: String) {
    try {
        // Same launch path as openKPSContentUI, but flagged as an article, so the activity builds
        // an ArticleFragment from the folder id and the selected article id.
        if (mPid == "") CrashReport.myThrow("KPS project not init")
        val intent = Intent(activity, KPSActivity::class.java)
        intent.putExtra(KPS_ARG_IS_ARTICLE, true)
        intent.putExtra(KPS_ARG_FID, folderId)
        intent.putExtra(KPS_ARG_SELECTED_AID, selectedAid)
        activity.startActivityForResult(intent, KPS_ACTIVITY_REQUEST_CODE)
    } catch (e: Exception) {
        CrashReport.reportException(e)
    }
}
