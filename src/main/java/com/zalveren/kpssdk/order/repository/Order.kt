/*
 * Wraps the KPS order and coupon endpoints as Volley requests. Each public function builds a URL
 * from KPS.mPid, queues a CookieJsonObjectRequest on KPS.mRequestQueue, and reports the outcome
 * through a callback whose first argument is an error message. Each response is checked for a
 * non-null "error" field before any data is parsed. The list parsers generateActiveOrders and
 * generateTransactions turn JSON arrays into model objects and drop entries that fail to parse.
 * KPS.mRequestQueue must be set before any of these functions is called.
 */
package com.zalveren.kpssdk.order.repository

import com.android.volley.Request
import com.android.volley.VolleyError
import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.order.model.KPSCoupon
import com.zalveren.kpssdk.order.model.KPSTransaction
import com.zalveren.kpssdk.order.model.Product
import com.zalveren.kpssdk.order.model.SubscribeOrder
import com.zalveren.kpssdk.utils.CookieJsonObjectRequest
import com.zalveren.kpssdk.utils.CrashReport
import com.zalveren.kpssdk.utils.getLongWithDefaultValue
import com.zalveren.kpssdk.utils.getStringWithDefaultValue
import com.zalveren.kpssdk.utils.getStringWithoutDefaultValue
import com.zalveren.kpssdk.utils.parseVolleyErrorMessage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * See active subscription orders
 */
fun getUserActiveOrders(callback: (error: String?, orders: List<SubscribeOrder>?) -> Unit) {
    // The project id is read from KPS.mPid when the call is made, so the request goes to whichever
    // project is current at that moment.
    val url = "https://api.service.example/api/v1/projects/${KPS.mPid}/activeOrders"
    val request = CookieJsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        { response ->
            try {
                // isNull is true both for a missing key and for JSON null, so this branch runs
                // only when "error" holds a real value; the callback then gets the server message
                // and a null list.
                if (!response.isNull("error")) {
                    val errorMsg = response.getString("error")
                    callback.invoke(errorMsg, null)
                    return@CookieJsonObjectRequest
                }

                // An absent or null "activeOrders" counts as success with an empty list, so
                // callers cannot tell "no orders" from a missing field.
                if (response.has("activeOrders") && !response.isNull("activeOrders")) {
                    val ordersJSONArray = response.getJSONArray("activeOrders")
                    val orders: List<SubscribeOrder> =
                        com.zalveren.kpssdk.order.repository.generateActiveOrders(ordersJSONArray)
                    callback.invoke(null, orders)
                } else {
                    callback.invoke(null, emptyList<SubscribeOrder>())
                }
            } catch (e: Exception) {
                // Both branches pass e.message to the callback, and only non-JSON failures also go
                // to CrashReport; a null message yields (null, null), with neither error nor list.
                if (e is JSONException) {
                    callback.invoke(e.message, null)
                } else {
                    callback.invoke(e.message, null)
                    CrashReport.reportException(e)
                }
            }
        },
        { error: VolleyError ->
            try {
                // If parseVolleyErrorMessage throws, the exception is only reported and the caller
                // receives no callback at all.
                val errorMsg = parseVolleyErrorMessage(error)
                callback.invoke(errorMsg, null)
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
        }
    )
    // The !! makes a null queue throw NullPointerException at the call site, before any request is
    // sent.
    KPS.mRequestQueue!!.add(request)
}

/**
 * Builds one SubscribeOrder per array element; an element that is not an object or has an
 * unconvertible field is logged and skipped, so the result can be shorter than the array.
 */
