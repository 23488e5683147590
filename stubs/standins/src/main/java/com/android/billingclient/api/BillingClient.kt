// Stand-in for Google Play Billing (no Play Store can be reached here): the client connects at once,
// answers the details of the Play catalog's subscriptions below, and answers unpaid: no purchases,
// and a purchase flow ends as USER_CANCELED, unless a test called StandinControl.approveNextPurchase().
// The purchases that a test let through live on the device in the app's files dir. Answers come on
// the main thread's next loop, as the real client's do.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import standins.StandinControl
import standins.Tokens
import standins.appContext
import standins.mainHandler
import standins.str
import java.io.File
import java.util.UUID
import kotlin.random.Random

/**
 * Unlike Play Billing, the client here never fails to connect and never calls
 * onBillingServiceDisconnected.
 */
class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    var isReady: Boolean = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        mainHandler.post { isReady = true; stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun endConnection() { isReady = false }

    /** The catalog's subscriptions among the asked ids; ids the catalog lacks are left out, as Play does. */
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, detailsListener: ProductDetailsResponseListener) {
        val found = params.productList.mapNotNull { p -> catalog[p.productId]?.takeIf { p.productType == ProductType.SUBS }?.let { ProductDetails(p.productId, it) } }
        answer { detailsListener.onProductDetailsResponse(it, found.toMutableList()) }
    }

    /**
     * The product type set on the params is ignored, so every active stored purchase comes back;
     * Play returns only purchases of the asked type.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, purchasesListener: PurchasesResponseListener) {
        answer { purchasesListener.onQueryPurchasesResponse(it, PurchaseStore.all().filter { p -> p.optBoolean("active") }.map(::Purchase).toMutableList()) }
    }

    /**
     * Every stored purchase comes back, including replaced ones and several per product; Play's
     * history gives only the most recent purchase of each product.
     */
    fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, historyListener: PurchaseHistoryResponseListener) {
        answer { historyListener.onPurchaseHistoryResponse(it, PurchaseStore.all().map(::PurchaseHistoryRecord).toMutableList()) }
    }

    /**
     * Opens no screen: the flow ends on the next loop as USER_CANCELED, or, once after
     * StandinControl.approveNextPurchase(), as OK with a new purchase (which replaces the purchase of
     * the subscription update's old token).
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)
        val product = params.productDetailsParamsList.firstOrNull()?.productDetails
            ?: return BillingResult(BillingResponseCode.DEVELOPER_ERROR, "No product given")
        val approved = StandinControl.takePurchaseApproval()
        mainHandler.post {
            if (!approved) listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            else listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK),
                listOf(Purchase(PurchaseStore.add(product.productId, params.obfuscatedAccountId, params.subscriptionUpdateParams?.oldPurchaseToken))))
        }
        return BillingResult(BillingResponseCode.OK)
    }

    private fun answer(block: (BillingResult) -> Unit) {
        mainHandler.post { block(if (isReady) BillingResult(BillingResponseCode.OK) else BillingResult(BillingResponseCode.SERVICE_DISCONNECTED)) }
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * build accepts a missing listener here; Play Billing's build throws
         * IllegalArgumentException when no PurchasesUpdatedListener was set.
         */
        fun build() = BillingClient(listener)
    }

    companion object {
        /**
         * The context is ignored; purchases are kept under appContext()'s files dir instead.
         */
        @JvmStatic fun newBuilder(context: Context) = Builder()

        /** The subscriptions set up in the Play Console: id to (name, description, period, price in NT$). */
        private val catalog = mapOf(
            "lr1975_vip_month" to listOf("VIP 月方案", "每月自動續訂", "P1M", 150L),
            "lr1975_vip_sixmonth" to listOf("VIP 半年方案", "每半年自動續訂", "P6M", 750L),
            "lr1975_vip_year" to listOf("VIP 年方案", "每年自動續訂", "P1Y", 1200L),
        )
    }
}

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener { fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) }
fun interface ProductDetailsResponseListener { fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) }
fun interface PurchasesResponseListener { fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) }
fun interface PurchaseHistoryResponseListener { fun onPurchaseHistoryResponse(billingResult: BillingResult, purchaseHistoryRecordList: MutableList<PurchaseHistoryRecord>?) }

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""
            private var type = ""
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }

    class Builder internal constructor() {
        private var list: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { list = productList }
        fun build() = QueryProductDetailsParams(list)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class QueryPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun setProductType(productType: String) = this
        fun build() = QueryPurchasesParams()
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class QueryPurchaseHistoryParams private constructor() {
    class Builder internal constructor() {
        fun setProductType(productType: String) = this
        fun build() = QueryPurchaseHistoryParams()
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class BillingFlowParams private constructor(
    val productDetailsParamsList: List<ProductDetailsParams>,
    val obfuscatedAccountId: String?,
    val subscriptionUpdateParams: SubscriptionUpdateParams?,
) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            fun build() = ProductDetailsParams(details ?: throw NullPointerException("ProductDetails is required"), token)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }

    class SubscriptionUpdateParams private constructor(val oldPurchaseToken: String?) {
        class Builder internal constructor() {
            private var token: String? = null
            fun setOldPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
            fun build() = SubscriptionUpdateParams(token)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }

    class Builder internal constructor() {
        private var list: List<ProductDetailsParams> = emptyList()
        private var account: String? = null
        private var update: SubscriptionUpdateParams? = null
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = apply { list = productDetailsParamsList }
        fun setObfuscatedAccountId(obfuscatedAccountId: String) = apply { account = obfuscatedAccountId }
        fun setSubscriptionUpdateParams(subscriptionUpdateParams: SubscriptionUpdateParams) = apply { update = subscriptionUpdateParams }
        fun build() = BillingFlowParams(list, account, update)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

/** A subscription with one base offer of one phase. */
class ProductDetails internal constructor(val productId: String, plan: List<Any>) {
    val name: String = plan[0] as String
    val description: String = plan[1] as String
    val productType: String = BillingClient.ProductType.SUBS
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = listOf(
        SubscriptionOfferDetails("$productId:base", emptyList(),
            PricingPhases(listOf(PricingPhase("NT$${plan[3]}", (plan[3] as Long) * 1_000_000L, "TWD", plan[2] as String)))))

    class SubscriptionOfferDetails internal constructor(val offerToken: String, val offerTags: List<String>, val pricingPhases: PricingPhases)
    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase internal constructor(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String, val billingPeriod: String)
}

class Purchase internal constructor(json: JSONObject) {
    val orderId: String? = json.str("orderId")
    val products: List<String> = listOf(json.getString("productId"))
    val purchaseToken: String = json.getString("purchaseToken")
    val purchaseTime: Long = json.getLong("purchaseTime")
    /**
     * Always false here, since add never stores acknowledged and there is no acknowledgePurchase;
     * on Play it turns true once the purchase is acknowledged.
     */
    val isAcknowledged: Boolean = json.optBoolean("acknowledged")
    val developerPayload: String = ""
    val accountIdentifiers: AccountIdentifiers? = json.str("obfuscatedAccountId")?.let(::AccountIdentifiers)
}

class AccountIdentifiers internal constructor(val obfuscatedAccountId: String?)

class PurchaseHistoryRecord internal constructor(json: JSONObject) {
    val products: List<String> = listOf(json.getString("productId"))
    val purchaseToken: String = json.getString("purchaseToken")
    val purchaseTime: Long = json.getLong("purchaseTime")
}

/**
 * standin-play-billing.json: {"purchases": [{orderId, productId, purchaseToken, purchaseTime, obfuscatedAccountId, active}]}.
 * Order ids have Play's form; a purchase token is "standin-purchase." + base64url of {"orderId", "nonce"}, so that
 * the server replacement learns the order id from the token, as the real backend learns it from Play.
 */
internal object PurchaseStore {
    @Synchronized private fun <T> edit(block: (JSONArray) -> T): T {
        val file = File(appContext().filesDir, "standin-play-billing.json")
        val root = if (file.exists()) JSONObject(file.readText()) else JSONObject().put("purchases", JSONArray())
        return block(root.getJSONArray("purchases")).also { file.writeText(root.toString()) }
    }

    fun all(): List<JSONObject> = edit { a -> List(a.length()) { a.getJSONObject(it) } }

    fun add(productId: String, accountId: String?, replacedToken: String?): JSONObject = edit { a ->
        for (i in 0 until a.length()) a.getJSONObject(i).let { if (it.getString("purchaseToken") == replacedToken) it.put("active", false) }
        val orderId = "GPA.%04d-%04d-%04d-%05d".format(Random.nextInt(10000), Random.nextInt(10000), Random.nextInt(10000), Random.nextInt(100000))
        JSONObject().put("orderId", orderId).put("productId", productId)
            .put("purchaseToken", Tokens.encode("standin-purchase", JSONObject().put("orderId", orderId).put("nonce", UUID.randomUUID().toString())))
            .put("purchaseTime", System.currentTimeMillis())
            .put("obfuscatedAccountId", accountId).put("active", true).also { a.put(it) }
    }
}
