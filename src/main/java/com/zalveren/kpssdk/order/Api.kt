/*
 * Exposes order, subscription-product and coupon operations as extension functions on KPS, each
 * forwarding its arguments and callback to a matching repository function. Every wrapper catches
 * an Exception thrown while that call runs and prints its stack trace. It then passes the
 * exception's message to the same callback, with a null result, or -1 where the callback takes an
 * Int. Callbacks carry an error message first, then the result.
 */
package com.zalveren.kpssdk.order

import com.zalveren.kpssdk.core.KPS
import com.zalveren.kpssdk.order.model.KPSCoupon
import com.zalveren.kpssdk.order.model.KPSTransaction
import com.zalveren.kpssdk.order.model.Product
import com.zalveren.kpssdk.order.model.SubscribeOrder
import com.zalveren.kpssdk.order.repository.getKPSCouponInfo
import com.zalveren.kpssdk.order.repository.getOrderTransactions
import com.zalveren.kpssdk.order.repository.getSubscriptionProducts
import com.zalveren.kpssdk.order.repository.getUserActiveOrders
import com.zalveren.kpssdk.order.repository.postPurchaseToKPSServer
import com.zalveren.kpssdk.order.repository.postRedeemKPSCouponCode

fun KPS.getActiveOrders(callback: (String?, List<SubscribeOrder>?) -> Unit) {
    try {
        getUserActiveOrders(callback = callback)
    } catch (e: Exception) {
        // e.message can itself be null, so a failure may reach the callback as two nulls; a null
        // message alone does not prove success.
        callback(e.message, null)
        e.printStackTrace()
    }
}

fun KPS.getTransactionWithOrderId(orderId: String, callback: (String?, List<KPSTransaction>?) -> Unit) {
    try {
        getOrderTransactions(orderId, callback = callback)
    } catch (e: Exception) {
        callback(e.message, null)
        e.printStackTrace()
    }
}

fun KPS.getSubscriptionProductInfo(callback: (String?, List<Product>?) -> Unit) {
    try {
        getSubscriptionProducts(callback = callback)
    } catch (e: Exception) {
        callback(e.message, null)
        e.printStackTrace()
    }
}

/**
 * Shares postPurchaseToKPSServer with updateGoogleCouponPurchase, but leaves isCouponPurchase at
 * the repository's default.
 */
fun KPS.updatePurchase(productId: String,
                       purchaseToken: String,
                       oldOrderId: String?,
                       callback: (String?, Int?) -> Unit) {
    try {
        postPurchaseToKPSServer(productId, purchaseToken, oldOrderId, callback = callback)
    } catch (e: Exception) {
        callback(e.message, -1)
        e.printStackTrace()
    }
}

fun KPS.updateGoogleCouponPurchase(productId: String,
                                   purchaseToken: String,
                                   originalOrder: String?,
                                   callback: (String?, Int?) -> Unit) {
    try {
        // Same upload as updatePurchase, differing only by isCouponPurchase = true, with
        // originalOrder in the slot that updatePurchase fills with oldOrderId.
        postPurchaseToKPSServer(productId, purchaseToken, originalOrder, callback = callback, isCouponPurchase = true)
    } catch (e: Exception) {
        callback(e.message, -1)
        e.printStackTrace()
    }
}

fun KPS.redeemCouponCode(couponCode: String, callback: (String?, Int?, KPSCoupon?) -> Unit) {
    try {
        postRedeemKPSCouponCode(couponCode, callback)
    } catch (e: Exception) {
        // Coupon callbacks take three values, so a failure reports -1 and a null KPSCoupon.
        callback(e.message, -1, null)
        e.printStackTrace()
    }
}

fun KPS.getCouponInfo(couponCode: String, callback: (String?, Int?, KPSCoupon?) -> Unit) {
    try {
        getKPSCouponInfo(couponCode, callback)
    } catch (e: Exception) {
        callback(e.message, -1, null)
        e.printStackTrace()
    }
}
