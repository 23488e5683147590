/*
 * Builds the ordered list of rows for the account settings screen from the currently signed-in
 * Firebase user and publishes it through a LiveData list. The list is built once at construction
 * and rebuilt whenever refreshView is called again. Row content comes from the helper methods.
 * isEmailSingIn decides whether a change-password row is added. getDisplayName supplies the
 * nickname row. getPuid and isVIP only read the current user id and the VIP status, and add no
 * rows.
 */
package com.lanvetec.lr1975.account.account_setting

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.hasVIPMember

class AccountSettingViewModel(val savedStateHandle: SavedStateHandle, val application: Application): ViewModel() {

    /**
     * Each refreshView call replaces the whole list, so observers always receive a complete
     * snapshot rather than single changed rows.
     */
    val accountSettingSectionLiveData = MutableLiveData<List<AccountSettingSectionEntity>>()

    init {
        refreshView()
    }

    fun refreshView() {
        val accountSettingSectionEntityList = ArrayList<AccountSettingSectionEntity>()
        // The title row carries the CHANGE_AVATAR action, while the avatar row below carries none.
        accountSettingSectionEntityList.add(AccountSettingSectionEntity(AccountSettingSectionViewType.ACCOUNT_SETTING_TITLE,"帳號設定", AccountSettingActionType.CHANGE_AVATAR, false))
        // With no user or no photo, the avatar content is an empty string.
        accountSettingSectionEntityList.add(AccountSettingSectionEntity(AccountSettingSectionViewType.ACCOUNT_AVATAR_SECTION, FirebaseAuth.getInstance().currentUser?.photoUrl?.toString() ?: "", null, false))
        accountSettingSectionEntityList.add(AccountSettingSectionEntity(AccountSettingSectionViewType.ACCOUNT_SETTING_CATEGORY_SECTION, "帳號", null, true))
        // A password account gets its email row flagged true plus a change-password row; every
        // other account gets only the email row, flagged false.
        when (isEmailSingIn()) {
            true -> {
                accountSettingSectionEntityList.add(AccountSettingSectionEntity(AccountSettingSectionViewType.ACCOUNT_SETTING_TEXT_SECTION, FirebaseAuth.getInstance().currentUser?.email?:"", AccountSettingActionType.DISPLAY_EMAIL, true))
                accountSettingSectionEntityList.add(AccountSettingSectionEntity(AccountSettingSectionViewType.ACCOUNT_SETTING_ACTION_TEXT_SECTION,"更改密碼", AccountSettingActionType.CHANGE_PASSWORD, false))
            }
            false -> {
                accountSettingSectionEntityList.add(AccountSettingSectionEntity(AccountSettingSectionViewType.ACCOUNT_SETTING_TEXT_SECTION, FirebaseAuth.getInstance().currentUser?.email?:"", AccountSettingActionType.DISPLAY_EMAIL, false))
            }
        }
        accountSettingSectionEntityList.add(AccountSettingSectionEntity(AccountSettingSectionViewType.ACCOUNT_SETTING_CATEGORY_SECTION,"暱稱", null, false))
        accountSettingSectionEntityList.add(AccountSettingSectionEntity(AccountSettingSectionViewType.ACCOUNT_SETTING_TEXT_SECTION,getDisplayName(), AccountSettingActionType.CHANGE_DISPLAY_NAME, false))
        accountSettingSectionEntityList.add(AccountSettingSectionEntity(AccountSettingSectionViewType.ACCOUNT_SETTING_CATEGORY_SECTION,"其他", null, false))
        accountSettingSectionEntityList.add(AccountSettingSectionEntity(AccountSettingSectionViewType.ACCOUNT_SETTING_TEXT_SECTION,"刪除帳號", AccountSettingActionType.DELETE_ACCOUNT, false))
        // postValue hands the list to the main thread, so refreshView may be called from any
        // thread, but observers see it asynchronously.
        accountSettingSectionLiveData.postValue(accountSettingSectionEntityList)
    }

    fun isEmailSingIn(): Boolean {
        // The last linked provider decides the sign-in type
        var loginCredentialServiceId = ""
        FirebaseAuth.getInstance().currentUser?.let {
            for (user in it.providerData) {
                loginCredentialServiceId = user.providerId
            }
        }
        // Only "password" yields true; Apple, Google, Facebook, any other provider and a
        // signed-out user (id left empty) all yield false.
        return when (loginCredentialServiceId) {
            "apple.com" -> false
            "google.com" -> false
            "facebook.com" -> false
            "password" -> true
            else -> false
        }
    }

    fun getDisplayName(): String {
        return FirebaseAuth.getInstance().currentUser?.let {
            it.displayName.orEmpty().ifEmpty {
                it.email?.split("@")?.get(0)?:""
            }
        }?: ""
    }

    /**
     * Returns the Firebase uid, or an empty string when no user is signed in.
     */
    fun getPuid(): String {
        return FirebaseAuth.getInstance().currentUser?.uid?:""
    }

    /**
     * Reports the VIP state held by the KPS SDK; this view model stores none of it.
     */
    fun isVIP(): Boolean {
        return KPS.hasVIPMember()
    }

}
