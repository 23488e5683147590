/*
 * Fragment that lists a member's subscription sections in a RecyclerView and carries out the
 * actions the section adapter reports back. On start and on swipe-to-refresh it asks the
 * activity-scoped view model to load active orders; each active-orders emission then triggers a
 * user-permission request. Section-list emissions refill the adapter and stop the refresh spinner,
 * while one-shot events stop the spinner and show a warning snack bar. The adapter reads VIP
 * status, end date and plan through interface methods that delegate to the view model. Actions
 * switch pages in the host activity, open the plan purchase screen, or show a cancel hint that
 * depends on the plan's platform.
 */
package com.lanvetec.lr1975.account.member_subscribe

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetec.lr1975.AppConstant
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.account.AccountSectionActivity
import com.lanvetec.lr1975.databinding.FragmentMemberSubscribeBinding
import com.lanvetec.lr1975.databinding.ItemDialogActionMessageBinding
import com.lanvetec.lr1975.databinding.ItemDialogMessageBinding
import com.lanvetec.lr1975.purchase.SubscribePlanActivity

class MemberSubscribeFragment : BaseFragment(), MemberSubscribeSectionAdapter.MemberSubscribeSectionInterface {
    /**
     * The binding is non-null only between onCreateView and onDestroyView, and viewBind throws
     * outside that window.
     */
    private var _viewBind: FragmentMemberSubscribeBinding? = null
    private val viewBind get() = _viewBind!!

    /**
     * The adapter is created once per fragment instance and reattached to each new view, so its
     * section list survives view recreation.
     */
    private val viewSectionAdapter = MemberSubscribeSectionAdapter(this)

    /**
     * Scoping to the activity lets other fragments of the same host share this view model and its
     * loaded orders.
     */
    private val memberSubscribeViewModel: MemberSubscribeViewModel by activityViewModels {
        MemberSubscribeViewModelFactory(this, requireActivity().application)
    }

    companion object {
        @JvmStatic
        fun newInstance(): MemberSubscribeFragment {
            return MemberSubscribeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBind = FragmentMemberSubscribeBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBind.fragmentMemberSubscribeRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewSectionAdapter
        }
        viewBind.fragmentMemberSubscribeSwipeRefreshLayout.apply {
            setOnRefreshListener {
                // The spinner is turned off again by whichever observer fires next: the section
                // list or the one-shot event.
                isRefreshing = true
                memberSubscribeViewModel.loadActiveOrders()
            }
        }

        // Each event is shown once; its name is used as the warning text.
        memberSubscribeViewModel.memberSubscribeSingleLiveEvent.observe(viewLifecycleOwner) {
            _viewBind?.fragmentMemberSubscribeSwipeRefreshLayout?.isRefreshing = false
            showWarningSnackBar(viewBind.root, it.name)
        }

        // The emitted orders are ignored here; every emission simply triggers a fresh permission
        // lookup.
        memberSubscribeViewModel.activeOrdersLiveData.observe(viewLifecycleOwner) {
            memberSubscribeViewModel.getUserPermission()
        }

        memberSubscribeViewModel.memberSubscribeSectionLiveData.observe(viewLifecycleOwner) {
            _viewBind?.fragmentMemberSubscribeSwipeRefreshLayout?.isRefreshing = false
            viewSectionAdapter.updateSectionList(it)
        }

        // This closes the whole host activity, not just this fragment.
        viewBind.fragmentMemberSubscribeNavTextView.setOnClickListener {
            this.activity?.finish()
        }

    }

    override fun onStart() {
        super.onStart()

        // Reloading on every start also refreshes the state after returning from the plan screen
        // or the store's subscription page.
        memberSubscribeViewModel.loadActiveOrders()
    }

    /**
     * These three delegate straight to the view model, so the adapter sees current state whenever
     * it binds.
     */
    override fun hasVIP(): Boolean = memberSubscribeViewModel.hasVIP()

    override fun getSubscriptionEndDate(): String = memberSubscribeViewModel.getSubscriptionEndDate()

    override fun getSubscriptionPlan(): String = memberSubscribeViewModel.getSubscriptionPlan()

