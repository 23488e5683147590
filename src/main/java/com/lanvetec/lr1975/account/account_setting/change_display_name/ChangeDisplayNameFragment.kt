/*
 * Screen for changing the signed-in user's Firebase display name. Clicking the button trims the
 * typed nickname and rejects an empty one with a warning snackbar. Otherwise it shows the loading
 * dialog and sends a profile update to Firebase. On completion the dialog is closed. Success shows
 * a message whose dismissal returns to account settings, and failure shows an error message. The
 * navigation text view returns to account settings directly. Both returns happen only when the
 * host activity is AccountSectionActivity.
 */
package com.lanvetec.lr1975.account.account_setting.change_display_name

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.account.AccountSectionActivity
import com.lanvetec.lr1975.databinding.FragmentChangeDisplayNameBinding

class ChangeDisplayNameFragment : BaseFragment() {

    private var _viewBind: FragmentChangeDisplayNameBinding? = null
    /**
     * Valid only between onCreateView and the view's destruction; reading it while the binding is
     * null throws.
     */
    private val viewBind get() = _viewBind!!

    companion object {

        @JvmStatic
        fun newInstance() =
            ChangeDisplayNameFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBind = FragmentChangeDisplayNameBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBind.fragmentChangeDisplayNameNavTextView.setOnClickListener {
            if (activity is AccountSectionActivity)
                (activity as AccountSectionActivity).backToAccountSetting()
        }
        viewBind.fragmentChangeDisplayNameButton.setOnClickListener {
            // Trimming means input made only of spaces counts as empty and takes the warning
            // branch.
            val newNickName = viewBind.fragmentChangeDisplayNameNickNameTextInputEditTextView.text.toString().trim()
            when (newNickName.length > 0) {
                true -> {
                    // The dialog is shown before the request starts and is closed only inside the
                    // completion listener.
                    loadingDialog.show()
                    changeDisplayName(newNickName)
                }
                false -> {
                    showWarningSnackBar(viewBind.root, this@ChangeDisplayNameFragment.resources.getString(R.string.display_name_empty_error_hint))
                }
            }
        }

    }

    private fun changeDisplayName(newNickName: String) {
        val profileChangeRequest = UserProfileChangeRequest.Builder().setDisplayName(newNickName).build()
        FirebaseAuth.getInstance().currentUser?.updateProfile(profileChangeRequest)?.addOnCompleteListener { task ->
            closeLoadingDialog()
            if (task.isSuccessful) {
                this.showMessageDialog(this@ChangeDisplayNameFragment.resources.getString(R.string.disaplay_name_update_success_hint), this@ChangeDisplayNameFragment.resources.getString(R.string.hint)) {
                    if (activity is AccountSectionActivity) {
                        (activity as AccountSectionActivity).backToAccountSetting()
                    }
                }
            } else {
                // Failure text is the fixed prefix followed by the exception message, or the
                // prefix alone when there is no exception.
                this.showMessageDialog(task.exception?.let { "暱稱更新失敗" + it.message } ?: "暱稱更新失敗")
            }
        }
    }

}
