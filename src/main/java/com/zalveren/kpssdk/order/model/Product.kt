/*
 * Subscription product pairing an id with a permission string.
 */
package com.zalveren.kpssdk.order.model

class Product(
    val id: String,
    val permission: String
)
