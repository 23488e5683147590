/*
 * Order record passed to getActiveOrders callbacks; a data class, so instances compare by field
 * values.
 */
package com.zalveren.kpssdk.order.model

data class SubscribeOrder(
    val _id: String,
    val appEnv: String,
    val createTime: Long,
    val orderId: String,
    val ownerId: String,
    val pid: String,
    val type: String,
    val status: String,
    val lastTransactionProductId: String
)