fun generateActiveOrders(jsonArray: JSONArray): List<SubscribeOrder> {
    val orders: MutableList<SubscribeOrder> = ArrayList()
    val length = jsonArray.length()
    for (i in 0 until length) {
        try {
            val orderJSONObject = jsonArray.getJSONObject(i)
            // Each string field falls back to "" when it is missing or null; getString returns the
            // text form of a non-string value rather than failing.
            val _id = if (orderJSONObject.has("_id") && !orderJSONObject.isNull("_id")) orderJSONObject.getString(
                "_id"
            ) else ""
            val orderId =
                if (orderJSONObject.has("orderId") && !orderJSONObject.isNull("orderId")) orderJSONObject.getString(
                    "orderId"
                ) else ""
            val pid = if (orderJSONObject.has("pid") && !orderJSONObject.isNull("pid")) orderJSONObject.getString(
                "pid"
            ) else ""
            val appEnv =
                if (orderJSONObject.has("appEnv") && !orderJSONObject.isNull("appEnv")) orderJSONObject.getString(
                    "appEnv"
                ) else ""
            // getLong also accepts numeric strings, but a non-numeric value throws and drops the
            // whole order; a missing time becomes 0.
            val createTime =
                if (orderJSONObject.has("createTime") && !orderJSONObject.isNull("createTime")) orderJSONObject.getLong(
                    "createTime"
                ) else 0L
            val ownerId =
                if (orderJSONObject.has("ownerId") && !orderJSONObject.isNull("ownerId")) orderJSONObject.getString(
                    "ownerId"
                ) else ""
            val type = if (orderJSONObject.has("type") && !orderJSONObject.isNull("type")) orderJSONObject.getString(
                "type"
            ) else ""
            // Unlike the other fields, a missing or null status defaults to "killed" rather than
            // "".
            val status =
                if (orderJSONObject.has("status") && !orderJSONObject.isNull("status")) orderJSONObject.getString(
                    "status"
                ) else "killed"

            val lastTransactionJSONObject =
                if (orderJSONObject.has("latestTransaction") && !orderJSONObject.isNull("latestTransaction")) orderJSONObject.getJSONObject(
                    "latestTransaction"
                ) else null
            // plan comes from the nested latestTransaction object and is "" when that object is
            // absent; when the object exists but lacks "plan", the helper's own fallback applies.
            val plan = if (lastTransactionJSONObject != null) lastTransactionJSONObject.getStringWithDefaultValue(
                "plan"
            ) else ""

            // Several arguments are same-typed Strings passed by position in the constructor's
            // order, which differs from the order they are read above, so a swap would still
            // compile.
            val order = SubscribeOrder(
                _id, appEnv, createTime, orderId, ownerId, pid, type, status, plan
            )
            orders.add(order)
        } catch (e: Exception) {
            // Failures here are only printed, not sent to CrashReport, and the loop goes on to the
            // next element.
            e.printStackTrace()
        }
    }
    return orders
}


/**
 * Lists the transactions of an order
 */
fun getOrderTransactions(
    orderId: String,
    callback: (error: String?, transactions: List<KPSTransaction>?) -> Unit
) {
    // orderId is placed into the query string verbatim, so it must already be safe to use there.
    val url =
        "https://api.service.example/api/v1/projects/${KPS.mPid}/transactions?orderId=$orderId"
    val request = CookieJsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        { response ->
            try {
                if (!response.isNull("error")) {
                    val errorMsg = response.getString("error")
                    callback.invoke(errorMsg, null)
                    return@CookieJsonObjectRequest
                }

                // As with active orders, a missing or null "transactions" field gives an empty
                // list instead of an error.
                if (response.has("transactions") && !response.isNull("transactions")) {
                    val transactionsJSONArray = response.getJSONArray("transactions")
                    val transactions: List<KPSTransaction> =
                        generateTransactions(transactionsJSONArray)
                    callback.invoke(null, transactions)
                } else {
                    callback.invoke(null, emptyList<KPSTransaction>())
                }
            } catch (e: Exception) {
                if (e is JSONException) {
                    callback.invoke(e.message, null)
                } else {
                    callback.invoke(e.message, null)
                    CrashReport.reportException(e)
                }
            }
        },
        { error: VolleyError ->
            try {
                val errorMsg = parseVolleyErrorMessage(error)
                callback.invoke(errorMsg, null)
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
        }
    )
    KPS.mRequestQueue!!.add(request)
}

/**
 * Builds one KPSTransaction per array element using the default-value helpers for every field; any
 * element that throws is skipped without a log.
 */
fun generateTransactions(transactionsJSONArray: JSONArray): List<KPSTransaction> {
    val transactions: MutableList<KPSTransaction> = ArrayList()
    val length = transactionsJSONArray.length()
    for (i in 0 until length) {
        try {
            val transactionJSONObject = transactionsJSONArray.getJSONObject(i)
            val _id = transactionJSONObject.getStringWithDefaultValue("_id")
            val pid = transactionJSONObject.getStringWithDefaultValue("pid")
            val transactionId = transactionJSONObject.getStringWithDefaultValue("transactionId")
            val appEnv = transactionJSONObject.getStringWithDefaultValue("appEnv")
            val createTime = transactionJSONObject.getLongWithDefaultValue("createTime")
            val expireTime = transactionJSONObject.getLongWithDefaultValue("expireTime")
            var orderId = transactionJSONObject.getStringWithDefaultValue("orderId")
            val plan = transactionJSONObject.getStringWithDefaultValue("plan")
            val type = transactionJSONObject.getStringWithDefaultValue("type")
            val promotionId = transactionJSONObject.getStringWithDefaultValue("promotionId")
            val transaction = KPSTransaction(
                _id,
                appEnv,
                createTime,
                expireTime,
                orderId,
                pid,
                plan,
                transactionId,
                type,
                promotionId
            )
            transactions.add(transaction)
        } catch (e: Exception) {
            // Unlike generateActiveOrders, a bad element leaves no trace; it simply is not in the
            // returned list.
            continue
        }
    }
    return transactions
}

