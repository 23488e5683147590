/*
 * Lets a user redeem a coupon code, either typed in or passed in as an argument, through
 * RedeemCouponViewModel, and reacts to results from that view model's single event stream. Tapping
 * redeem with a non-empty code posts it to the server behind a loading dialog if the user is
 * logged in, or opens AuthActivity if not. A REDEEM_SUCCESS result makes the fragment ask for a
 * permission refresh, and a REFRESH_USER_PERMISSION_SUCCESS result shows a snackbar and leaves the
 * screen once it is dismissed. The three newInstance factories write the arguments: the code and
 * source are read in onCreate, and the permission list is parsed from JSON when needed.
 */
package com.lanvetec.lr1975.account.member_subscribe.redeem_coupon

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.account.AccountSectionActivity
import com.lanvetec.lr1975.databinding.FragmentRedeemCouponBinding
import com.lanvetec.lr1975.login.AuthActivity
import com.zalveren.kpssdk.auth.api.getUserPermission
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.core.models.KPSPUserPermission

/**
 * Fragment for redeeming coupons in the member subscription section.
 * Allows users to enter a coupon code and redeem it.
 */

const val ARG_COUPON_CODE = "ARG_COUPON_CODE"
/**
 * Bundle key for the caller's source. The value "account" makes back and post-success navigation
 * return to member subscription instead of finishing the activity.
 */
const val ARG_SOURCE = "source"
/**
 * Bundle key for the permission list, stored as a JSON string by the list-taking newInstance and
 * parsed by getContentPermission.
 */
const val ARG_PERMISSIONS = "permissions"

class RedeemCouponFragment : BaseFragment() {

    /**
     * Set in onCreateView. Reading viewBind before then throws a NullPointerException.
     */
    private var _viewBind: FragmentRedeemCouponBinding? = null
    private val viewBind: FragmentRedeemCouponBinding get() = _viewBind!!

    /**
     * Created lazily on first access and scoped to this fragment. The factory receives both the
     * fragment and the application.
     */
    private val redeemCouponViewModel: RedeemCouponViewModel by viewModels {
        RedeemCouponViewModelFactory(this, requireActivity().application)
    }

