/*
 * Coupon data passed to the coupon callbacks; only campaign is nullable.
 */
package com.zalveren.kpssdk.order.model

data class KPSCoupon(
    val code: String,
    val campaign: String?,
    val plan: String,
    val transactionName: String,
    val start: Long,
    val end: Long,
    val timeLength: Long
)
