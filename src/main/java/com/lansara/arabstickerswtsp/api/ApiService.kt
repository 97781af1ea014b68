package com.lansara.arabstickerswtsp.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The content server as the Compose half reads it: raw image bytes by full URL.
 */
interface ApiService {
    @GET
    @Streaming
    suspend fun downloadImage(@Url url: String): ResponseBody
}
