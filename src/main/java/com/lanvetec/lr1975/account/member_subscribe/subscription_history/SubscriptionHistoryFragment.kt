/*
 * Shows the transactions of one subscription order in a vertical list, sorted by ascending
 * createTime. Once the view exists, the fragment asks the view model to fetch data and then
 * observes its LiveData to fill the adapter. Tapping a row action in the adapter opens the
 * subscribe-plan or redeem-coupon screen, and the history is fetched again when some of those
 * screens return.
 */
package com.lanvetec.lr1975.account.member_subscribe.subscription_history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvetec.lr1975.AppConstant
import com.lanvetec.lr1975.BaseFragment
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.account.AccountSectionActivity
import com.lanvetec.lr1975.account.AccountSectionType
import com.lanvetec.lr1975.databinding.FragmentSubscriptionHistoryBinding
import com.lanvetec.lr1975.purchase.SubscribePlanActivity

class SubscriptionHistoryFragment : BaseFragment(), SubscriptionHistoryAdapter.SubscriptionHistoryInterface {

    private var _viewBind: FragmentSubscriptionHistoryBinding? = null
    /**
     * Throws if read before onCreateView has set the binding.
     */
    private val viewBind get() = _viewBind!!

    /**
     * Scoped to the host activity, so other fragments in that activity share this instance. The
     * factory uses this fragment as its saved-state owner.
     */
    private val viewModel by activityViewModels<SubscriptionHistoryViewModel> {
        SubscriptionHistoryViewModelFactory(this, requireActivity().application)
    }

    /**
     * The fragment itself is the adapter's callback, so row actions reach onOpenSubscribePage and
     * onOpenUnLockPage.
     */
    private val transactionAdapter = SubscriptionHistoryAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBind = FragmentSubscriptionHistoryBinding.inflate(inflater, container, false)
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        // The fetch can start before the observers are registered, because LiveData hands the
        // latest posted value to an observer when it is attached.
        viewModel.getSubscriptionHistory()
        initListener()
    }

    private fun initListener() {
        viewModel.transactionListLiveData.observe(viewLifecycleOwner) { list ->
            list?.let {
                // A null list is ignored and leaves the current rows in place.
                val sortedList = it.sortedBy { order -> order.createTime }
                transactionAdapter.updateTransactionList(sortedList)
            }
        }
        // Registered so the event is consumed, but errors are not shown.
        viewModel.errorSingleLiveEvent.observe(viewLifecycleOwner) {
            // Errors are not shown on this page
        }
        viewBind.fragmentSubscriptionHistoryNavTextView.setOnClickListener {
            // Only closes the host when it is AccountSectionActivity; in any other host the tap
            // does nothing.
            if (activity is AccountSectionActivity) {
                requireActivity().finish()
            }
        }
    }

    private fun setUpRecyclerView() {
        viewBind.apply {
            fragmentSubscriptionHistoryRecyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = transactionAdapter
            }
        }
    }

    companion object {

        fun newInstance(): SubscriptionHistoryFragment {
            return SubscriptionHistoryFragment()
        }
    }

    override fun onOpenSubscribePage() {
        activity?.let { activity ->
            val intent = Intent(activity, SubscribePlanActivity::class.java)
            intent.putExtra("source", "subscribe history")
            startActivityForResult(intent, AppConstant.SUBSCRIBE_PLAN_REQ_CODE)
            // The new screen slides up from the bottom while the current one stays still.
            activity.overridePendingTransition(R.anim.enter_from_bottom, R.anim.activity_no_animation)
        }
    }

    override fun onOpenUnLockPage() {
        activity?.let { activity ->
            val intent = Intent(activity, AccountSectionActivity::class.java)
            intent.putExtra("ACCOUNT_SECTION_TYPE", AccountSectionType.REDEEM_COUPON)
            intent.putExtra("source", "subscription history")
            startActivityForResult(intent, AppConstant.REDEEM_COUPON_REQ_CODE)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 1001 refreshes the history for any request, and the redeem-coupon
        // request refreshes it for any result. For example, the subscribe plan returning RESULT_OK
        // (-1) causes no refresh.
        if (resultCode == 1001) {
            viewModel.getSubscriptionHistory()
        } else if (requestCode == AppConstant.REDEEM_COUPON_REQ_CODE) {
            viewModel.getSubscriptionHistory()
        }
    }
}
