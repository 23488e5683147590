/*
 * Runs a sign-up screen where the user registers by email and password or through Google, Facebook
 * or Apple, and then signs in to KPS. Email and social results from the view model go through
 * checkUserEmailExist, which asks Firebase which sign-in methods already exist for the email. It
 * then creates or signs in the Firebase user, or shows a conflict message. A fresh Firebase ID
 * token is passed to viewModel.loginKPSAuth, and the KPS result sets the activity result and
 * finishes it. When both coupon arguments are present, a successful login first sends the purchase
 * to the server and fetches user permission only after that succeeds.
 */
package com.lanvetec.lr1975.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.handleUrlClicks
import com.lanvetec.lr1975.databinding.FragmentSignUpBinding
import com.lanvetec.lr1975.main.deepLinkBundle
import com.lanvetec.lr1975.repository.SignInErrorEntity
import com.lanvetec.lr1975.repository.SignInSuccessEntity
import com.lanvetec.lr1975.repository.UserEvent
import com.lanvetec.lr1975.repository.UserRepository
import com.zalveren.kpssdk.auth.api.getUser
import com.zalveren.kpssdk.core.KPS

class SignUpFragment : BaseFragment() {

    /**
     * Backing field for the view binding, assigned in onCreateView; viewBind throws a
     * NullPointerException if it is read while this is null.
     */
    private var _viewBind: FragmentSignUpBinding? = null
    private val viewBind: FragmentSignUpBinding
        get() = _viewBind!!

    /**
     * Scoped to the hosting activity through activityViewModels, so its LiveData objects are the
     * same instances any other fragment of that activity gets.
     */
    private val viewModel: LoginViewModel by activityViewModels { LoginModelFactory(this,requireActivity().application) }
    private var auth: FirebaseAuth? = null
    /**
     * Set in checkUserEmailExist to whether Firebase reported no sign-in methods for the email,
     * and read when the KPS result arrives to pick a sign-up or a sign-in log event.
     */
    private var isNew: Boolean = false
    /**
     * Stays empty unless the two-argument newInstance was used; isBindCouponOrder needs both this
     * and the token to be non-empty.
     */
    private var couponOrderProductId: String = ""
    private var couponOrderPurchaseToken: String = ""