/**
 * Get a list of Subscription related products.
 */
fun getSubscriptionProducts(callback: (error: String?, products: List<Product>?) -> Unit) {
    // Returns one Product per Android product id, with its permission name taken from the
    // "permissions" object.
    val url = "https://api.service.example/api/v1/projects/${KPS.mPid}/productIds"
    val request = CookieJsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        { response ->
            try {
                if (!response.isNull("error")) {
                    val errorMsg = response.getString("error")
                    callback.invoke(errorMsg, null)
                    return@CookieJsonObjectRequest
                }

                // "permissions" maps product ids to permission names and is looked up once for
                // each id below.
                val permissionJSONObject =
                    if (response.has("permissions") && !response.isNull("permissions")) response.getJSONObject(
                        "permissions"
                    ) else null
                // Both "permissions" and "androidProductIds" must be present; otherwise the
                // callback gets the error "product list null". The other list endpoints return an
                // empty list in that case.
                if (permissionJSONObject != null && response.has("androidProductIds") && !response.isNull(
                        "androidProductIds"
                    ) ) {
                    val androidProductIdsJSONArray = response.getJSONArray("androidProductIds")
                    val products: MutableList<Product> = mutableListOf()
                    val length = androidProductIdsJSONArray.length()
                    for (i in 0 until length) {
                        // For example, androidProductIds ["monthly"] with permissions {"monthly":
                        // "premium"} yields Product("monthly", "premium"); an id missing from
                        // permissions gets the helper's fallback name.
                        val androidProductId = androidProductIdsJSONArray.getString(i)
                        val permissionName =
                            permissionJSONObject.getStringWithDefaultValue(androidProductId)
                        val product = Product(androidProductId, permissionName)
                        products.add(product)
                    }
                    callback.invoke(null, products)
                } else {
                    callback.invoke("product list null", null)
                }
            } catch (e: Exception) {
                if (e is JSONException) {
                    // A JSONException is reduced to the fixed text "json parser error", so its
                    // original message is lost here.
                    callback.invoke("json parser error", null)
                } else {
                    callback.invoke(e.message, null)
                    CrashReport.reportException(e)
                }
            }
        },
        { error: VolleyError ->
            try {
                val errorMsg = parseVolleyErrorMessage(error)
                callback.invoke(errorMsg, null)
            } catch (e: Exception) {
                CrashReport.reportException(e)
            }
        }
    )
    KPS.mRequestQueue!!.add(request)
}

/**
 * Posts a purchase to the KPS server.
 * [originalOrder]
 * sent as "cancellingOrderId" when not null
 * [isCouponPurchase]
 * sent as "ignoreCurActive"
 */
@Throws(JSONException::class)
fun postPurchaseToKPSServer(
    productId: String,
    purchaseToken: String,
    originalOrder: String?,
    callback: (error: String?, statusCode: Int?) -> Unit,
    isCouponPurchase: Boolean = false
) {
    // Sends a store purchase to the server: productId goes as "subscriptionId" and the purchase
    // token as "token".
    val url = "https://api.service.example/api/v1/projects/${KPS.mPid}/googleOrders"
    val purchaseInfo = JSONObject()
    purchaseInfo.put("subscriptionId", productId)
    purchaseInfo.put("token", purchaseToken)
    if (originalOrder != null) {
        purchaseInfo.put("cancellingOrderId", originalOrder)
    }
    // "ignoreCurActive" is always sent, as false unless the caller sets isCouponPurchase.
    purchaseInfo.put("ignoreCurActive", isCouponPurchase)
    val request = CookieJsonObjectRequest(
        Request.Method.POST,
        url,
        purchaseInfo,
        { response ->
            if (response.has("error") && !response.isNull("error")) {
                // A server-side error still reports status 200 because Volley delivered a
                // response, so callers must check the error argument before the code.
                val errorMsg = response.getString("error")
                callback.invoke(errorMsg, 200)
                return@CookieJsonObjectRequest
            }
            // Success is (null, 200); on a network failure the error argument is always null, and
            // only the status code tells what happened.
            callback.invoke(null, 200)
        },
        { error: VolleyError ->
            // networkResponse is null when no response arrived (e.g. timeout)
            callback.invoke(null, error.networkResponse?.statusCode)
        }
    )
    KPS.mRequestQueue!!.add(request)
}

/**
 * Redeems a coupon by POSTing to a path that contains couponCode verbatim, and parses the returned
 * "coupon" object into a KPSCoupon.
 */
