/*
 * Shows subscription plans from Play Billing as a list: a single loading row until plans arrive,
 * then a header, one row per plan and a purchase button. updateProductDetailList stores and orders
 * the plans and preselects the first one. getItemCount and getItemViewType map positions as header
 * at 0, plans at 1..n and button at n+1, and onBindViewHolder subtracts one to reach the plan.
 * Tapping a plan changes selectItem and calls onItemClicked, but the adapter does not redraw
 * itself, so the host must refresh it for the highlight to move.
 */
package com.lanvetec.lr1975.purchase

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.databinding.ItemActionButtonBinding
import com.lanvetec.lr1975.databinding.ItemSubscribePlanBinding
import com.lanvetec.lr1975.databinding.ItemSubscribePlanHeaderBinding

class SubscribePlanAdapter(
    val subscribePlanInterface: SubscribePlanInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val VIEW_TYPE_HEADER = 1
    val VIEW_TYPE_SUBSCRIBE_PLAN = 2
    val VIEW_TYPE_PURCHASE_BUTTON = 3
    /**
     * getItemViewType returns this value while hasInit is false, and onCreateViewHolder also uses
     * the loading layout for any unknown type.
     */
    var VIEW_TYPE_LOADING = 0

    // 是否已取得方案資料, 取得前只顯示 Loading
    var hasInit = false

    /**
     * Plans in display order; the row at position p shows index p - 1.
     */
    private  val productDetailList = mutableListOf<ProductDetails>()

    /**
     * The highlighted plan, matched by equality in bindData; first set to the top plan by
     * updateProductDetailList.
     */
    var selectItem: ProductDetails? = null

    interface SubscribePlanInterface {
        fun onPurchaseButtonClick()
        fun onItemClicked()
    }

    /**
     * An empty list is ignored: hasInit, the stored plans and selectItem all stay as they were.
     */
    fun updateProductDetailList(newProductDetails: List<ProductDetails>) {
        if (newProductDetails.isNotEmpty()) {
            hasInit = true
            productDetailList.clear()
            productDetailList.addAll(newProductDetails)

            // The sort key is priceAmountMicros of the first pricing phase of the last offer; a
            // plan without offers or phases counts as 0.
            if (productDetailList.size > 1) {
                productDetailList.sortBy {
                    it.subscriptionOfferDetails?.size?.let { it1 ->
                        it.subscriptionOfferDetails?.get(
                            it1 - 1
                        )
                    }?.pricingPhases?.pricingPhaseList?.get(
                        0
                    )?.priceAmountMicros ?: 0
                }
            }

            // Sorting is ascending, so reversing puts the highest price first, e.g. 1,490,000,000
            // micros comes before 150,000,000 micros.
            productDetailList.reverse()

            // The list is non-empty here because of the check at the top.
            selectItem = productDetailList[0]

            // The row count jumps from 1 loading row to n + 2 rows, so a full refresh is used.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_PURCHASE_BUTTON) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_action_button, parent, false)
            return SubscribePlanPurchaseButtonViewHolder(view)
        } else if (viewType == VIEW_TYPE_SUBSCRIBE_PLAN) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_subscribe_plan, parent, false)
            return SubscribePlanViewHolder(view)
        } else if(viewType == VIEW_TYPE_HEADER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_subscribe_plan_header, parent, false)
            return HeaderViewHolder(view)
        } else if (viewType == VIEW_TYPE_LOADING) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading_fullscreen, parent, false)
            return LoadingViewHolder(view)
        } else {
            // Default ViewType
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading_fullscreen, parent, false)
            return LoadingViewHolder(view)
        }
    }

    /**
     * The header and loading holders set their content when created, so only plan rows and the
     * button need binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SubscribePlanViewHolder) {
            holder.bindData(productDetailList[position - 1])
        }

        if (holder is SubscribePlanPurchaseButtonViewHolder) {
            holder.bindData()
        }
    }

    override fun getItemCount(): Int {
        // 有 Header, Footer, 及多個 item
        if (productDetailList.isEmpty()) {
            // Before any plans arrive, the one row is the loading row; with 3 plans the count is
            // 5.
            return 1
        }
        return productDetailList.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        if (!hasInit) {
            return VIEW_TYPE_LOADING
        }

        if (productDetailList.isEmpty()) {
            return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_PURCHASE_BUTTON
        }

        // With 3 plans: 0 is the header, 1 to 3 are plans and 4 is the button.
        return if (position == 0) VIEW_TYPE_HEADER else {
            if (position == (productDetailList.size + 1)) VIEW_TYPE_PURCHASE_BUTTON else {
                VIEW_TYPE_SUBSCRIBE_PLAN
            }
        }

    }

    inner class SubscribePlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemSubscribePlanBinding = ItemSubscribePlanBinding.bind(itemView)
        @SuppressLint("SetTextI18n")
        fun bindData(productDetails: ProductDetails) {
            viewBind.itemSubscribePlanTitleTextView.text = productDetails.name
            viewBind.itemSubscribePlanDescTextView.text = productDetails.description

            val subscriptionOfferDetailList = productDetails.subscriptionOfferDetails
            if (subscriptionOfferDetailList != null) {
                var formattedPrice = ""
                var billingPeriod = ""
                var currency = ""
                // Every offer and phase is visited, but each pass overwrites the values. Only the
                // last phase of the last offer is shown, so a trial phase followed by a P1M phase
                // shows the P1M price.
                for (subscriptionOfferDetail in subscriptionOfferDetailList) {
                    for (pricingPhase in subscriptionOfferDetail.pricingPhases.pricingPhaseList) {
                        formattedPrice = pricingPhase.formattedPrice  //NT$20
                        billingPeriod = pricingPhase.billingPeriod  //"P1M"
                        billingPeriod = getPeriod(billingPeriod)

                        val currencyString = pricingPhase.priceCurrencyCode
                        currency = getCurrency(currencyString)

                    }
                }

                // formattedPrice : NT$20  ==>> replace NT
                formattedPrice = formattedPrice.replace("NT", "")
                // For TWD with "NT$20" and "P1M": currency "NT" plus "$20" plus " /月" gives "NT$20
                // /月".
                viewBind.itemSubscribePlanPriceTextView.text = "$currency$formattedPrice$billingPeriod"
            }

            if (selectItem == productDetails) {
                viewBind.itemSubscribePlanContainer.setBackgroundResource(R.drawable.shape_rectangle_solid_bg_stroke_primary_radius_4)
            } else {
                viewBind.itemSubscribePlanContainer.setBackgroundResource(R.drawable.shape_rectangle_solid_ffffff_stroke_e6e6e6_radius_4)
            }

            // A click only records the choice and notifies the host; the highlight is redrawn on
            // the next bind.
            viewBind.root.setOnClickListener {
                selectItem = productDetails
                subscribePlanInterface.onItemClicked()
            }
        }

        /**
         * Periods not listed here, such as "P3M", get no suffix.
         */
        fun getPeriod(billingPeriod: String): String {
            return when (billingPeriod) {
                "P1Y" -> " /年"
                "P1M" -> " /月"
                "P6M" -> " /半年"
                else -> {
                    ""
                }
            }
        }

        fun getCurrency(currencyString: String): String {
            // Only TWD is renamed; any other currency shows its raw code before the price.
            return if (currencyString == "TWD") "NT" else currencyString
        }
    }

    /**
     * The header text never changes, so it is set once when the holder is created.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemSubscribePlanHeaderBinding = ItemSubscribePlanHeaderBinding.bind(itemView)
        init {
            viewBind.itemSubscribePlanHeaderTitleText.text = itemView.context.resources.getString(R.string.subscribe_page_title)
            viewBind.itemSubscribePlanHeaderDescText.text = itemView.context.resources.getString(R.string.subscribe_page_desc)
        }
    }

    inner class SubscribePlanPurchaseButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewBind: ItemActionButtonBinding = ItemActionButtonBinding.bind(itemView)
        fun bindData() {
            viewBind.itemActionButton.text = itemView.context.getString(R.string.subscribe)
            // The tap passes no plan; the choice is held in selectItem.
            viewBind.itemActionButton.setOnClickListener {
                subscribePlanInterface.onPurchaseButtonClick()
            }
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
