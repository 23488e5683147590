/*
 * Immutable permission record with Long start, end and quota; as a plain class, instances compare
 * by reference, not by field values.
 */
package com.zalveren.kpssdk.core.models

class KPSPUserPermission(
    val permissionName: String,
    val _id: String,
    val prid: String,
    val puid: String,
    val permission: String,
    val start: Long,
    val end: Long,
    val quota: Long,
    val pid: String
)
