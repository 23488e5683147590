/*
 * Runs the forgot-password screen: it inflates the view binding, sends the typed account to
 * LoginViewModel when the button is pressed, and shows the outcome. Results come back through two
 * observed streams. loginResultLiveData carries sign-in error entities that either mark the
 * account field or open a message dialog, and userEventLiveEvent carries success, failure and
 * unknown-user events. The account section's error styling is switched on and off by a paired
 * set/clear helper, and each send clears it first so only the latest outcome shows.
 */
package com.lanvetec.lr1975.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.FragmentForgetPasswordBinding
import com.lanvetec.lr1975.repository.SignInErrorEntity
import com.lanvetec.lr1975.repository.UserEvent
import com.google.android.material.textfield.TextInputEditText

class ForgetPasswordFragment: BaseFragment() {

    private var _viewBind: FragmentForgetPasswordBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has assigned _viewBind.
     */
    private val viewBind get() = _viewBind!!

    /**
     * Built lazily on first access, so the factory's requireActivity() call needs the fragment to
     * be attached by then.
     */
    private val viewModel by viewModels<LoginViewModel> {
        LoginModelFactory(this, requireActivity().application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBind = FragmentForgetPasswordBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is safe-called, so the tap does nothing when the host is not an AuthActivity.
        viewBind.fragmentForgetPasswordNavTextView.setOnClickListener {
            (activity as? AuthActivity)?.switchLoginPageWithReturnBackAnim()
        }
        viewBind.fragmentForgetPasswordButton.setOnClickListener {
            sendForgetPasswordEmail()
        }
        // Observing with viewLifecycleOwner ties both subscriptions to the view, not to the
        // fragment instance. The loading dialog is closed on every emission, including null.
        viewModel.loginResultLiveData.observe(viewLifecycleOwner) { result ->
            closeLoadingDialog()
            result?.let {
                // Only SignInErrorEntity results are handled. Email-type errors other than
                // EMAIL_FORMAT_ERROR are ignored, and forget_password errors show their raw error
                // text in the dialog.
                if (it is SignInErrorEntity) {
                    if (it.signInType == "email") {
                        if (it.error == "EMAIL_FORMAT_ERROR") {
                            setAccountInputError("帳號不完整")
                        }
                    } else if (it.signInType == "forget_password") {
                        showMessageDialog(message = it.error, title = "提示")
                    }
                }
            }
        }
        // Any other UserEvent value falls into the empty else branch, so events meant for other
        // screens have no effect here.
        viewModel.userEventLiveEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                UserEvent.SEND_FORGET_PASSWORD_EMAIL_SUCCESS -> onSuccessSendForgetPasswordEmail()
                UserEvent.SEND_FORGET_PASSWORD_EMAIL_FAIL -> showWarningSnackBar(viewBind.root ,"發送驗證信失敗, 請稍後再試")
                UserEvent.SEND_FORGET_PASSWORD_EMAIL_NOT_EXIST_USER -> setAccountInputError("此帳號不存在")
                else -> {}
            }
        }
    }

    private fun sendForgetPasswordEmail() {
        // Clears the previous error so an earlier message does not stay on screen while the new
        // request runs.
        clearAccountInputError()
        val account = viewBind.fragmentForgetPasswordAccountTextInputEditTextView.text.toString()
        viewModel.sendForgetPasswordEmail(account)
    }

    private fun onSuccessSendForgetPasswordEmail() {
        showMessageDialog(message = "請至信箱收取重設密碼提示信，依指示重設密碼。", title = "密碼提示信已送出")
    }

    private fun setAccountInputError(errorMsg: String) {
        val accountTitleView = viewBind.fragmentForgetPasswordAccountTextView
        val accountEditTextView = viewBind.fragmentForgetPasswordAccountTextInputEditTextView
        val accountErrorTextView = viewBind.fragmentForgetPasswordAccountErrorTextView

        setInputSectionError(accountTitleView, accountEditTextView, accountErrorTextView, errorMsg)
    }

    private fun clearAccountInputError() {
        val accountTitleView = viewBind.fragmentForgetPasswordAccountTextView
        val accountEditTextView = viewBind.fragmentForgetPasswordAccountTextInputEditTextView
        val accountErrorTextView = viewBind.fragmentForgetPasswordAccountErrorTextView

        clearInputSectionError(accountTitleView, accountEditTextView, accountErrorTextView)
    }

    /**
     * Turns the title red, gives the input the red-stroke background and shows the message.
     * clearInputSectionError reverses each of these steps.
     */
    private fun setInputSectionError(titleView: TextView, editTextView: TextInputEditText,
                                    errorTextView: TextView, errorMsg: String) {
        titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_e9170c))
        editTextView.setBackgroundResource(R.drawable.shape_rectangle_solid_f0f0f0_stroke_e9170c)
        errorTextView.visibility = View.VISIBLE
        errorTextView.text = errorMsg
    }

    private fun clearInputSectionError(titleView: TextView, editTextView: TextInputEditText,
                                      errorTextView: TextView) {
        titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_222222))
        editTextView.setBackgroundResource(R.drawable.shape_rectangle_solid_f0f0f0)
        errorTextView.visibility = View.GONE
        // Empties the text as well as hiding the view, so stale text cannot reappear if the view
        // is shown again.
        errorTextView.text = ""
    }

    companion object {

        fun newInstance(): ForgetPasswordFragment {
            return ForgetPasswordFragment()
        }

    }
}
