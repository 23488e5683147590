/*
 * Pairs a string id with an integer status for a KPS sign-in result.
 */
package com.lanvetec.lr1975.repository

data class KPSSingInResultEntity(val id: String, val status: Int)
