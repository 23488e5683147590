/*
 * Base for screens that lock phones to portrait, share loading and message dialogs and custom
 * snackbars, and react to the KPS session state. Each time an activity starts, onStart asks its
 * AppViewModel to check the KPS user. An expired result reaches the observer set in onCreate,
 * which shows a single force-logout dialog; closing that dialog signs out through the view model
 * and restarts at SplashActivity in a fresh task. Other events show an error toast.
 */
package com.lanvetec.lr1975

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.LENGTH_SHORT
import com.lanvetec.lr1975.databinding.ItemDialogMessageBinding
import com.lanvetec.lr1975.databinding.ItemNoActionSnackbarBinding

open class BaseActivity : AppCompatActivity() {

    // 用來判斷是否登入被踢出目前是否正在顯示訊息框
    var isShowForceLogoutMessageDialog: Boolean = false

    protected var messageDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 每個activity都透過config來控制是否只讓他顯示portrait
        val isTablet = resources.getBoolean(R.bool.isTablet)
        if (!isTablet) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // The observer is tied to this activity's lifecycle, so events are delivered only while it
        // is at least started.
        appViewModel.appSingleLiveEvent.observe(this) { event ->
            when (event) {
                AppEvent.KPS_USER_EXPIRED -> {
                    showForceLogoutMessageDialog()
                }
                else -> {
                    Toast.makeText(this, "發生錯誤, 請稍後在試", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * viewModels is lazy, so the AppViewModel is created at its first use in onCreate even though
     * it is declared later. It is scoped to this activity and is not shared with other activities.
     */
    val appViewModel by viewModels<AppViewModel> { AppViewModelFactory(this, application) }

    // dialog
    val loadingDialog: AlertDialog by lazy {

        //setup alert loadingDialog
        val builder = AlertDialog.Builder(this)
        // Built on first access only. It is not cancelable, so back or an outside touch cannot
        // close it; callers must dismiss it.
        builder.setView(
            LayoutInflater.from(this).inflate(R.layout.item_loading, null)
        )
        //mark loading unCancel
        builder.setCancelable(false)
        //create loading dialog
        val dialog = builder.create()
        //setup loading dialog background default white,set customer background transparent
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return@lazy dialog

    }

    // show common message dialog
    fun showMessageDialog(
        message: String,
        title: String = resources.getString(R.string.error),
        dismissListener: DialogInterface.OnDismissListener? = null,
    ) {
        // Dismissing the previous dialog runs its dismiss listener, so replacing a showing
        // force-logout dialog starts the logout at once.
        messageDialog?.dismiss()

        AlertDialog.Builder(this).apply {
            val view = LayoutInflater.from(this@BaseActivity)
                .inflate(R.layout.item_dialog_message, null)
            setView(view)
            val dialogMessageBinding = ItemDialogMessageBinding.bind(view)
            dialogMessageBinding.itemDialogTitleTextView.text = title
            dialogMessageBinding.itemDialogMessageTextView.text = message
            // Reads the field at click time, which is this dialog unless a newer one has replaced
            // it.
            dialogMessageBinding.itemDialogConfirmTextView.setOnClickListener {
                messageDialog?.dismiss()
            }
            // Because it is cancelable, back or an outside touch also dismisses it and runs
            // dismissListener, the same as the confirm button.
            setCancelable(true)
            messageDialog = create().apply {
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setOnDismissListener(dismissListener)
            }
            messageDialog?.show()
        }
    }

    // show base SnackBar
    protected fun showSuccessSnackBar(
        container: View,
        message: String,
        snackBarCallback: Snackbar.Callback? = null
    ) {
        // The snackbar is made with empty text and its built-in text view hidden, leaving only the
        // inflated icon-and-text view, added at index 0 with the padding removed.
        val snackBar = Snackbar.make(container, "", LENGTH_SHORT)
        val snackBarLayout = snackBar.view as Snackbar.SnackbarLayout
        (snackBarLayout.findViewById(R.id.snackbar_text) as TextView).visibility = View.INVISIBLE
        val customView = LayoutInflater.from(this)
            .inflate(R.layout.item_no_action_snackbar, null)
        val itemBinding = ItemNoActionSnackbarBinding.bind(customView)
        itemBinding.itemNoActionSnackBarImageView.setImageResource(R.drawable.ic_toast_success)
        itemBinding.itemNoActionSnackBarTextView.text = message
        snackBarLayout.setPadding(0, 0, 0, 0)
        snackBarLayout.addView(customView, 0)
        snackBar.addCallback(snackBarCallback)
        snackBar.show()
    }

    // show SnackBar
    fun showWarningSnackBar(
        container: View,
        message: String,
        snackBarCallback: Snackbar.Callback? = null
    ) {
        // Same construction as showSuccessSnackBar; it differs only in the warning icon and in
        // being public.
        val snackBar = Snackbar.make(container, "", LENGTH_SHORT)
        val snackBarLayout = snackBar.view as Snackbar.SnackbarLayout
        (snackBarLayout.findViewById(R.id.snackbar_text) as TextView).visibility = View.INVISIBLE
        val customView = LayoutInflater.from(this)
            .inflate(R.layout.item_no_action_snackbar, null)
        val itemBinding = ItemNoActionSnackbarBinding.bind(customView)
        itemBinding.itemNoActionSnackBarImageView.setImageResource(R.drawable.ic_toast_warning)
        itemBinding.itemNoActionSnackBarTextView.text = message
        snackBarLayout.setPadding(0, 0, 0, 0)
        snackBarLayout.addView(customView, 0)
        snackBar.addCallback(snackBarCallback)
        snackBar.show()
    }

    fun showForceLogoutMessageDialog() {
        if (isShowForceLogoutMessageDialog) return
        isShowForceLogoutMessageDialog = true
        showMessageDialog(
            message = "登入裝置數量已達上限，此裝置將被登出",
            title = "提示",
            dismissListener = DialogInterface.OnDismissListener {
                // Runs whichever way the dialog closes: confirm, back, outside touch, or
                // replacement by another message dialog.
                isShowForceLogoutMessageDialog = false
                forceLogout()
            }
        )
    }

    // 強迫登出
    private fun forceLogout() {
        // 由 ViewModel 統一處理登出邏輯
        appViewModel.forceLogout()

        // 登出後回到 Splash 頁
        val splashIntent = Intent(this, SplashActivity::class.java)
        splashIntent.apply {
            // NEW_TASK with CLEAR_TASK finishes every activity in the task and makes
            // SplashActivity its only screen, so back cannot return to signed-in pages.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(splashIntent)
    }

    // 每次回到 App 後呼叫
    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground in each subclass that keeps this super call, so
        // an expired session is caught on whichever screen is visible.
        appViewModel.checkKPSUserState()
    }

    override fun onDestroy() {
        // Dialogs are closed before super.onDestroy so that no dialog window outlives the
        // activity.
        loadingDialog.apply { if (isShowing) dismiss() }
        messageDialog?.dismiss()
        super.onDestroy()
    }
}