    /**
     * A null type or any unlisted value reaches the else branch and does nothing.
     */
    override fun onActionClick(memberSubscribeActionType: MemberSubscribeActionType?) {
        when (memberSubscribeActionType) {
            MemberSubscribeActionType.SUBSCRIPTION_HISTORY -> {
                val source = this.activity
                // Page switching works only inside AccountSectionActivity; under any other host
                // the tap is ignored.
                if (source is AccountSectionActivity) {
                    source.switchToSubscriptionHistory()
                }
            }
            MemberSubscribeActionType.OPEN_SUBSCRIBE_PLAN_PAGE -> {
                this.activity?.let {
                    val intent = Intent(it, SubscribePlanActivity::class.java)
                    // The plan screen receives "membership" as its source, and its result returns
                    // under SUBSCRIBE_PLAN_REQ_CODE.
                    intent.putExtra("source", "membership")
                    startActivityForResult(intent, AppConstant.SUBSCRIBE_PLAN_REQ_CODE)
                    // The transition is overridden after the start so the new screen enters from
                    // the bottom while this one stays still.
                    it.overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
                }
            }
            MemberSubscribeActionType.CANCEL_SUBSCRIBE -> {
                // A null platform does nothing, and only the exact lowercase values "ios" and
                // "android" produce a dialog.
                memberSubscribeViewModel.getSubscriptionPlanPlatform()?.let {
                    when (it) {
                        "ios" -> {
                            showMessageDialog("由iTunes進行訂閱，如需取消訂閱，請由iOS相關裝置至 App Store 進行訂閱管理，即可取消訂閱。")
                        }
                        "android" -> {
                            showCancelSubscriptionHintAppAlert()
                        }
                    }
                }
            }
            MemberSubscribeActionType.REDEEM_KPS_COUPON -> {
                val source = this.activity
                if (source is AccountSectionActivity) {
                    source.switchToRedeemCoupon()
                }
            }
            else -> {}
        }
    }

    /**
     * The dialog is kept so an earlier one is dismissed before a new one opens and so
     * onDestroyView can close it.
     */
    private var cancelSubscriptionDialog: AlertDialog? = null
    private fun showCancelSubscriptionHintAppAlert() {
        cancelSubscriptionDialog?.dismiss()

        val builder = AlertDialog.Builder(requireActivity())
        val inflater = LayoutInflater.from(requireActivity())
        // The layout is inflated without a parent because the dialog supplies its own window.
        val view = inflater.inflate(R.layout.item_dialog_action_message, null)
        builder.setView(view)

        val itemDialogActionMessageBind = ItemDialogActionMessageBinding.bind(view)
        itemDialogActionMessageBind.itemDialogActionTitleTextView.text = this.resources.getString(
            R.string.google_cancel_subscription_hint_popup_title)
        itemDialogActionMessageBind.itemDialogActionMessageTextView.text = this.resources.getString(
            R.string.google_cancel_subscription_hint_popup_desc)
        itemDialogActionMessageBind.itemDialogActionConfirmTextView.text = this.resources.getString(
            R.string.google_cancel_subscription_hint_popup_action)

        val cancelTextView = itemDialogActionMessageBind.itemDialogActionCancelTextView
        cancelTextView.setOnClickListener {
            cancelSubscriptionDialog?.dismiss()
        }
        val confirmTextView = itemDialogActionMessageBind.itemDialogActionConfirmTextView
        confirmTextView.setOnClickListener {
            this.intentToGoogleSubscriptionManagePage()
            cancelSubscriptionDialog?.dismiss()
        }

        // Back presses and outside taps are disabled, so only the two buttons close this dialog.
        builder.setCancelable(false)

        cancelSubscriptionDialog = builder.create()
        // A transparent window background lets the layout's own shape show.
        cancelSubscriptionDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        cancelSubscriptionDialog?.show()
    }

    /**
     * Opens the store's subscription page through ACTION_VIEW in a new task.
     */
    private fun intentToGoogleSubscriptionManagePage() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private var warningDialog: AlertDialog? = null
    private fun showMessageDialog(message: String) {
        val source = this.activity
        // No dialog is shown when the fragment is detached from an activity.
        if (null != source) {
            warningDialog?.dismiss()

            val builder = AlertDialog.Builder(source)
            val inflater = LayoutInflater.from(source)
            val view = inflater.inflate(R.layout.item_dialog_message, null)
            builder.setView(view)

            val itemDialogMessageBind = ItemDialogMessageBinding.bind(view)

            itemDialogMessageBind.itemDialogTitleTextView.text =
                resources.getString(R.string.subscribe)

            val itemDialogMessageTextView = itemDialogMessageBind.itemDialogMessageTextView
            itemDialogMessageTextView.text = message

            val confirmTextView = itemDialogMessageBind.itemDialogConfirmTextView
            confirmTextView.setOnClickListener {
                warningDialog?.dismiss()
            }

            // Unlike the cancel hint, this dialog may be closed by back press or an outside tap.
            builder.setCancelable(true)

            warningDialog = builder.create()
            warningDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

            warningDialog?.show()
        }
    }

    override fun onDestroyView() {
        // Dismissing before the view is torn down stops the dialog window from outliving the
        // fragment view.
        cancelSubscriptionDialog?.apply {
            if (isShowing) dismiss()
        }
        super.onDestroyView()
        // The binding is cleared last so nothing holds the destroyed view hierarchy.
        _viewBind = null
    }

}
