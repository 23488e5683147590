/*
 * Transaction record delivered by getTransactionWithOrderId, linked to an order through orderId;
 * only promotionId is nullable.
 */
package com.zalveren.kpssdk.order.model

class KPSTransaction(
    val _id: String,
    val appEnv: String,
    val createTime: Long,
    val expireTime: Long,
    val orderId: String,
    val pid: String,
    val plan: String,
    val transactionId: String,
    val type: String,
    val promotionId: String?
)