    companion object {
        @JvmStatic
        fun newInstance(): SignUpFragment = SignUpFragment()

        private const val ARG_COUPON_ORDER_PRODUCT_ID = "ARG_COUPON_ORDER_PRODUCT_ID"
        private const val ARG_COUPON_ORDER_PURCHASE_TOKEN = "ARG_COUPON_ORDER_PURCHASE_TOKEN"

        /**
         * Builds the fragment in coupon-binding mode; the two values are read back in onCreate
         * under the same keys.
         */
        @JvmStatic
        fun newInstance(couponOrderProductId: String, couponOrderPurchaseToken: String) =
            SignUpFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_COUPON_ORDER_PRODUCT_ID, couponOrderProductId)
                    putString(ARG_COUPON_ORDER_PURCHASE_TOKEN, couponOrderPurchaseToken)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        auth = FirebaseAuth.getInstance()
        // With the no-argument factory there are no arguments, so both coupon fields keep their
        // empty defaults and coupon binding stays off.
        arguments?.let {
            couponOrderProductId = it.getString(ARG_COUPON_ORDER_PRODUCT_ID, "")
            couponOrderPurchaseToken = it.getString(ARG_COUPON_ORDER_PURCHASE_TOKEN, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBind = FragmentSignUpBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In coupon-binding mode the close button is hidden, which removes this screen's
        // finish-without-login path.
        viewBind.fragmentSignUpCloseImageButton.visibility = if (isBindCouponOrder()) View.GONE else View.VISIBLE

        // Custom tab is tried first; if it throws, a plain ACTION_VIEW intent opens the same URL.
        viewBind.fragmentSignUpPrivacyAndServiceTermHintTextView.handleUrlClicks { url ->
            try {
                launchURLWithCustomTab(url)
            } catch (e: Exception) {
                // Custom tabs unavailable: fall back to any browser
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // NEW_TASK lets the view intent start even when the context used does not
                    // belong to an existing task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e1: Exception) {
                }
            }
        }

        viewBind.fragmentSignUpCloseImageButton.setOnClickListener {
            activity?.finish()
        }

        viewBind.fragmentSignUpLoginTextView.setOnClickListener {
            (activity as? AuthActivity)?.switchLoginPage()
        }

        // The loading dialog opened here stays up across the whole chain and is closed by
        // closeLoadingDialog on whichever branch ends it.
        viewBind.fragmentSignUpFacebookLoginImageView.setOnClickListener {
            loadingDialog.show()
            viewModel.loginWithFacebook(requireActivity())
        }

        viewBind.fragmentSignUpGoogleLoginImageView.setOnClickListener {
            loadingDialog.show()
            viewModel.loginWithGoogle(requireActivity())
        }

        // Apple sign-in goes straight to Firebase and skips checkUserEmailExist, so on success it
        // moves directly to getFirebaseUserIdToken and leaves isNew unchanged.
        viewBind.fragmentSignUpAppleLoginImageView.setOnClickListener {
            val provider = OAuthProvider.newBuilder("apple.com")
            provider.scopes = listOf("email", "name")
            loadingDialog.show()
            val pending = auth?.startActivityForSignInWithProvider(requireActivity(), provider.build())
            pending?.addOnSuccessListener {
                // Reads currentUser after the provider flow succeeds; a null user ends the flow by
                // closing the dialog.
                val user = FirebaseAuth.getInstance().currentUser
                if (user != null) {
                    getFirebaseUserIdToken(user)
                } else {
                    closeLoadingDialog()
                }

            }?.addOnFailureListener {e->
                closeLoadingDialog()
                viewModel.logAccountAuthError("apple error: ${e.message}")
                showWarningSnackBar(viewBind.root,"apple sign in fail: ${e.message}")
            }
        }

        // Email sign-up and social token results arrive here; a success starts the existing-email
        // check, and an error ends the flow.
        viewModel.loginResultLiveData.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            when (result) {
                is SignInSuccessEntity -> {
                    loadingDialog.show()
                    checkUserEmailExist(result)
                }
                is SignInErrorEntity -> {
                    closeLoadingDialog()
                    // Errors from non-email sign-in types appear as a snackbar, while email errors
                    // are matched by code to a single input field below.
                    if (result.signInType != "email") {
                        showWarningSnackBar(viewBind.root,result.error)
                        return@observe
                    }

                    // Each known code marks exactly one field, for example
                    // "INVALID_PASSWORD_ERROR" marks only the password section.
                    when (result.error) {
                        "INVALID_PASSWORD_ERROR" -> {
                            setPasswordInputError("密碼需至少6個字元")
                        }
                        "PASSWORD_NOT_EQUAL_CONFIRM_PASSWORD_ERROR"-> {
                            setConfirmPasswordInputError("密碼不相符")
                        }
                        "UNACCEPTED_SERVICE_OF_TERM_ERROR"-> {
                            setServiceCheckBoxError()
                        }
                        "EMAIL_FORMAT_ERROR" -> {
                            setAccountInputError("帳號不完整")
                        }
                    }
                }
            }
        }

        // Last step of every path: a non-null KPS login result closes the dialog, logs the event
        // and shows the success snackbar.
        viewModel.kpsLoginResultLiveData.observe(viewLifecycleOwner) { result ->
            result?.let {
                closeLoadingDialog()
                // Sets RESULT_OK with no data right away; when the snackbar is dismissed, the
                // result is set again with the RESULT_TYPE extra attached.
                activity?.setResult(Activity.RESULT_OK)
                // The analytics event is logged only when deepLinkBundle is non-null, and isNew
                // decides whether it is logged as a sign-up or a sign-in.
                deepLinkBundle?.let {
                    if (isNew) {
                        viewModel.logSignUpEvent(it)
                    } else {
                        viewModel.logSingInEvent(it)
                    }
                }
                showSignInSuccessSnackBar()
            }
        }

        // Clears all four error markers before a new attempt, so only errors from this submission
        // are shown again by the loginResultLiveData observer.
        viewBind.fragmentSignUpButton.setOnClickListener {
            clearAccountInputError()
            clearPasswordInputError()
            clearConfirmPasswordInputError()
            clearServiceCheckBoxError()
            viewModel.signupWithEmail(
                viewBind.fragmentSignUpAccountTextInputEditTextView.text.toString(),
                viewBind.fragmentSignUpPasswordTextInputEditTextView.text.toString(),
                viewBind.fragmentSignUpConfirmPasswordTextInputEditTextView.text.toString(),
                viewBind.fragmentSignUpPrivacyAndServiceTermCheckBox.isChecked
            )
        }

