/*
 * Base fragment that gives subclasses shared UI helpers: a blocking loading dialog, custom-styled
 * success and warning snackbars, a single reusable message dialog, and a forced-logout flow. Each
 * helper posts its work to lifecycleScope on the Main dispatcher, so the UI changes happen on the
 * main thread and stop if the fragment's lifecycle is destroyed. showForceLogoutMessageDialog
 * builds on showMessageDialog and runs forceLogout from that dialog's dismiss listener. A flag
 * keeps a second force-logout dialog from opening while one is pending.
 */
package com.lanvetec.lr1975

import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.facebook.login.LoginManager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.databinding.ItemDialogMessageBinding
import com.lanvetec.lr1975.databinding.ItemNoActionSnackbarBinding
import com.zalveren.kpssdk.audio.api.mediaReset
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.logout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseFragment : Fragment() {

    /**
     * Built on first access and needs an attached context, because requireContext throws when the
     * fragment is detached.
     */
    protected val loadingDialog by lazy {
        AlertDialog.Builder(requireContext()).apply {
            setView(
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.item_loading, null
                )
            )
            // Back presses and outside taps cannot close it, so only closeLoadingDialog or
            // onDestroyView dismisses it.
            setCancelable(false)
        }.create().apply {
            // A transparent window background means only the inflated item_loading layout is
            // visible.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }


    fun closeLoadingDialog() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Reading loadingDialog here builds the dialog if it was never used before.
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }
    }

    protected fun showSuccessSnackBar(container: View, message: String, snackBarCallback: Snackbar.Callback? = null) {
        lifecycleScope.launch(Dispatchers.Main) {

            // The text is empty because the default text view is hidden below, and the custom
            // layout added at index 0 shows the message.
            val snackBar = Snackbar.make(container, "", Snackbar.LENGTH_SHORT)
            val snackBarView = snackBar.view as Snackbar.SnackbarLayout
            snackBarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).visibility = View.INVISIBLE
            val snackBarViewCustom = LayoutInflater.from(requireContext()).inflate(R.layout.item_no_action_snackbar, null)
            val itemNoActionSnackbarBinding = ItemNoActionSnackbarBinding.bind(snackBarViewCustom)
            itemNoActionSnackbarBinding.apply {
                itemNoActionSnackBarImageView.setImageResource(R.drawable.ic_toast_success)
                itemNoActionSnackBarTextView.text = message
            }

            // With the padding cleared, the custom layout fills the snackbar edge to edge.
            snackBarView.setPadding(0,0,0,0)
            snackBarView.addView(snackBarViewCustom, 0)
            snackBar.addCallback(snackBarCallback)
            snackBar.show()
        }
    }

    /**
     * Same as showSuccessSnackBar except for the warning icon.
     */
    protected fun showWarningSnackBar(container: View, message: String, snackBarCallback: Snackbar.Callback? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            val snackBar = Snackbar.make(container, "", Snackbar.LENGTH_SHORT)
            val snackBarView = snackBar.view as Snackbar.SnackbarLayout
            snackBarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).visibility = View.INVISIBLE
            val snackBarViewCustom = LayoutInflater.from(requireContext()).inflate(R.layout.item_no_action_snackbar, null)
            val itemNoActionSnackbarBinding = ItemNoActionSnackbarBinding.bind(snackBarViewCustom)
            itemNoActionSnackbarBinding.apply {
                itemNoActionSnackBarImageView.setImageResource(R.drawable.ic_toast_warning)
                itemNoActionSnackBarTextView.text = message
            }
            snackBarView.setPadding(0,0,0,0)
            snackBarView.addView(snackBarViewCustom, 0)
            snackBar.addCallback(snackBarCallback)
            snackBar.show()
        }
    }

    /**
     * The default title is resolved from resources at call time, so it also needs an attached
     * context.
     */
    protected fun showMessageDialog(message: String, title: String = requireContext().resources.getString(R.string.error), dismissListener: DialogInterface.OnDismissListener? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Dismissing the previous dialog keeps at most one message dialog on screen. It also
            // fires that dialog's own dismiss listener, so replacing a pending force-logout dialog
            // still runs forceLogout.
            messageDialog?.dismiss()
            AlertDialog.Builder(requireContext()).apply {
                val view = LayoutInflater.from(requireContext()).inflate(
                    R.layout.item_dialog_message, null
                )
                setView(view)
                val itemDialogMessageBinding = ItemDialogMessageBinding.bind(view).apply {
                    itemDialogTitleTextView.text = title
                    itemDialogMessageTextView.text = message
                    // The click reads the field, which points at this dialog unless a later call
                    // has replaced it.
                    itemDialogConfirmTextView.setOnClickListener {
                        messageDialog?.dismiss()
                    }
                }
                setCancelable(true)
            }.create().apply {
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                // Because the dialog is cancelable, this listener runs on any dismissal: the
                // confirm tap, back, an outside tap or replacement by a later call.
                setOnDismissListener(dismissListener)
            }.also {
                messageDialog = it
            }
            messageDialog?.show()
        }
    }


    fun showForceLogoutMessageDialog() {
        lifecycleScope.launch(Dispatchers.Main) {
            // While a force-logout dialog is pending, repeated calls do nothing.
            if(isShowForceLogoutMessageDialog) {
                return@launch
            }
                isShowForceLogoutMessageDialog = true
                showMessageDialog(
                    message = "登入裝置數量已達上限，此裝置將被登出",
                    title = "提示",
                    dismissListener = object: DialogInterface.OnDismissListener {
                        override fun onDismiss(p0: DialogInterface?) {
                            // The flag is cleared before logging out, so the next force-logout
                            // request can show the dialog again.
                            isShowForceLogoutMessageDialog = false
                            forceLogout()
                        }
                    }
                )
        }

    }


    // Signs out of every provider and restarts at the splash screen in a fresh task
    internal fun forceLogout() {
        LoginManager.getInstance().logOut()
        KPS.mediaReset()
        FirebaseAuth.getInstance().signOut()
        // The callback is empty, so the splash screen starts without waiting for this call to
        // report back.
        KPS.logout {
        }

        val intent = Intent(requireActivity(), SplashActivity::class.java)
        // Clearing the task removes the current back stack, so the user cannot navigate back into
        // signed-in screens.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }


    /**
     * Holds the most recently created message dialog, and is used for dismissal and replacement.
     */
    protected var messageDialog: AlertDialog? = null

    var isShowForceLogoutMessageDialog: Boolean = false

    override fun onDestroyView() {
        // Dismissed here so the dialog's window does not outlive the fragment's view. The
        // isShowing check also builds the lazy dialog if it was never used.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        super.onDestroyView()
    }
}
