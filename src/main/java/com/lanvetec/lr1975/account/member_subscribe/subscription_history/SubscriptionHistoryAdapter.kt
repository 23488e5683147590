/*
 * Shows a transaction history as a RecyclerView list whose first row is always a title. Row types
 * come from two pieces of state, transactionList and isInited. With an empty list, the second row
 * is a loading spinner until updateTransactionList has been called once, and an empty-state row
 * afterwards. With transactions, rows 1..n map to transactionList[position - 1]. The inner view
 * holders use the outer adapter's state, and the empty row calls back through
 * subscriptionHistoryInterface.
 */
package com.lanvetec.lr1975.account.member_subscribe.subscription_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemSubscriptionHistoryEmptyBinding
import com.lanvetec.lr1975.databinding.ItemTextSize24Title2Binding
import com.lanvetec.lr1975.databinding.ItemTransactionBinding
import com.zalveren.kpssdk.order.model.KPSTransaction

import java.text.SimpleDateFormat
import java.util.Date

class SubscriptionHistoryAdapter(val subscriptionHistoryInterface: SubscriptionHistoryInterface) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Becomes true on the first updateTransactionList call and is never cleared, so an empty list
     * passed in shows the empty row instead of the loading row.
     */
    private var isInited = false
    var VIEW_TYPE_LOADING = 0
        private set
    val VIEW_TYPE_TRANSACTION = 1
    val VIEW_TYPE_TITLE = 2
    val VIEW_TYPE_EMPTY = 3

    private val transactionList = mutableListOf<KPSTransaction>()

    /**
     * Replaces the whole list and redraws everything, because both the row count and the row types
     * can change, e.g. from 2 rows (title, loading) to 6 rows for five transactions.
     */
    fun updateTransactionList(newTransactionList: List<KPSTransaction>) {
        isInited = true
        transactionList.clear()
        transactionList.addAll(newTransactionList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_LOADING) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading_fullscreen, parent, false)
            return LoadingViewHolder(view)
        } else if (viewType == VIEW_TYPE_TITLE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_text_size_24_title_2, parent, false)
            return TitleViewHolder(view)
        } else if (viewType == VIEW_TYPE_EMPTY) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_subscription_history_empty, parent, false)
            return EmptyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_transaction, parent, false)
            return TransactionViewHolder(view)
        }
    }

    /**
     * Position 0 is the title in every case; for an empty list getItemCount gives exactly 2 rows,
     * so position 1 is the only other position resolved there.
     */
    override fun getItemViewType(position: Int): Int = if (transactionList.isEmpty()) {
        if (position == 0) {
            VIEW_TYPE_TITLE
        } else {
            if (isInited) {
                VIEW_TYPE_EMPTY
            } else {
                VIEW_TYPE_LOADING
            }
        }
    } else {
        if (position == 0) {
            VIEW_TYPE_TITLE
        } else {
            VIEW_TYPE_TRANSACTION
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading and empty holders need no binding, since their content is fixed at inflation or
        // in init.
        if (holder is TransactionViewHolder) {
            // Row 0 is the title, so transactions start at position 1
            holder.bindData(transactionList[position - 1])
        }

        if (holder is TitleViewHolder) {
            holder.bindData()
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind = ItemTextSize24Title2Binding.bind(itemView)

        fun bindData() {
            viewBind.content.setPadding(0, 0, 0, 20)
            viewBind.content.text = itemView.context.getString(R.string.member_subscription_history)
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind = ItemSubscriptionHistoryEmptyBinding.bind(itemView)

        init {
            // The button starts hidden but is still wired to onOpenUnLockPage.
            viewBind.itemSubscriptionHistoryActionButton.visibility = android.view.View.GONE
            viewBind.itemSubscriptionHistoryActionButton.setOnClickListener {
                subscriptionHistoryInterface.onOpenUnLockPage()
            }
        }
    }

    inner class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind = ItemTransactionBinding.bind(itemView)

        fun bindData(transaction: KPSTransaction) {
            // The first plan-id resource found inside transaction.plan picks the label, so check
            // order decides the label when a plan string contains more than one id. With no match,
            // a non-empty promotionId is used, or else the raw plan.
            var planTitle = when {
                transaction.plan.contains(itemView.context.resources.getString(R.string.ios_month_plan_id)) -> "月方案"
                transaction.plan.contains(itemView.context.resources.getString(R.string.android_month_plan_id)) -> "月方案"
                transaction.plan.contains(itemView.context.resources.getString(R.string.ios_year_plan_id)) -> "年方案"
                transaction.plan.contains(itemView.context.resources.getString(R.string.android_year_plan_id)) -> "年方案"
                transaction.plan.contains(itemView.context.resources.getString(R.string.ios_sixmonth_plan_id)) -> "半年方案"
                transaction.plan.contains(itemView.context.resources.getString(R.string.android_sixmonth_plan_id)) -> "半年方案"
                transaction.promotionId.isNullOrEmpty() -> transaction.plan
                else -> transaction.promotionId.toString()
            }
            val promotionId = transaction.promotionId
            // A promotionId overrides the plan label: known ids map to fixed trial labels, and any
            // other non-empty id is shown as is. For example, a plan containing the yearly id with
            // promotionId "trial_offer" shows the first-subscription free-trial label, while the
            // same plan with a null promotionId shows the yearly label.
            planTitle = when (promotionId) {
                "google_trial_offer" -> "Google 首次訂閱免費試用"
                "google_one_time_code" -> "Google 一次性促銷碼試用"
                "intro_offer" -> "免費試用"
                "trial_offer" -> "首次訂閱免費試用"
                else -> {
                    if (!promotionId.isNullOrEmpty()) {
                        promotionId
                    } else {
                        planTitle
                    }
                }
            }
            viewBind.itemTransactionPlanTitleTextView.text = planTitle

            // createTime is treated as epoch milliseconds and formatted as year.month.day with
            // dots, using the device's default locale and time zone.
            val sdf = SimpleDateFormat("yyyy.MM.dd")
            val createTime = sdf.format(Date(transaction.createTime))
            val expireTime = sdf.format(Date(transaction.expireTime))
            val planPeriod = "取得日：$createTime"
            viewBind.itemTransactionPlanPeriodTextView.text = planPeriod
        }
    }

    /**
     * Adds one row for the title; an empty list still needs two rows so that the loading or empty
     * row has a slot.
     */
    override fun getItemCount(): Int = if (transactionList.isEmpty()) 2 else transactionList.size + 1

    /**
     * Callbacks to the hosting screen; the empty row's button triggers onOpenUnLockPage.
     */
    interface SubscriptionHistoryInterface {
        fun onOpenSubscribePage()
        fun onOpenUnLockPage()
    }
}
