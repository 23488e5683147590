/*
 * Shows the account settings screen as a list fed by the view model and routes row taps to page
 * switches, a deletion web form or an email draft. The view model's LiveData pushes section lists
 * into the adapter, and the adapter calls back into onActionClicked with the tapped action type.
 * Account deletion branches on VIP status: VIP users first see a hint dialog whose confirm opens
 * the form, others go straight to the form. Both dialogs are built lazily on first use and
 * dismissed in onDestroy.
 */
package com.lanvetec.lr1975.account.account_setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.WebViewActivity
import com.lanvetec.lr1975.account.AccountSectionActivity
import com.lanvetec.lr1975.databinding.FragmentAccountSettingBinding
import com.lanvetec.lr1975.databinding.ItemDialogActionMessageBinding

/**
 * Request code that tags the deletion web view launch in intentDeleteAccountGoogleForm.
 */
const val REQ_CODE_DELETE_ACCOUNT_WEB_VIEW = 2001

class AccountSettingFragment : Fragment(), AccountSettingSectionAdapter.AccountSettingAdapterInterface {

    /* - Properties -------------------------------------------------- */

    private var _viewBind: FragmentAccountSettingBinding? = null
    /**
     * Non-null view of the binding; it throws if read before onCreateView assigns _viewBind.
     */
    private val viewBind: FragmentAccountSettingBinding get() = _viewBind!!

    /**
     * Scoped to this fragment and created on first access, so requireActivity must already succeed
     * by then.
     */
    private val accountSettingViewModel: AccountSettingViewModel by viewModels {
        AccountSettingViewModelFactory(this, requireActivity().application)
    }

    /**
     * Lazy, so requireContext runs only on first use; the click lambdas can refer to this dialog
     * because they run after initialization finishes.
     */
    private val deleteAccountDialog: AlertDialog by lazy {
        val builder = AlertDialog.Builder(requireContext())
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_dialog_action_message, null)
        // Builds the confirm dialog around a custom layout whose texts and click handlers are set
        // below.
        builder.setView(view)
        val viewBinding = ItemDialogActionMessageBinding.bind(view)
        with(viewBinding) {
            itemDialogActionTitleTextView.text = resources.getString(R.string.deleted_account_dialog_title)
            itemDialogActionMessageTextView.text = resources.getString(R.string.deleted_account_dialog_desc)
            itemDialogActionConfirmTextView.text = resources.getString(R.string.deleted_account_dialog_contract_action_text)
            itemDialogActionCancelTextView.text = resources.getString(R.string.cancel)

            itemDialogActionCancelTextView.setOnClickListener {
                deleteAccountDialog.dismiss()
            }
            // Confirm opens the mail chooser but leaves this dialog showing.
            itemDialogActionConfirmTextView.setOnClickListener {
                // 用intent聯絡我們
                intentDeleteAccountRequest()
            }
        }
        // Not cancelable, so back or an outside tap does not close it; only the cancel text does.
        builder.setCancelable(false)
        builder.create().apply {
            // Transparent window background so only the inflated layout's own background is
            // visible.
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private val vipDeleteAccountHintDialog: AlertDialog by lazy {
        val builder = AlertDialog.Builder(requireContext())
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.item_dialog_action_message, null)
        builder.setView(view)
        val viewBinding = ItemDialogActionMessageBinding.bind(view)
        with(viewBinding) {
            itemDialogActionTitleTextView.text = resources.getString(R.string.vip_delete_account_hint_title)
            itemDialogActionMessageTextView.text = resources.getString(R.string.vip_delete_account_hint_desc)
            itemDialogActionConfirmTextView.text = resources.getString(R.string.confirm)
            itemDialogActionCancelTextView.text = resources.getString(R.string.cancel)

            itemDialogActionCancelTextView.setOnClickListener {
                vipDeleteAccountHintDialog.dismiss()
            }
            // intentDeleteAccountGoogleForm dismisses this dialog itself before opening the web
            // view.
            itemDialogActionConfirmTextView.setOnClickListener {
                // vip前往google form
                intentDeleteAccountGoogleForm()
            }
        }
        builder.setCancelable(false)
        builder.create().apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Created with the fragment instance, so it outlives view recreation and is reattached in
     * onViewCreated.
     */
    private val accountSettingSectionAdapter = AccountSettingSectionAdapter(this)

    /* - Override Fragment Method -------------------------------------------------- */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBind = FragmentAccountSettingBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBind.fragmentAccountSettingRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = accountSettingSectionAdapter
        }

        // Tied to viewLifecycleOwner so updates stop with the view and a recreated view does not
        // stack observers.
        accountSettingViewModel.accountSettingSectionLiveData.observe(viewLifecycleOwner) { newSectionList ->
            accountSettingSectionAdapter.updateSectionList(newSectionList)
        }

        // Closes the whole host activity, not just this fragment.
        viewBind.fragmentAccountSettingNavTextView.setOnClickListener { activity?.finish() }

