/*
 * Runs the login screen, where the user enters an email and password or picks Google, Facebook or
 * Apple, and turns every route into a Firebase sign-in and then a KPS login. For email, Google and
 * Facebook, the view model posts a SignInSuccessEntity to loginResultLiveData. checkUserEmailExist
 * then asks Firebase which providers already own that email, signs in with the matching
 * credential, gets a fresh ID token, and passes it to viewModel.loginKPSAuth. Apple skips the view
 * model and the provider check, and goes straight from Firebase's provider activity to the ID
 * token. kpsLoginResultLiveData ends the chain by setting RESULT_OK, logging a sign-up or sign-in
 * event chosen by the shared isNew flag, and finishing when the success snackbar is dismissed. A
 * separate LOGIN_SUCCESS event binds the FCM token and either binds a coupon purchase or fetches
 * permissions.
 */
package com.lanvetec.lr1975.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.FragmentLogInBinding
import com.lanvetec.lr1975.main.deepLinkBundle
import com.lanvetec.lr1975.repository.SignInErrorEntity
import com.lanvetec.lr1975.repository.SignInSuccessEntity
import com.lanvetec.lr1975.repository.UserEvent
import com.lanvetec.lr1975.repository.UserRepository
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS

class LogInFragment : BaseFragment() {

    /**
     * Set in onCreateView; viewBind throws a NullPointerException if it is read while this is
     * null.
     */
    private var _viewBind: FragmentLogInBinding? = null
    private val viewBind get() = _viewBind!!
    /**
     * Assigned in onCreate, so every later use goes through ?. and silently does nothing while it
     * is null.
     */
    private var auth: FirebaseAuth? = null
    /**
     * Set only in checkUserEmailExist, to true when Firebase lists no sign-in methods for the
     * email. Read when the KPS result arrives to pick the sign-up or sign-in log event. The Apple
     * path never updates it, so there it keeps its previous value, which starts as false.
     */
    private var isNew: Boolean = false
    /**
     * Both coupon values start empty. Only when both are non-empty does the screen run in
     * coupon-binding mode (see isBindCouponOrder).
     */
    private var couponOrderProductId = ""
    private var couponOrderPurchaseToken = ""

    /**
     * Scoped to the activity, so the instance is shared with anything else under the same activity
     * and outlives this fragment's view.
     */
    private val viewModel: LoginViewModel by activityViewModels {
        LoginModelFactory(
            owner = this,
            application = requireActivity().application
        )
    }

