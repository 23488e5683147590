/*
 * Pairs the kid and token that stage one passes to KPS.login.
 */
package com.zalveren.kpssdk.auth.api

class KPSAuthEntity(
    val kid: String,
    val token: String,
)
