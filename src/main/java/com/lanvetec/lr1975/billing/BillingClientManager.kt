/*
 * Wraps one BillingClient for subscription products and turns its callbacks into live data and
 * suspending results. A screen registers it as a lifecycle observer, so the screen's onCreate
 * connects and its onDestroy ends the connection. Queries need the connection, which is signalled
 * by isConnectingLiveData posting true. The Async methods post to live data, while the Sync ones
 * resume a coroutine once with a BillingResultEntity. Purchases started by launchBillingFlow come
 * back through onPurchasesUpdated as purchaseUpdateEvent or as an error event.
 */
package com.lanvetec.lr1975.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lanvetec.lr1975.SingleLiveEvent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Holds the Google Play billing client for subscriptions. Added as an observer of a screen's
 * lifecycle, it connects when the screen is created and ends the connection when it is destroyed;
 * results arrive through the live data below.
 */
class BillingClientManager(application: Application) : DefaultLifecycleObserver, PurchasesUpdatedListener {

    /**
     * These are the outcomes posted on googleIapEventSingleLiveEvent, each mapped from a billing
     * response code below.
     */
    enum class GoogleIapEvent {
        USER_CANCEL,
        PRODUCT_ALREADY_OWN,
        BILLING_UNAVAILABLE,
        PURCHASE_FAILED,
        QUERY_FAILED
    }

    /**
     * The client is built once per manager, with this object as its purchase listener.
     * enablePendingPurchases lets Play report purchases that are still awaiting payment.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    private val isConnectingLiveData = MutableLiveData<Boolean>()
    private val googleIapEventSingleLiveEvent = SingleLiveEvent<GoogleIapEvent>()
    private val productIdWithProductDetailsLiveData = MutableLiveData<Map<String, ProductDetails>>()
    /**
     * activePurchases holds the last successful query. purchaseUpdateEvent carries only the
     * purchases from a finished purchase flow.
     */
    private val activePurchases = MutableLiveData<List<Purchase>>()
    private val purchaseUpdateEvent = SingleLiveEvent<List<Purchase>>()

    fun isConnectingLiveData(): LiveData<Boolean> = isConnectingLiveData

    fun getGoogleIapEventSingleLiveEvent(): SingleLiveEvent<GoogleIapEvent> = googleIapEventSingleLiveEvent

    fun getProductIdWithProductDetailsLiveData(): LiveData<Map<String, ProductDetails>> = productIdWithProductDetailsLiveData

    fun getActivePurchases(): LiveData<List<Purchase>> = activePurchases

    fun getPurchaseUpdateEvent(): SingleLiveEvent<List<Purchase>> = purchaseUpdateEvent

    override fun onCreate(owner: LifecycleOwner) {
        // Skipped when the client is already ready, so a repeated onCreate does not start a second
        // connection.
        if (!billingClient.isReady) connect()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A BillingClient cannot reconnect after endConnection, so a screen created later needs a
        // new manager.
        billingClient.endConnection()
    }

    /**
     * A lost connection posts false, which the screens answer by connecting again; a setup that
     * fails posts BILLING_UNAVAILABLE instead, so nothing retries in a loop.
     */
    fun connect() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // postValue is used because Play may call back off the main thread.
                    isConnectingLiveData.postValue(true)
                } else {
                    googleIapEventSingleLiveEvent.postValue(GoogleIapEvent.BILLING_UNAVAILABLE)
                }
            }

            override fun onBillingServiceDisconnected() {
                isConnectingLiveData.postValue(false)
            }
        })
    }

    /**
     * Posts the details Play knows of these subscription ids, keyed by product id.
     */
    fun queryProductDetailsWithProductIdAsync(productIds: List<String>) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            })
            .build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // associateBy keeps the last details for a repeated id. Ids that Play does not
                // return are simply absent from the map.
                productIdWithProductDetailsLiveData.postValue(productDetailsList.associateBy { it.productId })
            } else {
                googleIapEventSingleLiveEvent.postValue(GoogleIapEvent.QUERY_FAILED)
            }
        }
    }

    fun queryActivePurchasesAsync() {
        // A failed query posts QUERY_FAILED and leaves the previous list in activePurchases.
        billingClient.queryPurchasesAsync(subscriptionPurchasesParams()) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                activePurchases.postValue(purchases)
            } else {
                googleIapEventSingleLiveEvent.postValue(GoogleIapEvent.QUERY_FAILED)
            }
        }
    }

    /**
     * The subscriptions the device's Google account holds now.
     */
    suspend fun queryActivePurchaseSync(): BillingResultEntity<List<Purchase>?> = suspendCoroutine { cont ->
        billingClient.queryPurchasesAsync(subscriptionPurchasesParams()) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                cont.resume(BillingResultEntity.ResultSuccess(purchases))
            } else {
                // The debug message travels with the error so callers can show or log it.
                cont.resume(BillingResultEntity.ResultError(GoogleIapEvent.QUERY_FAILED, billingResult.debugMessage))
            }
        }
    }

    /**
     * Every subscription the device's Google account ever bought, ended ones included.
     */
    suspend fun queryPurchaseHistorySync(): BillingResultEntity<List<PurchaseHistoryRecord>?> = suspendCoroutine { cont ->
        val params = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchaseHistoryAsync(params) { billingResult, records ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                cont.resume(BillingResultEntity.ResultSuccess(records))
            } else {
                cont.resume(BillingResultEntity.ResultError(GoogleIapEvent.QUERY_FAILED, billingResult.debugMessage))
            }
        }
    }

    /**
     * Opens Play's purchase screen from the main thread; its outcome comes to onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        // launchBillingFlow runs on the main thread. A launch that fails is routed through
        // onPurchasesUpdated, so callers see the same events as for a failed purchase.
        activity.runOnUiThread {
            val billingResult = billingClient.launchBillingFlow(activity, params)
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                // For example, BILLING_UNAVAILABLE falls to the else branch and posts
                // PURCHASE_FAILED, while ITEM_ALREADY_OWNED posts PRODUCT_ALREADY_OWN.
                onPurchasesUpdated(billingResult, null)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with a null list posts nothing.
                if (purchases != null) purchaseUpdateEvent.postValue(purchases)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                googleIapEventSingleLiveEvent.postValue(GoogleIapEvent.USER_CANCEL)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                googleIapEventSingleLiveEvent.postValue(GoogleIapEvent.PRODUCT_ALREADY_OWN)
            }
            else -> {
                googleIapEventSingleLiveEvent.postValue(GoogleIapEvent.PURCHASE_FAILED)
            }
        }
    }

    /**
     * Both purchase queries share these parameters, so they only ever ask about subscriptions.
     */
    private fun subscriptionPurchasesParams() = QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.SUBS)
        .build()
}
