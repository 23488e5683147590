/*
 * Builds the state the account screen shows: an ordered list of section rows and an account entity
 * coded by login and membership status, both published through LiveData, plus one-off events for
 * the verification email. A user counts as logged in only when Firebase has a current user and KPS
 * also reports logged in, so the two refresh methods always agree on which state to show. Creating
 * the view model fills both LiveData at once. Logout clears every session first and refreshes both
 * only after KPS finishes.
 */
package com.lanvetec.lr1975.account

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.SingleLiveEvent
import com.lanvetec.lr1975.log.EventLogManager
import com.lanvetec.lr1975.util.SharedPreferenceUtil
import com.zalveren.kpssdk.auth.api.refreshUserState
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.audio.api.mediaReset
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.hasVIPMember
import com.zalveren.kpssdk.core.isLoggedIn
import com.zalveren.kpssdk.core.logout

class AccountViewModel(val savedStateHandle: SavedStateHandle, val application: Application): ViewModel() {

    private val _accountSectionLiveData = MutableLiveData<List<AccountSectionEntity>>()
    val accountSectionLiveData : LiveData<List<AccountSectionEntity>> = _accountSectionLiveData

    private val _accountEntityLiveData = MutableLiveData<AccountEntity>()
    val accountEntityLiveData : LiveData<AccountEntity> = _accountEntityLiveData

    /**
     * Carries the success or failure of sendVerifyEmail; nothing else in this class posts to it.
     */
    val accountSingleLiveEvent = SingleLiveEvent<AccountEvent>()

    /**
     * Both run at creation, so observers get values on first subscribe without calling a refresh
     * themselves.
     */
    init {
        refreshUserEntity()
        refreshAccountSection()
    }