    companion object {

        private const val ARG_COUPON_ORDER_PRODUCT_ID = "ARG_COUPON_ORDER_PRODUCT_ID"
        private const val ARG_COUPON_ORDER_PURCHASE_TOKEN = "ARG_COUPON_ORDER_PURCHASE_TOKEN"

        /**
         * Puts both coupon values into the arguments so they survive recreation and are read back
         * in onCreate.
         */
        fun newInstance(couponOrderProductId: String, couponOrderPurchaseToken: String): LogInFragment {
            return LogInFragment().apply {
                val bundle = Bundle().apply {
                    putString(ARG_COUPON_ORDER_PRODUCT_ID, couponOrderProductId)
                    putString(ARG_COUPON_ORDER_PURCHASE_TOKEN, couponOrderPurchaseToken)
                }
                this.arguments = bundle
            }
        }

        /**
         * Has no arguments, so the coupon fields stay empty and coupon binding is never started.
         */
        fun newInstance(): LogInFragment {
            return LogInFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        auth = FirebaseAuth.getInstance()
        // The getString default of "" means a missing key yields an empty value rather than null,
        // which keeps isBindCouponOrder's checks valid.
        arguments?.let {
            couponOrderProductId = it.getString(ARG_COUPON_ORDER_PRODUCT_ID, "")
            couponOrderPurchaseToken = it.getString(ARG_COUPON_ORDER_PURCHASE_TOKEN, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        _viewBind = FragmentLogInBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBind.fragmentLoginCloseImageButton.apply {
            // Hidden when both coupon values are present. Otherwise a tap finishes the host
            // activity without setting a result.
            visibility = if (isBindCouponOrder()) View.GONE else View.VISIBLE
            setOnClickListener {
                activity?.finish()
            }
        }

        // The loading dialog opens before the provider flow starts. It is closed later by the
        // error or success branches of the observers and Firebase callbacks.
        viewBind.fragmentLoginFacebookLoginImageView.setOnClickListener {
            loadingDialog.show()
            viewModel.loginWithFacebook(requireActivity())
        }

        viewBind.fragmentLoginGoogleLoginImageView.setOnClickListener {
            loadingDialog.show()
            viewModel.loginWithGoogle(requireActivity())
        }

        // Navigation only happens when the host is AuthActivity; in any other host the tap does
        // nothing.
        viewBind.fragmentLoginSignUpTextView.setOnClickListener {
            when (activity) {
                is AuthActivity -> {
                    (activity as AuthActivity).switchSignUpPage()
                }
            }
        }

        // Same host check as sign-up: this only switches pages inside AuthActivity.
        viewBind.fragmentLoginForgotPasswordTextView.setOnClickListener {
            when (activity) {
                is AuthActivity -> {
                    (activity as AuthActivity).switchForgetPasswordPage()
                }
            }
        }

        // Apple sign-in is driven here directly through Firebase's OAuthProvider with the
        // "apple.com" id and email and name scopes. It never passes through checkUserEmailExist.
        viewBind.fragmentLoginAppleLoginImageView.setOnClickListener {
            val provider = OAuthProvider.newBuilder("apple.com")
            provider.scopes = listOf("email", "name")
            loadingDialog.show()
            auth?.let { auth ->
                val pending = auth.startActivityForSignInWithProvider(
                    /* activity = */ requireActivity(),
                    /* provider = */ provider.build()
                )
                // On success the current user is read from the FirebaseAuth singleton. If it is
                // present the flow continues to the ID token; if not, it stops with the dialog
                // closed.
                pending.addOnSuccessListener {
                    // Sign-in successful!
                    val user = FirebaseAuth.getInstance().currentUser
                    if (user != null) {
                        getFirebaseUserIdToken(user)
                    } else {
                        closeLoadingDialog()
                    }
                }
                    .addOnFailureListener {
                        // Handle failure.
                        closeLoadingDialog()
                        // The failure is logged through the view model and also shown to the user
                        // with Firebase's message.
                        viewModel.logAccountAuthError("apple error: ${it.message}")
                        showWarningSnackBar(viewBind.root, "apple sign in fail: ${it.message}")
                    }
            }
        }

        // A success entity starts the email-ownership check, re-showing the loading dialog for the
        // email route, which had not opened it. An error entity closes the dialog.
        viewModel.loginResultLiveData.observe(viewLifecycleOwner) { entity ->
            entity?.let {
                if (entity is SignInSuccessEntity) {
                    loadingDialog.show()
                    checkUserEmailExist(entity)
                } else if (entity is SignInErrorEntity) {
                    closeLoadingDialog()
                    // For email, the error code picks which field is marked: EMAIL_FORMAT_ERROR
                    // marks the account field and INVALID_PASSWORD_ERROR marks the password field.
                    // Other codes change nothing. For other sign-in types the raw error string
                    // goes to a snackbar.
                    if (entity.signInType == "email") {
                        when (entity.error) {
                            "EMAIL_FORMAT_ERROR" -> {
                                setAccountInputError("帳號不完整")
                            }
                            "INVALID_PASSWORD_ERROR" -> {
                                setPasswordInputError("密碼需至少6個字元")
                            }
                            "UNACCEPTED_SERVICE_OF_TERM_ERROR" -> {
                                // for email is not use this error , so ignore
                            }
                            else -> {
                                // here should be another error type, need to handle or log message
                            }
                        }
                    } else {
                        showWarningSnackBar(viewBind.root, entity.error)
                    }
                }
            }
        }

        // Final step of every login route: any non-null entity is treated as success.
        viewModel.kpsLoginResultLiveData.observe(viewLifecycleOwner) { entity ->
            entity?.let {
                closeLoadingDialog()
                activity?.setResult(Activity.RESULT_OK)
                // Analytics are logged only when a deep-link bundle exists. isNew chooses sign-up
                // over sign-in, so an email with no prior providers is counted as a sign-up.
                deepLinkBundle?.let { bundle ->
                    if (isNew) {
                        viewModel.logSignUpEvent(bundle)
                    } else {
                        viewModel.logSingInEvent(bundle)
                    }
                }
                // The activity is finished only once this snackbar is dismissed, not right away.
                showSignInSuccessSnackBar()
            }
        }

        // Both field errors are cleared first so marks from an earlier attempt don't linger.
        // Validation and the result come back through loginResultLiveData.
        viewBind.fragmentLoginButton.setOnClickListener {
            clearAccountInputError()
            clearPasswordInputError()
            val account =
                viewBind.fragmentLoginAccountTextInputEditTextView.text.toString()
            val password =
                viewBind.fragmentLoginPasswordTextInputEditTextView.text.toString()

            viewModel.loginWithEmail(account, password)
        }

        // Result of the coupon purchase binding started on LOGIN_SUCCESS. Success moves on to the
        // permission fetch, an error closes the dialog and shows a message, and any other event
        // shows its enum name.
        viewModel.subscribeSingleLiveEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                UserRepository.SubscribePlanEventType.UPDATE_PURCHASE_SUCCESS -> {
                    // Permissions are fetched only when KPS reports a logged-in user.
                    KPS.getUser()?.let {
                        viewModel.getUserPermission(it.id, it.status)
                    }
                }
                UserRepository.SubscribePlanEventType.UPDATE_PURCHASE_ERROR -> {
                    loadingDialog.dismiss()
                    showMessageDialog("訂單綁定失敗，請稍後再試")
                }
                else -> {
                    showWarningSnackBar(viewBind.root, event.name)
                }
            }

        }

        // FCM binding runs first. Then, in coupon mode, the purchase binding runs, and its outcome
        // arrives through subscribeSingleLiveEvent before permissions are fetched. Otherwise
        // permissions are fetched directly.
        viewModel.userEventLiveEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                UserEvent.LOGIN_SUCCESS -> {
                    viewModel.bindFcmToken()
                    if (isBindCouponOrder()) {
                        viewModel.updatePurchaseToServer(couponOrderProductId, couponOrderPurchaseToken)
                    } else {
                        KPS.getUser()?.let {
                            viewModel.getUserPermission(it.id, it.status)
                        }
                    }
                }
                else -> {
                    // ignore other event
                }
            }
        }
    }

    /**
     * Marks the account title and field red but gives the account no message. A single combined
     * account-or-password message is placed under the password field.
     */
    private fun setLoginInputError() {
        viewBind.fragmentLoginAccountTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_e9170c
            )
        )
        viewBind.fragmentLoginAccountTextInputEditTextView.setBackgroundResource(R.drawable.shape_rectangle_solid_f0f0f0_stroke_e9170c)
        setPasswordInputError("帳號或密碼錯誤，請重新輸入")
    }

    private fun setAccountInputError(errorMsg: String) {
        setInputSectionError(
            titleTextView = viewBind.fragmentLoginAccountTextView,
            editTextInputEditTextView = viewBind.fragmentLoginAccountTextInputEditTextView,
            errorTextView = viewBind.fragmentLoginAccountErrorTextView,
            errorMsg = errorMsg
        )
    }

    private fun setPasswordInputError(errorMsg: String) {
        setInputSectionError(
            titleTextView = viewBind.fragmentLoginPasswordTextView,
            editTextInputEditTextView = viewBind.fragmentLoginPasswordTextInputEditTextView,
            errorTextView = viewBind.fragmentLoginPasswordErrorTextView,
            errorMsg = errorMsg
        )
    }

    private fun clearAccountInputError() {
        clearInputSectionError(
            titleTextView = viewBind.fragmentLoginAccountTextView,
            editTextInputEditTextView = viewBind.fragmentLoginAccountTextInputEditTextView,
            errorTextView = viewBind.fragmentLoginAccountErrorTextView
        )
    }
    private fun clearPasswordInputError() {
        clearInputSectionError(
            titleTextView = viewBind.fragmentLoginPasswordTextView,
            editTextInputEditTextView = viewBind.fragmentLoginPasswordTextInputEditTextView,
            errorTextView = viewBind.fragmentLoginPasswordErrorTextView
        )
    }

    /**
     * Marking a field in error touches three views: the title text turns red, the input gets the
     * red-stroked background, and the error text is shown with the message. clearInputSectionError
     * undoes each of these.
     */
    private fun setInputSectionError(
        titleTextView: TextView,
        editTextInputEditTextView: TextInputEditText,
        errorTextView: TextView,
        errorMsg: String
    ) {
        titleTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_e9170c
            )
        )
        editTextInputEditTextView.setBackgroundResource(R.drawable.shape_rectangle_solid_f0f0f0_stroke_e9170c)
        errorTextView.apply {
            visibility = View.VISIBLE
            text = errorMsg
        }
    }

    /**
     * Restores the normal title colour and plain background, then hides and empties the error text
     * so the layout collapses.
     */
    private fun clearInputSectionError(
        titleTextView: TextView,
        editTextInputEditTextView: TextInputEditText,
        errorTextView: TextView
    ) {
        titleTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_222222
            )
        )
        editTextInputEditTextView.setBackgroundResource(R.drawable.shape_rectangle_solid_f0f0f0)
        errorTextView.apply {
            visibility = View.GONE
            text = ""
        }
    }

    /**
     * The dismissal event code is ignored, so the activity finishes however the snackbar goes away
     * (timeout, swipe or replacement).
     */
    fun showSignInSuccessSnackBar() {
        showSuccessSnackBar(viewBind.root, "登入成功", object :
            Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                activity?.finish()
            }
        })
    }

    private fun googleSignInWithFirebaseAuth(token: String) {
        // The provider token is used as the Google ID token, with no access token.
        val credential = GoogleAuthProvider.getCredential(token, null)
        // The activity-scoped listener is removed when the activity stops, so a result arriving
        // after that is not handled here.
        auth?.signInWithCredential(credential)?.addOnCompleteListener(requireActivity()) { task ->
            if (task.isSuccessful) {
                val user = auth?.currentUser
                if (user != null) {
                    getFirebaseUserIdToken(user)
                } else {
                    closeLoadingDialog()
                }
            } else {
                val msg = task.exception?.message ?: ""
                showWarningSnackBar(viewBind.root, "Firebase Auth:failure$msg")
                closeLoadingDialog()
            }
        }
    }

    private fun facebookSignInWithFirebaseAuth(token: String) {
        // The provider token is used as the Facebook access token. Success and null-user outcomes
        // work as in the Google path.
        val credential = FacebookAuthProvider.getCredential(token)
        auth?.signInWithCredential(credential)
            ?.addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    val user = auth?.currentUser
                    if (user != null) {
                        getFirebaseUserIdToken(user)
                    } else {
                        closeLoadingDialog()
                    }
                } else {
                    closeLoadingDialog()
                    val msg = task.exception?.message ?: ""
                    showWarningSnackBar(viewBind.root, "Firebase Auth $msg")
                }
            }?.addOnFailureListener {
                closeLoadingDialog()
                val msg = it.message ?: ""
                showWarningSnackBar(viewBind.root, "Firebase Auth $msg")
            }
    }

    private fun emailLoginWithFirebaseAuth(email: String, password: String) {
        // Only the email is trimmed; the password is sent exactly as typed.
        auth?.signInWithEmailAndPassword(email.trim(), password)?.addOnCompleteListener(
            requireActivity()
        ) {
            try {
                if (it.isSuccessful) {
                    val user = auth?.currentUser
                    if (user != null) {
                        getFirebaseUserIdToken(user)
                    } else {
                        closeLoadingDialog()
                    }
                } else {
                    closeLoadingDialog()
                    it.exception?.apply {
                        printStackTrace()
                    }
                    val msg = it.exception?.message ?: ""
                    // If sign in fails, display a message to the user.(嘗試登入者為正常舊有帳號)
                    if (it.exception is FirebaseAuthInvalidCredentialsException) {
                        setLoginInputError()
                    } else if (it.exception is FirebaseTooManyRequestsException) {
                        showWarningSnackBar(viewBind.root, "連續嘗試多次，請稍後再試")
                    } else {
                        showWarningSnackBar(viewBind.root, "Firebase Auth:failure$msg")
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                closeLoadingDialog()
            }
        }
    }


    /**
     * Passing true forces Firebase to refresh the token rather than reuse a cached one. The KPS
     * login starts only when the returned token is non-null, and a failure closes the dialog.
     */
    fun getFirebaseUserIdToken(firebaseUser: FirebaseUser) {
        firebaseUser.getIdToken(true).addOnSuccessListener { result ->
            result.token?.let { idToken ->
                viewModel.loginKPSAuth(idToken)
            }
        }.addOnFailureListener {
            closeLoadingDialog()
        }
    }

    // Check the provider email user prefers to sign in with.
    private fun checkUserEmailExist(
        signInResultEntity: SignInSuccessEntity
    ) {
        // Lists the providers already registered for the trimmed email, which decides whether to
        // sign in, refuse, or report no account. For example, a Google attempt for an email whose
        // list is ["password"] is refused, and the dialog names the account-and-password method.
        auth?.fetchSignInMethodsForEmail(signInResultEntity.email.trim())?.addOnCompleteListener {
            try {
                if (it.isSuccessful) {
                    val result = it.result
                    result.signInMethods?.let { providers ->
                        isNew = providers.isEmpty()
                        when (signInResultEntity.signInType) {
                            "google" -> {
                                // A Google sign-in proceeds when the email is unused or already
                                // linked to Google. If another provider owns it, the user is told
                                // which one.
                                if (isNew) {
                                    // 無註冊過Email帳號，進行Google一般登入註冊流程
                                    googleSignInWithFirebaseAuth(signInResultEntity.token)
                                } else {
                                    // 已註冊過Email或其他帳號，判斷是否為Google OAuth驗證登入註冊Email
                                    if (providers.contains(
                                            GoogleAuthProvider.PROVIDER_ID
                                        )
                                    ) {
                                        googleSignInWithFirebaseAuth(signInResultEntity.token)
                                    } else {
                                        // email已被其他帳號註冊(email or facebook or apple)
                                        val msg = providers[0]
                                        showEmailRepeatMessage(msg)
                                        closeLoadingDialog()
                                    }
                                }
                            }
                            "facebook" -> {
                                // Same rule as Google, with Facebook's provider id as the one
                                // allowed to proceed.
                                if (isNew) {
                                    // 無註冊過Email帳號，進行Facebook一般登入註冊流程
                                    facebookSignInWithFirebaseAuth(signInResultEntity.token)
                                } else {
                                    // 已註冊過Email或其他帳號，判斷是否為Facebook OAuth驗證登入註冊Email
                                    if (providers.contains(
                                            FacebookAuthProvider.PROVIDER_ID
                                        )
                                    ) {
                                        facebookSignInWithFirebaseAuth(signInResultEntity.token)
                                    } else {
                                        // email已被其他帳號註冊(email or google or apple)
                                        val msg = providers[0]
                                        showEmailRepeatMessage(msg)
                                        closeLoadingDialog()
                                    }
                                }
                            }
                            "email" -> {
                                // For email, an unknown address is shown as the generic
                                // wrong-account-or-password error rather than starting a sign-up.
                                if (isNew) {
                                    closeLoadingDialog()
                                    setLoginInputError()
                                } else {
                                    if (providers.contains(
                                            EmailAuthProvider.PROVIDER_ID
                                        )
                                    ) {
                                        // The entity's token field is passed as the password here.
                                        emailLoginWithFirebaseAuth(
                                            signInResultEntity.email,
                                            signInResultEntity.token
                                        )
                                    } else {
                                        val msg = providers[0]
                                        showEmailRepeatMessage(msg)
                                        closeLoadingDialog()
                                    }
                                }
                            }
                        }

                    } ?: run {
                        // unexpected error for fetchSignInMethodsForEmail query result
                        showWarningSnackBar(
                            viewBind.root,
                            "firebase fetchSignInMethodsForEmailException, unexpected error"
                        )
                        closeLoadingDialog()
                    }
                } else {
                    // The query failed: Firebase's message is shown when there is one, otherwise a
                    // generic text.
                    if (it.exception != null) {
                        showWarningSnackBar(
                            viewBind.root,
                            "firebase fetchSignInMethodsForEmailException , ${it.exception?.message}"
                        )
                    } else {
                        showWarningSnackBar(
                            viewBind.root,
                            "firebase fetchSignInMethodsForEmailException, unexpected error"
                        )
                    }

                    closeLoadingDialog()
                }
            } catch (ex: FirebaseNetworkException) {
                // 網路發生問題
                ex.printStackTrace()
                showEmailRepeatMessage("網路發生問題，請稍後再試 Firebase Exception")
                closeLoadingDialog()
            } catch (ex: Exception) {
                ex.printStackTrace()
                showEmailRepeatMessage("網路發生問題，請稍後再試 unknown error")
                closeLoadingDialog()
            }
        }
    }

    /**
     * Turns a Firebase provider id into the label used in the existing-email message. Only
     * "apple.com" and the Google, Facebook and email provider ids show a dialog; any other string
     * shows nothing.
     */
    private fun showEmailRepeatMessage(signInMethod: String) {
        when (signInMethod) {
            "apple.com" -> {
                showMessageDialog(
                    requireContext().resources.getString(
                        R.string.register_with_exist_email_error,
                        "apple"
                    )
                )
            }
            GoogleAuthProvider.PROVIDER_ID -> {
                showMessageDialog(
                    requireContext().resources.getString(
                        R.string.register_with_exist_email_error,
                        "google"
                    )
                )
            }
            FacebookAuthProvider.PROVIDER_ID -> {
                showMessageDialog(
                    requireContext().resources.getString(
                        R.string.register_with_exist_email_error,
                        "facebook"
                    )
                )
            }
            EmailAuthProvider.PROVIDER_ID -> {
                showMessageDialog(
                    requireContext().resources.getString(
                        R.string.register_with_exist_email_error,
                        "帳號及密碼"
                    )
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityCallBack(requestCode, resultCode, data)
    }

    private fun isBindCouponOrder(): Boolean {
        // Both values must be non-empty. For example, a product id with an empty token gives
        // false, and the screen behaves as a normal login with a visible close button.
        return couponOrderProductId.isNotEmpty() && couponOrderPurchaseToken.isNotEmpty()
    }
}
