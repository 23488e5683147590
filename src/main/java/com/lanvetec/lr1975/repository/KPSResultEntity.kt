/*
 * Wraps a KPS call outcome as either an error message or a success value.
 */
package com.lanvetec.lr1975.repository

sealed class KPSResultEntity<out T> {
    data class ErrorEntity(val errorMsg: String?) : KPSResultEntity<Nothing>()
    data class SuccessEntity<out T>(val data: T) : KPSResultEntity<T>()
}