    /**
     * Rows are in display order: viewType 0 is the account header, 1 a group title, 2 an item row
     * and 3 the version footer.
     */
    fun refreshAccountSection(){
        val firebaseAuth = FirebaseAuth.getInstance()

        // Both sign-ins must hold; a Firebase user while KPS is logged out still gets the guest
        // list.
        if (firebaseAuth.currentUser != null && KPS.isLoggedIn()) {
            //has login
            val sectionEntityList = mutableListOf<AccountSectionEntity>()
            sectionEntityList.add(AccountSectionEntity(0,AccountSectionTypeEnum.ACCOUNT))
            sectionEntityList.add(AccountSectionEntity(1,AccountSectionTypeEnum.MEMBER))
            // hasUnderLine is false on the last row of each group, such as MEMBER_SUBSCRIPTION and
            // CONTRACT_US, so a group's final row has no underline.
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.ACCOUNT_SETTING,true))
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.MEMBER_SUBSCRIPTION,false))
            sectionEntityList.add(AccountSectionEntity(1,AccountSectionTypeEnum.ABOUT))
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.SERVICE_TERM))
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.PRIVACY_LEGACY))
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.FAQ))
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.CONTRACT_US,false))
            sectionEntityList.add(AccountSectionEntity(1,AccountSectionTypeEnum.OTHER))
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.LOGOUT,false))
            sectionEntityList.add(AccountSectionEntity(3,AccountSectionTypeEnum.VERSION,false))
            // postValue lets this run off the main thread; these 12 rows replace any earlier list.
            _accountSectionLiveData.postValue(sectionEntityList)
        }else{
            // not logged in
            val sectionEntityList = mutableListOf<AccountSectionEntity>()
            sectionEntityList.add(AccountSectionEntity(0,AccountSectionTypeEnum.ACCOUNT))
            sectionEntityList.add(AccountSectionEntity(1,AccountSectionTypeEnum.ABOUT))
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.SERVICE_TERM))
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.PRIVACY_LEGACY))
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.FAQ))
            sectionEntityList.add(AccountSectionEntity(2,AccountSectionTypeEnum.CONTRACT_US,false))
            sectionEntityList.add(AccountSectionEntity(3,AccountSectionTypeEnum.VERSION,false))
            _accountSectionLiveData.postValue(sectionEntityList)
        }
    }

    /**
     * Acts only for a KPS user with status 0. If the server refresh returns status 1, the account
     * entity is rebuilt, so the code moves from 101 to 102 or 103.
     */
    fun checkEmailValid(){
        if (KPS.isLoggedIn()){
            val user = KPS.getUser()
            user?.let {
                if (it.status == 0){
                    KPS.refreshUserState { _, user ->
                        user?.let {
                            if (it.status == 1){
                                refreshUserEntity()
                            }
                        }
                    }
                }
            }
        }
    }

    fun refreshUserEntity(){
        try {
            val firebaseAuth = FirebaseAuth.getInstance()
            val firebaseUser = firebaseAuth.currentUser
            var provider = ""
            var email = ""
            var uid = ""
            var name = ""
            var photoUrl = ""

            if (firebaseUser != null && KPS.isLoggedIn()){
                // Keeps the last provider in the list, so when several are linked only the final
                // one is reported.
                for (profile in firebaseUser.providerData) {
                    // Id of the provider (ex: google.com)
                    provider = profile.providerId
                }
                email = firebaseUser.email?.split("@")?.get(0).orEmpty()
                uid = firebaseUser.uid
                // Falls back to that email prefix when displayName is null or empty.
                name = firebaseUser.displayName?.ifEmpty {
                    email
                } ?: email
                // A null photoUrl gives an empty string, so the placeholder is shown.
                photoUrl = firebaseUser.photoUrl?.toString() ?: ""
                // Codes are 101 when the KPS user has status 0 or is missing; otherwise 103 for a
                // VIP member and 102 for a non-VIP one.
                if (KPS.hasVIPMember()){
                    KPS.getUser()?.let {
                        if (it.status == 0){
                            _accountEntityLiveData.postValue(AccountEntity(101, uid, name, photoUrl, provider))
                        }else{
                            _accountEntityLiveData.postValue(AccountEntity(103, uid, name, photoUrl, provider))
                        }
                    }
                    ?:run {
                        _accountEntityLiveData.postValue(AccountEntity(101, uid, name, photoUrl, provider))
                    }
                }else{
                    KPS.getUser()?.let {
                        if (it.status == 0){
                            _accountEntityLiveData.postValue(AccountEntity(101, uid, name, photoUrl, provider))
                        }else{
                            _accountEntityLiveData.postValue(AccountEntity(102, uid, name, photoUrl, provider))
                        }
                    }
                    ?:run {
                        _accountEntityLiveData.postValue(AccountEntity(101, uid, name, photoUrl, provider))
                    }
                }
            }else{
                // 100 marks the logged-out state, with no uid, name or photo.
                _accountEntityLiveData.postValue(AccountEntity(100, null, null, null,""))
            }

        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Acts only when the last linked provider is "password"; for any other provider no event is
     * posted at all.
     */
    fun sendVerifyEmail() {
        FirebaseAuth.getInstance().currentUser?.let { firebaseUser ->
            var provider = ""
            for (profile in firebaseUser.providerData) {
                // Id of the provider (ex: google.com)
                provider = profile.providerId
            }
            if (provider == "password") {
                firebaseUser.sendEmailVerification()
                        .addOnSuccessListener {
                            accountSingleLiveEvent.postValue(AccountEvent.AccountEventSendValidEmailSuccessEntity())
                        }
                        .addOnFailureListener {
                            accountSingleLiveEvent.postValue(AccountEvent.AccountEventSendValidEmailFailEntity(it.message.toString()))
                        }
            }
        }
        ?: run {
            accountSingleLiveEvent.postValue(AccountEvent.AccountEventSendValidEmailFailEntity("firebase user null"))
        }
    }

    /**
     * Clears local preferences, the Facebook session, media, the Firebase session and the
     * analytics user property before KPS logs out.
     */
    fun logout(){
        SharedPreferenceUtil(application, application.packageName).deleteAllData()
        LoginManager.getInstance().logOut()
        KPS.mediaReset()
        FirebaseAuth.getInstance().signOut()
        EventLogManager.getInstance(application).clearUserProperty()
        // Refreshing in the callback waits for KPS to finish. Firebase is already signed out by
        // then, so both refreshes produce the guest list and code 100.
        KPS.logout{
            refreshAccountSection()
            refreshUserEntity()
        }
    }
}
