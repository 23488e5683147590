/*
 * Validates a change-password form and, if it passes, re-authenticates the signed-in Firebase user
 * with the old password before setting the new one. Every result, whether from local checks or
 * from Firebase, is posted as a ChangePasswordEventEntity to one SingleLiveEvent, so the screen
 * observes a single stream for all outcomes. The Firebase work finishes asynchronously through
 * task listeners, so changePassword returns before the remote result arrives.
 */
package com.lanvetec.lr1975.account.account_setting.change_password

import android.app.Application

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.SingleLiveEvent

class ChangePasswordViewModel(
    val savedStateHandle: SavedStateHandle,
    val application: Application
): ViewModel(){

    /**
     * postValue is used throughout, so any thread can publish an outcome here.
     */
    val changePasswordSingleEvent = SingleLiveEvent<ChangePasswordEventEntity>()

    fun changePassword(oldPassword: String, newPassword: String, newPasswordConfirm: String) {
        val isOldPasswordValid = isValidPassword(oldPassword)
        val isNewPasswordValid = isValidPassword(newPassword)
        val isEqualPassword = isEqualPassword(newPassword, newPasswordConfirm)

        // Checks run in the order old, new, confirm, and only the first failure is reported. For
        // example, an old password "abc" together with a mismatched confirm field yields only
        // OLD_PASSWORD_INVALID.
        if(isOldPasswordValid){
            if(isNewPasswordValid){
                if(isEqualPassword){
                   checkCredential(oldPassword,newPassword)
                }else{
                    changePasswordSingleEvent.postValue(ChangePasswordEventEntity(ChangePasswordEventType.DIFFERENT_WITH_CONFIRM_PASSWORD))
                }
            }else{
                changePasswordSingleEvent.postValue(ChangePasswordEventEntity(ChangePasswordEventType.NEW_PASSWORD_INVALID))
            }
        }else{
            changePasswordSingleEvent.postValue(ChangePasswordEventEntity(ChangePasswordEventType.OLD_PASSWORD_INVALID))
        }
    }

    // Re-authenticates with the old password before updating to the new one
    private fun checkCredential(oldPassword: String, newPassword: String){
        val firebaseAuth = FirebaseAuth.getInstance()
        val currentUser = firebaseAuth.currentUser
        // With no signed-in user, or a user without an email, nothing is posted and the call ends
        // without any event.
        currentUser?.email?.let {
            val credential = EmailAuthProvider.getCredential(it, oldPassword)
            // The update is started only inside the successful re-authentication callback, which
            // chains the two tasks.
            currentUser.reauthenticate(credential).addOnCompleteListener { reAuthTask ->
                if(reAuthTask.isSuccessful){
                    currentUser.updatePassword(newPassword).addOnCompleteListener { updatePasswordTask ->
                        if(updatePasswordTask.isSuccessful){
                            changePasswordSingleEvent.postValue(ChangePasswordEventEntity(ChangePasswordEventType.UPDATE_PASSWORD_SUCCESS))
                        }else{
                            // Appends the exception message to a fixed prefix when an exception
                            // exists; otherwise the prefix alone is posted.
                            changePasswordSingleEvent.postValue(ChangePasswordEventEntity(ChangePasswordEventType.UPDATE_PASSWORD_ERROR, updatePasswordTask.exception?.let {
                                "修改密碼失敗${it.message}"
                            } ?: "修改密碼失敗"))
                        }
                    }
                }else{
                    changePasswordSingleEvent.postValue(ChangePasswordEventEntity(ChangePasswordEventType.OLD_PASSWORD_ERROR, reAuthTask.exception?.let {
                        "舊密碼錯誤${it.message}"
                    } ?: "舊密碼錯誤"))
                }
            }
        }
    }

    private fun isValidPassword(password: String): Boolean {
        // Only length is checked: six or more characters, so "abcdef" passes and "abc12" fails.
        return password.length >= 6
    }

    private fun isEqualPassword(password: String, confirmPassword: String): Boolean {
        return password == confirmPassword
    }

}