        // Outcome of updatePurchaseToServer, which is started in the LOGIN_SUCCESS branch below
        // when a coupon order is being bound.
        viewModel.subscribeSingleLiveEvent.observe(viewLifecycleOwner){ eventType ->
            when (eventType) {
                UserRepository.SubscribePlanEventType.UPDATE_PURCHASE_SUCCESS -> {
                    // If KPS has no current user, no permission request is made and the loading
                    // dialog is not closed here.
                    KPS.getUser()?.let { user ->
                        viewModel.getUserPermission(user.id, user.status)
                    }
                }
                UserRepository.SubscribePlanEventType.UPDATE_PURCHASE_ERROR -> {
                    loadingDialog.dismiss()
                    showMessageDialog("訂單綁定失敗，請稍後再試")
                }
                else -> showWarningSnackBar(viewBind.root,eventType.name)
            }
        }

        viewModel.userEventLiveEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                // After login success the FCM token is bound first, and then exactly one of two
                // follow-ups runs, depending on coupon mode.
                UserEvent.LOGIN_SUCCESS -> {
                    viewModel.bindFcmToken()
                    if (isBindCouponOrder()) {
                        // In coupon mode, permission is fetched only later, from the
                        // UPDATE_PURCHASE_SUCCESS branch above, so order binding always comes
                        // before it.
                        viewModel.updatePurchaseToServer(couponOrderProductId, couponOrderPurchaseToken)
                    } else {
                        KPS.getUser()?.let { user ->
                            viewModel.getUserPermission(user.id, user.status)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Finishing waits for the snackbar's onDismissed callback, so the activity closes only after
     * the message has been shown and dismissed by timeout, swipe or replacement.
     */
    fun showSignInSuccessSnackBar() {
        showSuccessSnackBar(viewBind.root,"註冊成功",object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                // Writes the extra into the activity's own launch intent, which is then passed
                // back as the result data.
                activity?.intent?.putExtra("RESULT_TYPE", "SIGN_UP")
                activity?.setResult(Activity.RESULT_OK, activity?.intent)
                activity?.finish()
            }
        })
    }

    private fun launchURLWithCustomTab(url:String) {
        // The policy click is logged only when the URL equals the service term string resource;
        // other links open without logging.
        if (url == getString(R.string.service_term_url)) {
            viewModel.logAccountClickPolicy()
        }
        val builder = CustomTabsIntent.Builder()
        val builderColorParams = CustomTabColorSchemeParams.Builder()
            .setNavigationBarColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
            .setToolbarColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
            .setSecondaryToolbarColor(ContextCompat.getColor(requireContext(),R.color.color_primary))
            .build()
        // These colours are set only for the dark colour scheme; under the light scheme the tab
        // uses its default colours.
        builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK,builderColorParams)
        builder.setStartAnimations(requireContext(),R.anim.enter_from_bottom,R.anim.activity_no_animation)
        builder.setExitAnimations(requireContext(),R.anim.activity_no_animation,R.anim.exit_to_bottom)

        val intent = builder.build()
        intent.launchUrl(requireContext(), Uri.parse(url))
    }

    /**
     * Error and normal states differ only in the checkbox button drawable selector.
     */
    private fun setServiceCheckBoxError() {
        viewBind.fragmentSignUpPrivacyAndServiceTermCheckBox.setButtonDrawable(R.drawable.selector_checkbox_error)
    }

    private fun clearServiceCheckBoxError() {
        viewBind.fragmentSignUpPrivacyAndServiceTermCheckBox.setButtonDrawable(R.drawable.selector_checkbox)
    }

    private fun setAccountInputError(errorMsg: String) {
        setInputSectionError(viewBind.fragmentSignUpAccountTextView,
            viewBind.fragmentSignUpAccountTextInputEditTextView,
            viewBind.fragmentSignUpAccountErrorTextView,
            errorMsg)
    }

    private fun setPasswordInputError(errorMsg: String) {
        setInputSectionError(viewBind.fragmentSignUpPasswordTextView,
            viewBind.fragmentSignUpPasswordTextInputEditTextView,
            viewBind.fragmentSignUpPasswordErrorTextView,
            errorMsg)
    }