    /**
     * Stays empty if no source argument was given. Only the exact value "account" changes
     * navigation.
     */
    var source: String = ""
    private var receivedCouponCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is built directly instead of through newInstance,
        // and both fields then keep their empty defaults.
        arguments?.let {
            receivedCouponCode = it.getString(ARG_COUPON_CODE, "")
            source = it.getString(ARG_SOURCE, "")
        }
    }

    /**
     * Gets the content permissions from arguments.
     * @return List<String> The permissions required for target content
     */
    fun getContentPermission(): List<String> {
        // A missing argument becomes an empty string. Gson returns null for empty input, and
        // assigning that to the non-null list throws, which the catch below absorbs.
        val permissionString: String = arguments?.getString(ARG_PERMISSIONS, "") ?: ""
        val result = mutableListOf<String>()
        try {
            // The anonymous TypeToken subclass keeps the generic List<String> type at runtime, so
            // Gson knows the element type.
            val listType = object : TypeToken<List<String>>() {}.type
            // For example, the argument ["vip","gold"] yields a two-element list, while malformed
            // JSON throws a JsonSyntaxException and leaves the result empty.
            val permissions: List<String> = Gson().fromJson(permissionString, listType)
            result.addAll(permissions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each call parses the arguments again and returns a fresh list, which is empty when the
        // input is missing or invalid.
        return result
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBind = FragmentRedeemCouponBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBind.fragmentRedeemCouponCouponTextView.text = resources.getString(R.string.redeem_kps_coupon_title)
        // Pre-fills the input with the code from the arguments, or leaves it blank when none was
        // passed.
        viewBind.fragmentRedeemCouponCouponTextInputEditText.setText(receivedCouponCode)

        // 設定兌換按鈕點擊事件
        viewBind.fragmentRedeemCouponRedeemButton.setOnClickListener {
            val couponCode: String = viewBind.fragmentRedeemCouponCouponTextInputEditText.text.toString()
            // An empty field makes the tap do nothing. Whitespace-only text is not empty, so it is
            // still sent.
            if (couponCode.isNotEmpty()) {
                // 檢查用戶是否已登入
                if (redeemCouponViewModel.isLogin()) {
                    // 用戶已登入，執行優惠券兌換
                    loadingDialog.show()
                    // The loading dialog opened just above is closed at the top of the result
                    // observer, whatever the result type.
                    redeemCouponViewModel.postKPSCouponToServer(couponCode)
                } else {
                    // 用戶未登入，導航到登入頁面
                    val intent: Intent = Intent(requireActivity(), AuthActivity::class.java)
                    // Tags the login as started from this screen under the LOGIN_SOURCE extra.
                    intent.putExtra("LOGIN_SOURCE", "redeem coupon")
                    startActivity(intent)
                }
            }
        }

        // 設定返回按鈕點擊事件
        viewBind.fragmentRedeemCouponNavTextView.setOnClickListener {
            val parentActivity: FragmentActivity? = activity
            // The tap acts only when the host is AccountSectionActivity. Under any other host it
            // does nothing.
            if (parentActivity != null && parentActivity is AccountSectionActivity) {
                if (source == "account") {
                    parentActivity.backToMemberSubscription()
                } else {
                    parentActivity.finish()
                }
            }
        }

        // Bound to the view lifecycle, so events stop being delivered once the view is destroyed.
        redeemCouponViewModel.redeemCouponSingleLiveEvent.observe(viewLifecycleOwner) {
            closeLoadingDialog()
            when (it.resultType) {
                RedeemCouponResultType.REDEEM_SUCCESS -> {
                    // 兌換成功,更新用戶權限
                    redeemCouponViewModel.refreshUserPermission(it.msg)
                }
                RedeemCouponResultType.REDEEM_ERROR -> {
                    // 兌換失敗
                    val msg: String = "${resources.getString(R.string.redeem_kps_coupon_fail_title)}\n${it.msg}"
                    val btnTitle: String = resources.getString(R.string.hint)
                    showMessageDialog(msg, btnTitle) {

                    }
                }
                RedeemCouponResultType.REFRESH_USER_PERMISSION_SUCCESS -> {
                    // 更新狀態成功
                    if (getContentPermission().isNotEmpty()) {
                        val permissionList: List<KPSPUserPermission>? = KPS.getUserPermission()
                        permissionList?.firstOrNull {
                            getContentPermission().contains(it.permissionName)
                        }
                    }
                    // Navigation waits for onDismissed, so it runs after the snackbar leaves for
                    // any reason, including timeout or swipe.
                    showSuccessSnackBar(viewBind.root, resources.getString(R.string.redeem_kps_coupon_success_title), object : Snackbar.Callback() {
                        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                            super.onDismissed(transientBottomBar, event)
                            val parentActivity: FragmentActivity? = activity
                            // The fragment may have been detached by the time the snackbar closes,
                            // so the host is checked again here.
                            if (parentActivity != null) {
                                if (parentActivity is AccountSectionActivity) {
                                    if (source == "account") {
                                        parentActivity.backToMemberSubscription()
                                    } else {
                                        parentActivity.finish()
                                    }
                                }
                            }
                        }
                    })
                }
                RedeemCouponResultType.REFRESH_USER_PERMISSION_FAIL -> {
                    // 更新狀態失敗
                    val msg: String = "更新狀態失敗，請稍後再試\n${it.msg}"
                    val btnTitle: String = resources.getString(R.string.hint)
                    showMessageDialog(msg, btnTitle) {

                    }
                }
            }
        }
    }



    companion object {
        /**
         * Creates a new instance of RedeemCouponFragment with only source argument.
         * @param source The source identifier
         * @return RedeemCouponFragment instance
         */
        @JvmStatic
        fun newInstance(source: String): RedeemCouponFragment {
            val fragment = RedeemCouponFragment()
            val args: Bundle = Bundle()
            // The coupon code is not set, so onCreate falls back to an empty string and the input
            // starts blank.
            args.putString(ARG_SOURCE, source)
            fragment.arguments = args
            return fragment
        }

        /**
         * Creates a new instance of RedeemCouponFragment with both coupon code and source arguments.
         * @param couponCode The coupon code
         * @param source The source identifier
         * @return RedeemCouponFragment instance
         */
        @JvmStatic
        fun newInstance(couponCode: String, source: String): RedeemCouponFragment {
            val fragment = RedeemCouponFragment()
            val args: Bundle = Bundle()
            // The code is stored in the arguments, read in onCreate and put in the input field.
            args.putString(ARG_COUPON_CODE, couponCode)
            args.putString(ARG_SOURCE, source)
            fragment.arguments = args
            return fragment
        }

        /**
         * Creates a new instance of RedeemCouponFragment with permissions and source arguments.
         * @param permissions The list of permissions required for target content
         * @param source The source identifier
         * @return RedeemCouponFragment instance
         */
        fun newInstance(permissions: List<String>, source: String): RedeemCouponFragment {
            // Unlike the other two factories this one has no @JvmStatic, so Java callers reach it
            // through the Companion object.
            val fragment = RedeemCouponFragment()
            val args: Bundle = Bundle()
            args.putString(ARG_SOURCE, source)
            // A Bundle has no plain list-of-strings entry used here, so the list is stored as
            // JSON. For example, listOf("a", "b") is stored as ["a","b"].
            args.putString(ARG_PERMISSIONS, Gson().toJson(permissions))
            fragment.arguments = args
            return fragment
        }
    }
}
