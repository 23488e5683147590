/*
 * A closed set of content type choices; no behavior is attached here.
 */
package com.zalveren.kpssdk.network

enum class ContentType{
    Json,
    UrlEncoded,
    MultipartFormData,
    NONE
}
