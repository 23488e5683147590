/*
 * Hosts the login screen: it swaps the login, sign-up and forgot-password fragments in one frame
 * and runs Google, Facebook and Apple sign-in through Firebase Auth. A provider result comes back
 * as a sign-in entity. checkUserEmailExist compares the email's registered Firebase methods with
 * that provider, then signs in with the provider credential, fetches a fresh Firebase ID token and
 * passes it to viewModel.loginKPSAuth. A loading dialog is shown on each sign-in click and closed
 * on the failure branches, while the success path leaves it open past loginKPSAuth. When both
 * coupon extras are set, the fragments receive them and the close and back controls no longer
 * leave the screen.
 */
package com.lanvetec.lr1975.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.facebook.FacebookSdk
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.lanvetec.lr1975.BaseActivity
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ActivityLoginBinding
import com.lanvetec.lr1975.handleUrlClicks
import com.lanvetec.lr1975.repository.SignInSuccessEntity

/**
 * Intent extra key for the screen that opened login; onCreate reads the same literal key, and its
 * value is only used to log sign-up page views.
 */
const val LOGIN_SOURCE = "LOGIN_SOURCE"

class AuthActivity : BaseActivity() {

    /**
     * Set in onCreate; viewBind throws through !! if read before that.
     */
    private var _viewBind: ActivityLoginBinding? = null
    internal val viewBind get() = _viewBind!!
    /**
     * The factory receives this activity as well as the application.
     */
    internal val viewModel: LoginViewModel by viewModels { LoginModelFactory(this, application) }
    /**
     * Coupon order data from the intent; both must be non-empty for isBindCouponOrder, and they go
     * to the login and sign-up fragments and to the purchase update after login.
     */
    internal var couponOrderProductId = ""
    internal var couponOrderPurchaseToken = ""

    private var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge layout: the root is then padded by the system bar insets so content stays
        // clear of the status and navigation bars, and the insets are returned unconsumed so child
        // views can still read them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        _viewBind = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(viewBind.root)
        ViewCompat.setOnApplyWindowInsetsListener(viewBind.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }

        // Must run before any click handler, since checkUserEmailExist and both credential
        // sign-ins use the lateinit auth.
        auth = FirebaseAuth.getInstance()
        FacebookSdk.setAutoLogAppEventsEnabled(true)

        // A missing extra or a null bundle falls back to an empty string, so an absent coupon
        // field just turns coupon binding off.
        source = intent.extras?.getString("LOGIN_SOURCE", "") ?: ""
        couponOrderProductId = intent.extras?.getString("ARG_COUPON_ORDER_PRODUCT_ID", "") ?: ""
        couponOrderPurchaseToken = intent.extras?.getString("ARG_COUPON_ORDER_PURCHASE_TOKEN", "") ?: ""

        // Links open in a Custom Tab first; if that throws, a plain ACTION_VIEW intent in a new
        // task is tried, and a second failure is ignored so the tap does nothing.
        viewBind.activityAuthPrivacyTextView.handleUrlClicks {
            try {
                launchURLWithCustomTab(it)
            } catch (e: Exception) {
                try {
                    Intent(Intent.ACTION_VIEW, Uri.parse(it)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(this)
                    }
                } catch (e: Exception) {
                }

            }
        }

        val activity = this
        viewBind.activityAuthFacebookLoginButton.setOnClickListener {
            // Shown before the ViewModel call; each later failure branch dismisses it.
            loadingDialog.show()
            viewModel.loginWithFacebook(activity)
        }

        viewBind.activityAuthGoogleLoginButton.setOnClickListener {
            loadingDialog.show()
            viewModel.loginWithGoogle(activity)
        }

        viewBind.activityAuthAppleLoginButton.setOnClickListener {
            val auth = FirebaseAuth.getInstance()
            // Firebase's generic OAuth flow with the apple.com provider id, asking for email and
            // name; the success handler reads FirebaseAuth.currentUser instead of the result
            // object.
            val provider = OAuthProvider.newBuilder("apple.com")
            provider.setScopes(listOf("email", "name"))
            loadingDialog.show()
            auth.startActivityForSignInWithProvider(activity, provider.build())
                .addOnSuccessListener(AppleSignInResultHandler(activity))
                .addOnFailureListener {
                    closeLoadingDialog()
                    viewModel.logAccountAuthError("apple error: ${it.message}")
                    showWarningSnackBar(viewBind.root, "apple sign in fail: ${it.message}")
                }
        }

        viewBind.activityAuthCloseImageButton.setOnClickListener {
            // While a coupon order is being bound the close button does nothing; the skip button
            // below has no such check.
            if (isBindCouponOrder()) {
                return@setOnClickListener
            }
            viewModel.logAccountClickBack()
            finish()
        }