    private fun setConfirmPasswordInputError(errorMsg: String) {
        setInputSectionError(viewBind.fragmentSignUpConfirmPasswordTextView,
            viewBind.fragmentSignUpConfirmPasswordTextInputEditTextView,
            viewBind.fragmentSignUpConfirmPasswordErrorTextView,
            errorMsg)
    }

    private fun clearAccountInputError() {
        clearInputSectionError(viewBind.fragmentSignUpAccountTextView,
            viewBind.fragmentSignUpAccountTextInputEditTextView,
            viewBind.fragmentSignUpAccountErrorTextView)
    }

    private fun clearPasswordInputError() {
        clearInputSectionError(viewBind.fragmentSignUpPasswordTextView,
            viewBind.fragmentSignUpPasswordTextInputEditTextView,
            viewBind.fragmentSignUpPasswordErrorTextView)
    }

    private fun clearConfirmPasswordInputError() {
        clearInputSectionError(viewBind.fragmentSignUpConfirmPasswordTextView,
            viewBind.fragmentSignUpConfirmPasswordTextInputEditTextView,
            viewBind.fragmentSignUpConfirmPasswordErrorTextView)
    }

    /**
     * Marks one input section as invalid by tinting its title, swapping the edit text background
     * to the error stroke, and showing the message.
     */
    private fun setInputSectionError(titleView: TextView, editTextView: TextInputEditText, errorTextView: TextView, errorMsg: String) {
        titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_e9170c))
        editTextView.setBackgroundResource(R.drawable.shape_rectangle_solid_f0f0f0_stroke_e9170c)
        errorTextView.visibility = View.VISIBLE
        errorTextView.text = errorMsg
    }

    /**
     * Reverses setInputSectionError: it restores the normal colour and background, hides the error
     * text and empties it.
     */
    private fun clearInputSectionError(titleView: TextView, editTextView: TextInputEditText, errorTextView: TextView) {
        titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_222222))
        editTextView.setBackgroundResource(R.drawable.shape_rectangle_solid_f0f0f0)
        errorTextView.visibility = View.GONE
        errorTextView.text = ""
    }

    /**
     * For email sign-up the token field of the success entity is passed in as the password, as the
     * "email" branch of checkUserEmailExist shows.
     */
    private fun emailSignUpWithFirebaseAuth(email: String, password:String) {
        // The listener is bound to the activity, so the Tasks API drops it when that activity
        // stops.
        auth?.createUserWithEmailAndPassword(email, password)
            ?.addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    // On success, a null currentUser only closes the dialog; otherwise the flow
                    // continues to the KPS token exchange.
                    auth?.currentUser?.let { user ->
                        getFirebaseUserIdToken(user)
                    } ?:kotlin.run {
                        closeLoadingDialog()
                    }
                } else {
                    val errorMessage = task.exception?.message ?: ""
                    showWarningSnackBar(viewBind.root,"Firebase Auth:failure" + errorMessage)
                    closeLoadingDialog()
                }
            }
    }

    private fun googleSignInWithFirebaseAuth(idToken: String) {
        // Builds the credential from an ID token alone, passing null as the access token.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth?.signInWithCredential(credential)
            ?.addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    auth?.currentUser?.let { user ->
                        getFirebaseUserIdToken(user)
                    } ?:kotlin.run {
                        closeLoadingDialog()
                    }

                } else {
                    val errorMessage = task.exception?.message ?: ""
                    showWarningSnackBar(viewBind.root,"Firebase Auth:failure" + errorMessage)
                    closeLoadingDialog()
                }
            }
    }

    /**
     * Same flow as the Google variant, but with a Facebook access-token credential and the dialog
     * closed before the snackbar.
     */
    private fun facebookSignInWithFirebaseAuth(token: String) {
        val credential = FacebookAuthProvider.getCredential(token)
        auth?.signInWithCredential(credential)
            ?.addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    auth?.currentUser?.let { user ->
                        getFirebaseUserIdToken(user)
                    } ?:kotlin.run {
                        closeLoadingDialog()
                    }
                } else {
                    closeLoadingDialog()
                    val errorMessage = task.exception?.message ?: ""
                    showWarningSnackBar(viewBind.root,"Firebase Auth "+ errorMessage)
                }
            }
    }

    /**
     * Passing true forces a token refresh, so KPS gets a fresh token and not a cached one; the
     * token is handed to loginKPSAuth, whose result comes back through kpsLoginResultLiveData.
     */
    private fun getFirebaseUserIdToken(user: FirebaseUser) {
        user.getIdToken(true)
            .addOnSuccessListener { result ->
                val idToken = result.token
                idToken?.let {
                    viewModel.loginKPSAuth(it)
                }
            }
            .addOnFailureListener {
                closeLoadingDialog()
            }
    }

    /**
     * Decides per provider whether to sign in, create an account, or report that the email is
     * already registered with another method.
     */
    private fun checkUserEmailExist(signInResultEntity: SignInSuccessEntity) {
        auth?.fetchSignInMethodsForEmail(signInResultEntity.email)
            ?.addOnCompleteListener { task ->
                val signInMethods = if (task.isSuccessful) task.result.signInMethods else null
                if (signInMethods != null) {
                    // An empty list means the email is unused, for example [] makes isNew true,
                    // while ["password"] makes it false.
                    isNew = signInMethods.isEmpty()
                    when (signInResultEntity.signInType) {
                        "google" -> {
                            if (isNew) {
                                googleSignInWithFirebaseAuth(signInResultEntity.token)
                            } else {
                                // An existing Google account with the same email is simply signed
                                // in again; only a different method counts as a conflict.
                                if (signInMethods.contains("google.com")) {
                                    googleSignInWithFirebaseAuth(signInResultEntity.token)
                                } else {
                                    // When isNew is false the list is non-empty, so index 0
                                    // exists; with ["password", "google.com"] it picks "password"
                                    // for the message.
                                    val signInMethod = signInMethods[0]
                                    showEmailRepeatMessage(signInMethod)
                                    closeLoadingDialog()
                                }
                            }
                        }
                        "facebook" -> {
                            if (isNew) {
                                facebookSignInWithFirebaseAuth(signInResultEntity.token)
                            } else {
                                if (signInMethods.contains("facebook.com")) {
                                    facebookSignInWithFirebaseAuth(signInResultEntity.token)
                                } else {
                                    val signInMethod = signInMethods[0]
                                    showEmailRepeatMessage(signInMethod)
                                    closeLoadingDialog()
                                }
                            }
                        }
                        "email" -> {
                            if (isNew) {
                                emailSignUpWithFirebaseAuth(signInResultEntity.email,signInResultEntity.token)
                            } else {
                                // For email, an existing account never leads to sign-in:
                                // "password" marks the account field, and any other method shows
                                // the conflict dialog.
                                closeLoadingDialog()
                                if (signInMethods.contains("password")) {
                                    setAccountInputError("此帳號已存在")
                                } else {
                                    val signInMethod = signInMethods[0]
                                    showEmailRepeatMessage(signInMethod)
                                }
                            }
                        }
                    }
                } else {
                    showWarningSnackBar(viewBind.root,"fetch email with firebase, unexpected error")
                    closeLoadingDialog()
                }
            }
    }

    /**
     * Always logs the conflict, but shows a dialog only for the four method strings matched below;
     * for any other method the user sees nothing.
     */
    private fun showEmailRepeatMessage(signInMethod: String) {
        viewModel.logAccountAuthError("firebase error: email already exist, sign in method $signInMethod")
        when (signInMethod) {
            "google.com" -> {
                // The provider label is formatted into the shared register_with_exist_email_error
                // string resource.
                val message = resources.getString(R.string.register_with_exist_email_error,"Google")
                showMessageDialog(message)
            }
            "facebook.com" -> {
                val message = resources.getString(R.string.register_with_exist_email_error,"Facebook")
                showMessageDialog(message)
            }
            "apple.com" -> {
                val message = resources.getString(R.string.register_with_exist_email_error,"Apple")
                showMessageDialog(message)
            }
            "password" -> {
                val message = resources.getString(R.string.register_with_exist_email_error,"帳號及密碼")
                showMessageDialog(message)
            }
        }
    }

    /**
     * Forwards every activity result to the view model through onActivityCallBack without checking
     * the request code.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityCallBack(requestCode, resultCode, data)
    }

    /**
     * Coupon mode needs both values non-empty; if only one is set, the fragment behaves as a plain
     * sign-up.
     */
    private fun isBindCouponOrder() = (couponOrderProductId.isNotEmpty() && couponOrderPurchaseToken.isNotEmpty())
}
