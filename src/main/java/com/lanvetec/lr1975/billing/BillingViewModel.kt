/*
 * Exposes a BillingClientManager's connection state, events, product details and purchases to the
 * UI, and builds subscription purchase requests. All five exposed streams come from the one
 * manager instance. bindBillingClient attaches the manager to a lifecycle, and the other calls
 * delegate to it. launchPurchaseFlow uses hasTrail's purchase-history check to choose an offer,
 * then turns an existing purchase into a subscription change.
 */
package com.lanvetec.lr1975.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.firebase.auth.FirebaseAuth
import com.lanvetec.lr1975.R
import com.lanvetec.lr1975.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val application: Application
) : ViewModel() {
    internal val billingClientManager = BillingClientManager(application)

    val isBillingClientConnectLiveData: LiveData<Boolean> = billingClientManager.isConnectingLiveData()
    val googleIapSingleEvent: SingleLiveEvent<BillingClientManager.GoogleIapEvent> = billingClientManager.getGoogleIapEventSingleLiveEvent()
    val idWithProductDetailMayLiveData: LiveData<Map<String, ProductDetails>> = billingClientManager.getProductIdWithProductDetailsLiveData()
    val activePurchaseActive: LiveData<List<Purchase>> = billingClientManager.getActivePurchases()
    val purchaseUpdateSingleLiveEvent: SingleLiveEvent<List<Purchase>> = billingClientManager.getPurchaseUpdateEvent()

    /**
     * Registers the manager as an observer, so it receives this lifecycle's state changes.
     */
    fun bindBillingClient(lifecycle: Lifecycle) {
        lifecycle.addObserver(billingClientManager)
    }
    fun connectBillingServer() {
        billingClientManager.connect()
    }

    fun queryProductDetail(listProductId: List<String>) {
        billingClientManager.queryProductDetailsWithProductIdAsync(listProductId)
    }

    fun queryActivePurchaseAsync() {
        billingClientManager.queryActivePurchasesAsync()
    }

    suspend fun queryActivePurchaseSync() = billingClientManager.queryActivePurchaseSync()

    /**
     * Runs on Dispatchers.IO because hasTrail suspends on a history query, so the early exit
     * reports through postValue.
     */
    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails, originalPurchase: Purchase? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // The product must have at least one subscription offer. The first offer is the
            // default.
            var offerToken = productDetails.subscriptionOfferDetails!![0].offerToken
            // Users who never subscribed get the "trailrun" offer (or the second offer) on the yearly plan
            if (!hasTrail() && isYearPlan(productDetails.productId)) {
                productDetails.subscriptionOfferDetails?.let {
                    if (it.size > 1) {
                        // Example: with offers [base, intro] where intro is tagged "trailrun",
                        // intro's token is used. If neither offer is tagged, index 1 is used. With
                        // a single offer, the default stays.
                        it.firstOrNull { it2 -> it2.offerTags.contains("trailrun") }?.let {
                            offerToken = it.offerToken
                        } ?: let {
                            offerToken = productDetails.subscriptionOfferDetails!![1].offerToken
                        }
                    }
                }
            }
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )

            // The signed-in user's uid becomes the account id, so a user must be signed in first.
            val firebaseUser = FirebaseAuth.getInstance().currentUser
            val startBillingFlowParamsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(firebaseUser?.uid!!)
            // An existing purchase turns the request into a change from that subscription, unless
            // it is the same product.
            originalPurchase?.let {
                // Only the old purchase's first product is compared.
                if (productDetails.productId == it.products[0]) {
                    googleIapSingleEvent.postValue(BillingClientManager.GoogleIapEvent.PRODUCT_ALREADY_OWN)
                    // Leaves the coroutine without launching any flow.
                    return@launch
                } else {
                    val updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(it.purchaseToken)
                        .build()
                    startBillingFlowParamsBuilder.setSubscriptionUpdateParams(updateParams)
                }

            }

            billingClientManager.launchBillingFlow(activity, startBillingFlowParamsBuilder.build())
        }
    }

    /**
     * This is a substring match, so any product id containing the yearly plan id counts.
     */
    internal fun isYearPlan(productId: String): Boolean {
        return productId.contains(application.resources.getString(R.string.android_year_plan_id))
    }

    /**
     * Returns true only when the history query succeeds and no record contains the monthly,
     * six-month or yearly plan id.
     */
    suspend fun hasTrail(): Boolean {
        return when (val historyResult = billingClientManager.queryPurchaseHistorySync()) {
            is BillingResultEntity.ResultSuccess -> {
                var isTrail = true
                // A null or empty history leaves isTrail true.
                historyResult.data?.forEach {
                    if (it.products.contains(application.resources.getString(R.string.android_month_plan_id))
                        || it.products.contains(application.resources.getString(R.string.android_sixmonth_plan_id))
                        || it.products.contains(application.resources.getString(R.string.android_year_plan_id))
                    ) {
                        isTrail = false
                    }
                }
                isTrail
            }
            else -> {
                false
            }
        }
    }
}