        viewBind.activityAuthSkipImageButton.setOnClickListener {
            finish()
        }

        viewBind.activityAuthFrameLayout.setVisibility(View.VISIBLE)

        // The login fragment is the first page, and commitNow in switchPage attaches it before
        // onCreate returns.
        switchLoginPage()
    }

    /**
     * Both values are needed, e.g. a product id with an empty token is treated as no coupon.
     */
    internal fun isBindCouponOrder() = couponOrderProductId.isNotEmpty() && couponOrderPurchaseToken.isNotEmpty()

    fun switchLoginPage() {
        viewModel.logAccountClickSwitch("Login")
        if (isBindCouponOrder()) {
             switchPage(LogInFragment.newInstance(couponOrderProductId, couponOrderPurchaseToken))
        } else {
            switchPage(LogInFragment.newInstance())
        }
    }

    fun switchSignUpPage() {
        viewModel.logAccountClickSwitch("Register")
        if (isBindCouponOrder()) {
            switchPage(SignUpFragment.newInstance(couponOrderProductId, couponOrderPurchaseToken))
        } else {
            switchPage(SignUpFragment.newInstance())
        }
        // Logged only when the opening screen gave a source; an empty source sends no
        // register-page event.
        if (source.isNotEmpty()) {
            viewModel.logAccountViewRegisterPage(source)
        }
    }

    /**
     * Custom animations are enter, exit, popEnter and popExit; here the login page slides in from
     * the left and the old page leaves to the right, the reverse of switchForgetPasswordPage.
     */
    fun switchLoginPageWithReturnBackAnim() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.enter_from_left,
            R.anim.exit_to_right,
            R.anim.enter_from_right,
            R.anim.exit_to_left,
        )
        if (isBindCouponOrder()) {
            fragmentTransaction.replace(R.id.activityAuthFrameLayout, LogInFragment.newInstance(couponOrderProductId, couponOrderPurchaseToken))
        } else {
            fragmentTransaction.replace(R.id.activityAuthFrameLayout, LogInFragment.newInstance())
        }
        // commitNow applies the change synchronously without a back stack entry, so a back press
        // reaches onBackPressed instead of returning to the previous fragment.
        fragmentTransaction.commitNow()
    }

    fun switchForgetPasswordPage() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.enter_from_right,
            R.anim.exit_to_left,
            R.anim.enter_from_left,
            R.anim.exit_to_right,
        )
        fragmentTransaction.replace(R.id.activityAuthFrameLayout, ForgetPasswordFragment.newInstance())
        fragmentTransaction.commitNow()
    }

    private fun switchPage(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.activityAuthFrameLayout, fragment)
        fragmentTransaction.commitNow()
    }

    private lateinit var auth: FirebaseAuth

    /**
     * Uses Firebase's list of sign-in methods for the provider's email to decide whether the
     * provider credential may sign in. An empty list means a new account, so it signs in directly.
     * A non-empty list must contain the same provider's id; otherwise the first registered method
     * is reported and the flow stops.
     */
    internal fun checkUserEmailExist(signInResultEntity: SignInSuccessEntity) {
        val activity = this
        auth
            .fetchSignInMethodsForEmail(signInResultEntity.email)
            .addOnCompleteListener {
                // A failed task and a null list both become null here and end the flow with a
                // generic message.
                val result = if (it.isSuccessful) it.result?.signInMethods else null
                if (result == null) {
                    showWarningSnackBar(viewBind.root, "fetch email with firebase, unexpected error")
                    closeLoadingDialog()
                    return@addOnCompleteListener
                }
                if (result.isEmpty()) {
                    // 真的沒有註冊過
                    when (signInResultEntity.signInType) {
                        "google" -> {
                            activity.googleSignInWithFirebaseAuth(signInResultEntity.token)
                        }
                        "facebook" -> {
                            activity.facebookSignInWithFirebaseAuth(signInResultEntity.token)
                        }
                    }
                } else {
                    // Example: a Google entity whose email lists ["facebook.com"] does not sign
                    // in; showEmailRepeatMessage("facebook.com") shows the facebook
                    // duplicate-email dialog and the loading dialog closes.
                    when (signInResultEntity.signInType) {
                        "google" -> {
                            if (result.contains("google.com")) {
                                activity.googleSignInWithFirebaseAuth(signInResultEntity.token)
                            } else {
                                showEmailRepeatMessage(result[0])
                                closeLoadingDialog()
                            }
                        }
                        "facebook" -> {
                            if (result.contains("facebook.com")) {
                                activity.facebookSignInWithFirebaseAuth(signInResultEntity.token)
                            } else {
                                showEmailRepeatMessage(result[0])
                                closeLoadingDialog()
                            }
                        }
                    }
                }
            }
    }

    private fun googleSignInWithFirebaseAuth(idToken: String) {
        // Only the Google ID token is used; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // A successful sign-in with no current user only closes the dialog.
                    val user = auth.currentUser
                    user?.let {
                        getFirebaseUserIdToken(user)
                    } ?: run {
                        closeLoadingDialog()
                    }
                } else {
                    val exceptionMessage = task.exception?.message ?: ""
                    showWarningSnackBar(viewBind.root, "Firebase Auth:failure$exceptionMessage")
                    closeLoadingDialog()
                }
            }
    }

    private fun facebookSignInWithFirebaseAuth(token: String) {
        val credential = FacebookAuthProvider.getCredential(token)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    user?.let {
                        getFirebaseUserIdToken(it)
                    } ?: run {
                        closeLoadingDialog()
                    }
                } else {
                    closeLoadingDialog()
                    val exceptionMessage = task.exception?.message ?: ""
                    showWarningSnackBar(viewBind.root, "Firebase Auth $exceptionMessage")
                }
            }
    }

    internal fun getFirebaseUserIdToken(user: FirebaseUser) {
        // true forces a refreshed token instead of a cached one; on success the loading dialog
        // stays open while loginKPSAuth runs.
        user.getIdToken(true)
            .addOnSuccessListener { getTokenResult ->
                getTokenResult.token?.let {
                    viewModel.loginKPSAuth(it)
                }
            }
            .addOnFailureListener {
                closeLoadingDialog()
            }
    }

    /**
     * Guarded so that the many paths calling it, some more than once, do nothing when the dialog
     * is already gone.
     */
    internal fun closeLoadingDialog() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    private fun launchURLWithCustomTab(url: String) {
        // Only the terms URL is logged as a policy click; other links open with no event.
        if (url == resources.getString(R.string.service_term_url)) {
            viewModel.logAccountClickPolicy()
        }

        val builder = CustomTabsIntent.Builder()
        val colorSchemeParams = CustomTabColorSchemeParams.Builder()
            .setNavigationBarColor(ContextCompat.getColor(this, R.color.color_primary))
            .setToolbarColor(ContextCompat.getColor(this, R.color.color_primary))
            .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.color_primary))
            .build()

        // The primary-colour scheme is set for the dark color scheme only.
        builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, colorSchemeParams)
        // The tab slides up from the bottom while this screen stays still, and slides back down on
        // exit.
        builder.setStartAnimations(this, R.anim.enter_from_bottom, R.anim.activity_no_animation)
        builder.setExitAnimations(this, R.anim.activity_no_animation, R.anim.exit_to_bottom)

        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(this, Uri.parse(url))
    }

    /**
     * Every duplicate is logged, but only google.com, facebook.com and apple.com get a dialog
     * naming the provider, so a method such as "password" is logged and shows nothing.
     */
    private fun showEmailRepeatMessage(signInMethod: String) {
        viewModel.logAccountAuthError("firebase error: email already exist, sign in method $signInMethod")
        when (signInMethod) {
            "google.com" -> {
                val message = resources.getString(R.string.register_with_exist_email_error, "google")
                showMessageDialog(message)
            }
            "facebook.com" -> {
                val message = resources.getString(R.string.register_with_exist_email_error, "facebook")
                showMessageDialog(message)
            }
            "apple.com" -> {
                val message = resources.getString(R.string.register_with_exist_email_error, "apple")
                showMessageDialog(message)
            }
        }
    }

    /**
     * Shows "login successful" and finishes the activity once the snackbar is dismissed, so a
     * result set before this call is delivered when the screen closes.
     */
    fun showSignInSuccessSnackBar() {
        showSuccessSnackBar(
            viewBind.root,
            "登入成功",
            object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    finish()
                }
            },
        )
    }

    // region activity result

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed unchanged to the ViewModel with its request code.
        viewModel.onActivityCallBack(requestCode, resultCode, data)
    }

    // endregion

    override fun finish() {
        super.finish()
        // The dialog is also closed on finish, and the screen slides down out of view.
        closeLoadingDialog()
        overridePendingTransition(
            R.anim.activity_no_animation,
            R.anim.exit_to_bottom,
        )
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The dialog closes even when coupon binding keeps the screen open, so back during binding
        // stops the spinner but not the screen.
        closeLoadingDialog()
        if (isBindCouponOrder()) {
            return
        }
        viewModel.logAccountClickBack()
        super.onBackPressed()
    }
}
