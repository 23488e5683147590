/*
 * Checks the KPS login state and turns the refresh result into AppEvent values that BaseActivity
 * observes, and carries out the full sign-out. checkKPSUserState reports only through
 * appSingleLiveEvent. forceLogout clears the package-named preferences, then signs out of
 * Facebook, KPS media, Firebase, event-log user properties and finally the KPS session.
 */
package com.lanvetec.lr1975

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.log.EventLogManager
import com.lanvetec.lr1975.util.SharedPreferenceUtil
import com.zalveren.kpssdk.audio.api.mediaReset
import com.zalveren.kpssdk.auth.api.refreshUserState
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.logout
import com.zalveren.kpssdk.core.refreshUserPermission

class AppViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val application: Application
) : ViewModel() {

    val appSingleLiveEvent = SingleLiveEvent<AppEvent>()

    fun checkKPSUserState() {
        if (KPS.isLoggedIn()) {
            KPS.refreshUserPermission()
            // Results map as follows: a resultCode of 503 posts UNKNOWN_ERROR whatever the user
            // is, 200 with a null user posts KPS_USER_EXPIRED, and 200 with a user posts nothing.
            // postValue is accepted from any thread, so the callback's thread does not matter.
            KPS.refreshUserState { resultCode, resultMessage, user ->
                // code 0 or server-side codes (>= 500) are treated as unknown errors
                if (resultCode == null || resultCode == 0 || resultCode >= 500) {
                    appSingleLiveEvent.postValue(AppEvent.UNKNOWN_ERROR)
                    return@refreshUserState
                }
                if (user == null) {
                    appSingleLiveEvent.postValue(AppEvent.KPS_USER_EXPIRED)
                }
            }
        }
    }

    fun forceLogout() {
        SharedPreferenceUtil(application, application.packageName).deleteAllData()
        LoginManager.getInstance().logOut()
        KPS.mediaReset()
        FirebaseAuth.getInstance().signOut()
        EventLogManager.getInstance(application).clearUserProperty()
        // The logout result is ignored, so the caller goes on without waiting for it.
        KPS.logout {}
    }

}