fun postRedeemKPSCouponCode(
    couponCode: String,
    callback: (error: String?, statusCode: Int?, coupon: KPSCoupon?) -> Unit
) {
    val url = "https://api.service.example/api/v1/projects/${KPS.mPid}/coupons/$couponCode/redeem"
    // The body is an empty JSON object; the coupon is identified only by the URL.
    val purchaseInfo = JSONObject()
    val request = CookieJsonObjectRequest(
        Request.Method.POST,
        url,
        purchaseInfo,
        { response ->
            if (response.has("error") && !response.isNull("error")) {
                val errorMsg = response.getString("error")
                callback.invoke(errorMsg, 200, null)
                return@CookieJsonObjectRequest
            }
            try {
                val couponJSONObject = if (response.has("coupon") && !response.isNull("coupon")) response.getJSONObject(
                    "coupon"
                ) else null
                if (couponJSONObject != null) {
                    val code = couponJSONObject.getStringWithDefaultValue("code")
                    // campaign is the only field read with getStringWithoutDefaultValue, so its
                    // result for a missing key follows that helper rather than the shared default.
                    val campaign = couponJSONObject.getStringWithoutDefaultValue("campaign")
                    val timeLength = couponJSONObject.getLongWithDefaultValue("timeLength")
                    val plan = couponJSONObject.getStringWithDefaultValue("plan")
                    val name = couponJSONObject.getStringWithDefaultValue("transactionName")
                    val start = couponJSONObject.getLongWithDefaultValue("start")
                    val end = couponJSONObject.getLongWithDefaultValue("end")
                    // timeLength is read before plan but is passed last, matching the KPSCoupon
                    // constructor order code, campaign, plan, name, start, end, timeLength.
                    callback.invoke(
                        null,
                        200,
                        KPSCoupon(code, campaign, plan, name, start, end, timeLength)
                    )
                } else {
                    // A response with no error and no coupon is reported as success with a null
                    // coupon.
                    callback.invoke(null, 200, null)
                }
            } catch (e: Exception) {
                // Parse failures are reported with status 200; a null exception message makes this
                // look the same as the no-coupon case above.
                callback.invoke(e.message, 200, null)
            }
        },
        { error: VolleyError ->

            val errorMsg = parseVolleyErrorMessage(error)
            // Unlike postPurchaseToKPSServer, the failure path also passes a parsed error message;
            // the status code is null when no response arrived.
            callback.invoke(
                errorMsg, error.networkResponse?.statusCode, null
            )
        }
    )
    KPS.mRequestQueue!!.add(request)
}

/**
 * Looks up a coupon without redeeming it; parsing matches postRedeemKPSCouponCode line for line,
 * so a change to KPSCoupon fields must be made in both places.
 */
fun getKPSCouponInfo(
    couponCode: String,
    callback: (error: String?, statusCode: Int?, coupon: KPSCoupon?) -> Unit
) {
    val url = "https://api.service.example/api/v1/projects/${KPS.mPid}/coupons/$couponCode"
    val request = CookieJsonObjectRequest(
        Request.Method.GET,
        url,
        null,
        { response ->
            if (response.has("error") && !response.isNull("error")) {
                val errorMsg = response.getString("error")
                callback.invoke(errorMsg, 200, null)
                return@CookieJsonObjectRequest
            }
            try {
                val couponJSONObject = if (response.has("coupon") && !response.isNull("coupon")) response.getJSONObject(
                    "coupon"
                ) else null
                if (couponJSONObject != null) {
                    val code = couponJSONObject.getStringWithDefaultValue("code")
                    val campaign = couponJSONObject.getStringWithoutDefaultValue("campaign")
                    val timeLength = couponJSONObject.getLongWithDefaultValue("timeLength")
                    val plan = couponJSONObject.getStringWithDefaultValue("plan")
                    val name = couponJSONObject.getStringWithDefaultValue("transactionName")
                    val start = couponJSONObject.getLongWithDefaultValue("start")
                    val end = couponJSONObject.getLongWithDefaultValue("end")
                    callback.invoke(
                        null,
                        200,
                        KPSCoupon(code, campaign, plan, name, start, end, timeLength)
                    )
                } else {
                    callback.invoke(null, 200, null)
                }
            } catch (e: Exception) {
                callback.invoke(e.message, 200, null)
            }
        },
        { error: VolleyError ->
            val errorMsg = parseVolleyErrorMessage(error)
            // The status code is null when Volley got no network response, so callers cannot rely
            // on it being present on failure.
            callback.invoke(errorMsg, error.networkResponse?.statusCode, null)
        }
    )
    // As in the other functions, a null request queue throws here before the request is queued.
    KPS.mRequestQueue!!.add(request)
}
