/*
 * Drives a change-password screen. The button handler clears all three error sections, reads the
 * three password fields, passes them to the view model and shows a loading dialog. Results come
 * back through the view model's changePasswordSingleEvent. Each event closes the loading dialog
 * and then does one of three things: marks one input section with an error, shows a message
 * dialog, or, on success, shows a dialog whose callback returns to account settings. Returning
 * happens only when the host activity is an AccountSectionActivity.
 */
package com.lanvetec.lr1975.account.account_setting.change_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.account.AccountSectionActivity
import com.lanvetec.lr1975.databinding.FragmentChangePasswordBinding

class ChangePasswordFragment : BaseFragment() {

    /**
     * Holds the binding, set in onCreateView; viewBind throws if read while this is null.
     */
    private var _viewBind: FragmentChangePasswordBinding? = null
    private val viewBind get() = _viewBind!!
    /**
     * The factory receives this fragment and the application, and viewModels scopes the view model
     * to the fragment.
     */
    private val viewModel: ChangePasswordViewModel by viewModels {
        ChangePasswordViewModelFactory(this, requireActivity().application)
    }

    companion object {
        @JvmStatic
        fun newInstance() = ChangePasswordFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _viewBind = FragmentChangePasswordBinding.inflate(inflater, container, false)

        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns only when hosted by AccountSectionActivity; with any other host the tap does
        // nothing.
        viewBind.fragmentChangePasswordNavTextView.setOnClickListener {
            if (activity is AccountSectionActivity) {
                (activity as AccountSectionActivity).apply {
                    backToAccountSetting()
                }
            }
        }

        viewBind.fragmentChangePasswordButton.setOnClickListener {
            changePassword()
        }

        // Observed with viewLifecycleOwner, so the callback runs only while the view exists and
        // viewBind is usable.
        viewModel.changePasswordSingleEvent.observe(viewLifecycleOwner) {

            // Every event type, error or success, ends the loading dialog that changePassword
            // opened.
            closeLoadingDialog()

            when (it.type) {

                // Each validation event marks a single section; the other sections stay cleared
                // from the start of this submit.
                ChangePasswordEventType.OLD_PASSWORD_INVALID -> setOldPasswordInputError("密碼需至少6個字元")
                ChangePasswordEventType.NEW_PASSWORD_INVALID -> setNewPasswordInputError("密碼需至少6個字元")
                ChangePasswordEventType.DIFFERENT_WITH_CONFIRM_PASSWORD -> setNewPasswordConfirmInputError("密碼不相符")

                ChangePasswordEventType.OLD_PASSWORD_ERROR ->{
                    showMessageDialog("舊密碼錯誤")
                }

                ChangePasswordEventType.UPDATE_PASSWORD_ERROR ->{
                    // The event's msg is appended straight after the failure text, with no
                    // separator.
                    showMessageDialog("修改密碼失敗${it.msg}")
                }

                ChangePasswordEventType.UPDATE_PASSWORD_SUCCESS -> {
                    // Navigation runs in the dialog callback, so the screen stays until the user
                    // responds to the message.
                    showMessageDialog("修改密碼成功","提示") {
                        if (activity is AccountSectionActivity) {
                            (activity as AccountSectionActivity).apply {
                                backToAccountSetting()
                            }
                        }
                    }
                }
            }
        }

    }

    //修改密碼
    private fun changePassword(){

        // Clearing every section first means only errors from this submit stay visible.
        clearOldPasswordInputError()
        clearNewPasswordInputError()
        clearNewPasswordConfirmInputError()

        val oldPasswordText = viewBind.fragmentChangePasswordOldPasswordTextInputEditTextView.text.toString()
        val newPasswordText = viewBind.fragmentChangePasswordNewPasswordTextInputEditTextView.text.toString()
        val newPasswordConfirm: String = viewBind.fragmentChangePasswordNewPasswordConfirmTextInputEditTextView.text.toString()

        // The raw text of each field is passed unchanged; checking it is left to the view model.
        viewModel.changePassword(
            oldPasswordText,
            newPasswordText,
            newPasswordConfirm
        )

        // Shown after the request is issued; the event observer closes it.
        loadingDialog.show()
    }

    //舊密碼error提示
    private fun clearOldPasswordInputError() = viewBind.run{
        clearInputSectionError(
            fragmentChangePasswordOldPasswordTextView,
            fragmentChangePasswordOldPasswordTextInputEditTextView,
            fragmentChangePasswordOldPasswordErrorTextView
        )
    }

    private fun setOldPasswordInputError(errorMsg: String) = viewBind.run {
        setInputSectionError(
            fragmentChangePasswordOldPasswordTextView,
            fragmentChangePasswordOldPasswordTextInputEditTextView,
            fragmentChangePasswordOldPasswordErrorTextView,
            errorMsg
        )
    }

    //新密碼error提示
    private fun clearNewPasswordInputError() = viewBind.run{
        clearInputSectionError(
            fragmentChangePasswordNewPasswordTextView,
            fragmentChangePasswordNewPasswordTextInputEditTextView,
            fragmentChangePasswordNewPasswordErrorTextView
        )
    }

    private fun setNewPasswordInputError(errorMsg: String) = viewBind.run {
        setInputSectionError(
            fragmentChangePasswordNewPasswordTextView,
            fragmentChangePasswordNewPasswordTextInputEditTextView,
            fragmentChangePasswordNewPasswordErrorTextView,
            errorMsg
        )
    }

    //新密碼確認error提示
    private fun clearNewPasswordConfirmInputError() = viewBind.run {
        // The confirm section uses the new-password title view, so clearing or setting its error
        // also recolours that title.
        clearInputSectionError(
            fragmentChangePasswordNewPasswordTextView,
            fragmentChangePasswordNewPasswordConfirmTextInputEditTextView,
            fragmentChangePasswordNewPasswordConfirmErrorTextView
        )
    }

    private fun setNewPasswordConfirmInputError(errorMsg: String) = viewBind.run {
        setInputSectionError(
            fragmentChangePasswordNewPasswordTextView,
            fragmentChangePasswordNewPasswordConfirmTextInputEditTextView,
            fragmentChangePasswordNewPasswordConfirmErrorTextView,
            errorMsg
        )
    }

    /**
     * Applies error styling to one section: red title colour, a red-stroked white background on
     * the field, and visible error text.
     */
    private fun setInputSectionError(
        titleView: TextView,
        editTextView: TextInputEditText,
        errorTextView: TextView,
        errorMsg: String
    ) {

        titleView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_e9170c
            )
        )

        editTextView.setBackgroundResource(
            R.drawable.shape_rectangle_solid_ffffff_stroke_e9170c
        )

        errorTextView.apply {
            visibility = View.VISIBLE
            text = errorMsg
        }
    }

    /**
     * Reverses setInputSectionError: dark title colour, a plain white field background, and
     * hidden, emptied error text.
     */
    private fun clearInputSectionError(
        titleView: TextView,
        editTextView: TextInputEditText,
        errorTextView: TextView,
    ) {

        titleView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_222222
            )
        )

        editTextView.setBackgroundResource(
            R.color.color_ffffff
        )

        errorTextView.apply {
            visibility = View.GONE
            text = ""
        }
    }

}
