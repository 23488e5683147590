/*
 * Holds a billing call's outcome: either typed data, or an error event with a message.
 */
package com.lanvetec.lr1975.billing

sealed class BillingResultEntity <out T> {
    data class ResultSuccess<out T>(
        val data: T
    ): BillingResultEntity<T>()

    data class ResultError(
        val type: BillingClientManager.GoogleIapEvent,
        val msg: String
    ): BillingResultEntity<Nothing>()
}
