/*
 * Shows the account screen as a list drawn by AccountSectionAdapter and fed by AccountViewModel.
 * onStart asks the view model to refresh the sections, the user entity and the email check.
 * LiveData observers then push the results into the adapter and close the loading dialog. Clicks
 * in the adapter come back through the AccountAdapterInterface callbacks, which open login,
 * subscription, section pages, web pages, a mail chooser or start logout. A successful sign-up
 * sends a verification email, and its outcome returns through accountSingleLiveEvent as a message
 * dialog.
 */
package com.lanvetec.lr1975.account

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.AppConstant
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.FragmentAccountBinding
import com.lanvetec.lr1975.login.AuthActivity
import com.lanvetec.lr1975.purchase.SubscribePlanActivity

class AccountFragment : BaseFragment(), AccountSectionAdapter.AccountAdapterInterface {
    /**
     * The view model is scoped to the hosting activity, so fragments of the same activity share
     * one instance. The factory runs only on first access, which needs the fragment to be
     * attached.
     */
    private val accountViewModel by activityViewModels<AccountViewModel> {
        AccountViewModelFactory(this@AccountFragment, requireActivity().application)
    }

    private var _viewBind: FragmentAccountBinding? = null
    /**
     * This throws if used before onCreateView sets _viewBind.
     */
    private val viewBind get() = _viewBind!!

    /**
     * This is assigned in onViewCreated. Adapter updates from the observers happen only after
     * that.
     */
    private lateinit var accountSectionAdapter: AccountSectionAdapter

    companion object {
        @JvmStatic
        fun newInstance() = AccountFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBind = FragmentAccountBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment is passed as the adapter's callback, so row clicks land in onLoginClick,
        // onVIPPurchaseClick, onSectionClicked and onResendValidEmailClick.
        accountSectionAdapter = AccountSectionAdapter(this)
        viewBind.fragmentAccountRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = accountSectionAdapter
        }

        // The observers are bound to viewLifecycleOwner, so they stop with the view. Every
        // emission closes the loading dialog, while a null value leaves the list unchanged.
        accountViewModel.accountSectionLiveData.observe(viewLifecycleOwner) {
            loadingDialog.dismiss()
            it?.let {
                accountSectionAdapter.updateSectionList(it)
            }
        }

        accountViewModel.accountEntityLiveData.observe(viewLifecycleOwner) {
            loadingDialog.dismiss()
            it?.let {
                accountSectionAdapter.updateAccountEntity(it)
            }
        }

        //監聽事件 ---------------------------------------------------------------------------------