        // Version text is fixed in code; the second line prompts a tap to copy the ID.
        viewBind.fragmentAccountSettingVersionAndIdTextView.text = "V1.0.36 | ID ${accountSettingViewModel.getPuid()}\n點擊複製ID"
        viewBind.fragmentAccountSettingVersionAndIdTextView.setOnClickListener {
            // 複製puid到剪貼簿中, 並提示已複製
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("copy", accountSettingViewModel.getPuid())
            // If the clipboard service is unavailable the copy is skipped, yet the toast still
            // appears.
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(requireActivity(), "已複製ID至剪貼簿", Toast.LENGTH_SHORT).show()
        }
    }

    /* - Interface AccountSettingAdapterInterface Override Method -------------------------------------------------- */

    override fun onActionClicked(actionType: AccountSettingActionType?) {
        // Taps on CHANGE_AVATAR, DISPLAY_EMAIL or a null type fall into empty branches and do
        // nothing.
        when (actionType) {
            AccountSettingActionType.CHANGE_AVATAR -> {
            }

            AccountSettingActionType.DISPLAY_EMAIL -> {
            }

            AccountSettingActionType.CHANGE_PASSWORD -> {
                // Switching pages needs AccountSectionActivity as host; under any other activity
                // the tap is ignored.
                if (activity is AccountSectionActivity) {
                    (activity as AccountSectionActivity).switchToChangePasswordPage()
                }
            }

            AccountSettingActionType.CHANGE_DISPLAY_NAME -> {
                if (activity is AccountSectionActivity) {
                    (activity as AccountSectionActivity).switchToChangeDisplayNamePage()
                }
            }

            AccountSettingActionType.DELETE_ACCOUNT -> {
                // VIP users must pass the hint dialog first; both paths end at the same form.
                if (accountSettingViewModel.isVIP()) {
                    vipDeleteAccountHintDialog.show()
                } else {
                    intentDeleteAccountGoogleForm()
                }
            }

            null -> {
            }
        }
    }

    /* - Private Method -------------------------------------------------- */

    private fun intentDeleteAccountGoogleForm() {
        // Uses the signed-in user's uid, or a fixed fallback label when no one is signed in, as
        // the prefilled form value.
        val mAuth = FirebaseAuth.getInstance()
        val currentUser = mAuth.currentUser
        val userId: String?

        if (currentUser != null) {
            userId = currentUser.uid
        } else {
            userId = "訪客"
        }

        // Only true when reached from the VIP dialog's confirm; closing it keeps it from remaining
        // over the screen on return.
        if (vipDeleteAccountHintDialog.isShowing) {
            vipDeleteAccountHintDialog.dismiss()
        }

        val contactIntent = Intent(requireActivity(), WebViewActivity::class.java)
        // The uid is inserted straight into the address's query string.
        contactIntent.putExtra(
            "URL",
            "https://docs.google.com/forms/d/1huYZIFdoUWdrmuuIs3XR5nD5j-Yh50JI1Yjg40V-6QM/viewform?entry.2074189006=$userId"
        )

        startActivityForResult(contactIntent, REQ_CODE_DELETE_ACCOUNT_WEB_VIEW)
    }

    /**
     * Opens an email draft to the support address with diagnostics appended after a separator
     * line.
     */
    private fun intentDeleteAccountRequest() {
        val userId: String?
        val email: String?

        val intent = Intent(Intent.ACTION_SENDTO)
        val mAuth = FirebaseAuth.getInstance()
        val currentUser = mAuth.currentUser
        if (currentUser != null) {
            userId = currentUser.uid
            // A signed-in user with no email yields the text "null" here.
            email = currentUser.email.toString()
        } else {
            userId = "訪客"
            email = "訪客"
        }
        val recipientList = getString(R.string.support_email)
        val subject = getString(R.string.delete_account_subject)
        val message = getString(R.string.contract_us_keep_info)
        val sdk = Build.VERSION.SDK_INT
        // Manufacturer name, which fills the "Device" line.
        val deviceModel = Build.MANUFACTURER
        // Subject and body go into the URI as plain text; newlines stay raw and only spaces are
        // encoded below.
        val mailUri = "mailto:$recipientList?subject=$subject&body=\n" +
                "\n" +
                "\n" +
                "---------------------------------" +
                message +
                "\n" +
                "\n" +
                "User ID: $userId\n" +
                "Register Email: $email\n" +
                "Android Version: $sdk\n" +
                "App Version:" + "1.0.36\n" + // version版本
                "Device: $deviceModel"
        // Example: a subject "Delete request" becomes "Delete%20request".
        intent.data = Uri.parse(mailUri.replace(" ", "%20"))
        val chooserTitle = "刪除帳號"
        // A chooser lets the user pick the mail app even when a default is set.
        val chooserIntent = Intent.createChooser(intent, chooserTitle)

        // When no app can handle the intent, the exception is only logged and the user gets no
        // feedback.
        try {
            startActivity(chooserIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only defers to the base class; the deletion web view's result is not acted on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Dismissing before destruction keeps a showing dialog's window from outliving the fragment.
     */
    override fun onDestroy() {
        if (deleteAccountDialog.isShowing) {
            deleteAccountDialog.dismiss()
        }
        if (vipDeleteAccountHintDialog.isShowing) {
            vipDeleteAccountHintDialog.dismiss()
        }
        super.onDestroy()
    }

    companion object {
        /* - Companion Method -------------------------------------------------- */
        @JvmStatic
        fun newInstance(): AccountSettingFragment {
            // Takes no arguments and sets no arguments bundle.
            return AccountSettingFragment()
        }
    }
}
