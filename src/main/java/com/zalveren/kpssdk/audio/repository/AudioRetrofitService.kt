/*
 * Declares Retrofit suspend calls for GET, POST, PUT, PATCH and DELETE. Each takes a full URL with
 * per-call headers and returns the raw Response, so callers read the status and body themselves.
 * The interface binds to no fixed endpoint.
 */
package com.zalveren.kpssdk.audio.repository

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AudioRetrofitService {
    @GET
    suspend fun get(@HeaderMap headers: Map<String, String>,
                        @Url url: String,
                        @QueryMap params: Map<String, String>): Response<ResponseBody>
    /**
     * Same as the overload above, with no query parameters added.
     */
    @GET
    suspend fun get(@HeaderMap headers: Map<String, String>, @Url url: String): Response<ResponseBody>

    @POST
    suspend fun post(@HeaderMap headers: Map<String, String>, @Url url: String, @Body requestBody: RequestBody): Response<ResponseBody>

    @PUT
    suspend fun put(@HeaderMap headers: Map<String, String>, @Url url: String, @Body requestBody: RequestBody): Response<ResponseBody>

    @PATCH
    suspend fun patch(@HeaderMap headers: Map<String, String>, @Url url: String, @Body requestBody: RequestBody): Response<ResponseBody>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun delete(@HeaderMap headers: Map<String, String>, @Url url: String, @Body requestBody: RequestBody): Response<ResponseBody>
}