        accountViewModel.accountSingleLiveEvent.observe(viewLifecycleOwner) {
            // This closes the dialog shown by onResendValidEmailClick or by the sign-up branch in
            // onActivityResult before any result dialog appears.
            closeLoadingDialog()

            when (it.type){
                AccountEventTypeEnum.SEND_VALID_EMAIL_SUCCESS -> {
                    showValidEmailAlreadySendDialog()
                }
                AccountEventTypeEnum.SEND_VALID_EMAIL_FAIL -> {
                    // Only the fail subtype carries a message, so other event objects of this type
                    // get no detail text.
                    val msg = if (it is AccountEvent.AccountEventSendValidEmailFailEntity) {
                        it.msg
                    }else{
                        ""
                    }
                    showMessageDialog("發送失敗, 請稍後在試 \n$msg")
                }
                else -> {}
            }
        }
    }

    override fun onLoginClick() {
        val intent = Intent(requireActivity(), AuthActivity::class.java)
        intent.putExtra("LOGIN_SOURCE", "account")
        // LOGIN_REQ_CODE is the request code onActivityResult checks to pick out this result.
        startActivityForResult(intent, AppConstant.LOGIN_REQ_CODE)
        // The new activity slides up from the bottom while this screen stays still.
        requireActivity().overridePendingTransition(
            R.anim.enter_from_bottom,
            R.anim.activity_no_animation
        )
    }

    override fun onVIPPurchaseClick() {
        openSubscribePlanPage()
    }

    private fun openSubscribePlanPage(){
        // If the fragment is detached, this does nothing instead of throwing like requireActivity.
        activity?.let {
            val intent = Intent(it, SubscribePlanActivity::class.java)
            intent.putExtra("source", "account")

            startActivityForResult(intent, AppConstant.SUBSCRIBE_PLAN_REQ_CODE)
            it.overridePendingTransition(
                R.anim.enter_from_bottom,
                R.anim.activity_no_animation
            )
        }
    }

    /**
     * Two types open AccountSectionActivity with a section type extra, and three open a web page
     * from a string resource in a Custom Tab. SUBSCRIBE_PLAN shares the subscription path with the
     * VIP button. Any other type is ignored.
     */
    override fun onSectionClicked(accountSectionType: AccountSectionTypeEnum) {
        when(accountSectionType){
            AccountSectionTypeEnum.ACCOUNT_SETTING -> {
                val intent = Intent(requireActivity(), AccountSectionActivity::class.java)
                intent.putExtra("ACCOUNT_SECTION_TYPE", AccountSectionType.ACCOUNT_SETTING)
                intent.putExtra("source", "account")
                startActivity(intent)
                requireActivity().overridePendingTransition(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            }
            AccountSectionTypeEnum.MEMBER_SUBSCRIPTION -> {
                
                val intent = Intent(requireActivity(), AccountSectionActivity::class.java)
                intent.putExtra("ACCOUNT_SECTION_TYPE", AccountSectionType.MEMBER_SUBSCRIPTION)
                intent.putExtra("source", "account")
                startActivity(intent)
                requireActivity().overridePendingTransition(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
            }
            AccountSectionTypeEnum.PRIVACY_LEGACY -> {
                val url = getString(R.string.privacy_policy_url)
                launchURLWithCustomTab(url)
            }
            AccountSectionTypeEnum.SERVICE_TERM -> {
                val url = getString(R.string.service_term_url)
                launchURLWithCustomTab(url)
            }
            AccountSectionTypeEnum.SUBSCRIBE_PLAN -> {
                openSubscribePlanPage()
            }
            AccountSectionTypeEnum.FAQ -> {
                val url = resources.getString(R.string.faq_url)
                launchURLWithCustomTab(url)
            }
            AccountSectionTypeEnum.CONTRACT_US -> {
                handleContractUs()
            }
            AccountSectionTypeEnum.LOGOUT -> {
                // The dialog stays up until one of the observers above receives its next emission.
                loadingDialog.show()
                accountViewModel.logout()
            }
            else -> {}
        }
    }

    /**
     * The outcome comes back as a SEND_VALID_EMAIL event, which closes the dialog and shows the
     * matching message.
     */
    override fun onResendValidEmailClick() {
        loadingDialog.show()
        accountViewModel.sendVerifyEmail()
    }

    private fun handleContractUs(){
        // ACTION_SENDTO with a mailto URI offers only apps that handle mailto links.
        val intent = Intent(Intent.ACTION_SENDTO)
        val firebaseAuth = FirebaseAuth.getInstance()
        
        val user = firebaseAuth.getCurrentUser()
        // Without a signed-in user, both fields fall back to the same guest label. A user whose
        // email is null yields the text "null".
        val uid = user?.uid ?: "訪客"
        val email = user?.let { it.email.toString() } ?: "訪客"

        val supportEmail = getString(R.string.support_email)
        val supportEmailSubject = getString(R.string.support_email_subject)
        val contractUsKeepInfo = getString(R.string.contract_us_keep_info)

        val androidVersion = Build.VERSION.SDK_INT
        val device = Build.MANUFACTURER

        // The body leaves blank lines for the user to write in, then appends diagnostic lines:
        // user ID, email, SDK level, app version and manufacturer.
        val uri = Uri.parse("mailto:$supportEmail" +
                "?subject=$supportEmailSubject" +
                "&body=\n\n\n---------------------------------$contractUsKeepInfo" +
                "\n\nUser ID: $uid" +
                "\nRegister Email: $email" +
                "\nAndroid Version: $androidVersion" +
                "\nApp Version:1.0.36" +
                "\nDevice: $device"
        )

        // Uri.parse does not encode anything, so spaces are percent-encoded by hand. For example,
        // "Android Version" becomes "Android%20Version". Newlines and other characters pass
        // through unchanged.
        intent.data = uri.toString().replace(" ", "%20").toUri()
        val chooser = Intent.createChooser(intent, "聯絡我們")
        // Any failure to launch the chooser is only logged, and the screen stays as it was.
        try {
            startActivity(chooser)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AppConstant.LOGIN_REQ_CODE) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                accountViewModel.refreshAccountSection()
                accountViewModel.refreshUserEntity()

                data?.getStringExtra("RESULT_TYPE")?.let { resultType ->
                    if (resultType == "SIGN_UP"){ //註冊後要發email回去給使用者進行驗證
                        loadingDialog.show()
                        accountViewModel.sendVerifyEmail()
                    }
                }
            }
        }
    }

    private fun showValidEmailAlreadySendDialog() {
        // The second argument is used as the dialog title.
        showMessageDialog("請至信箱收取驗證信，點擊驗證信連結完成帳號認證。","驗證信箱")
    }

    override fun onStart() {
        // This runs each time the fragment starts, including when the user returns from the
        // section pages. The account state is therefore re-read, and the email's verified status
        // is checked again.
        super.onStart()
        accountViewModel.refreshAccountSection()
        accountViewModel.refreshUserEntity()
        accountViewModel.checkEmailValid()
    }

    /**
     * Opens the URL in a Custom Tab with the primary-colour toolbar. The tab slides up on entry
     * and down on exit, matching the activity transitions used above.
     */
    private fun launchURLWithCustomTab(url: String){
        val intentBuilder = CustomTabsIntent.Builder()
        intentBuilder.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
        intentBuilder.setStartAnimations(
            requireContext(),
            R.anim.enter_from_bottom,
            R.anim.activity_no_animation
        )
        intentBuilder.setExitAnimations(
            requireContext(),
            R.anim.activity_no_animation,
            R.anim.exit_to_bottom
        )
        val customTabsIntent = intentBuilder.build()
        customTabsIntent.launchUrl(requireContext(), url.toUri())
    }
}
