package com.lansara.arabstickerswtsp.di

import com.lansara.arabstickerswtsp.App
import com.lansara.arabstickerswtsp.api.ApiService
import com.lansara.arabstickerswtsp.com.lansara.arabstickerswtsp.repo.RandomRepository
import com.lansara.arabstickerswtsp.utils.FileProvider
import config.ContentUrls
import retrofit2.Retrofit

/**
 * What the Compose half's view models use, built on first access from the app.
 */
class AppContainer(private val app: App) {
    val fileProvider by lazy { FileProvider(app) }

    // The base URL is read when the service is first built, so a changed setting counts until then.
    val apiService: ApiService by lazy {
        Retrofit.Builder().baseUrl(ContentUrls.getBaseUrl(app)).build().create(ApiService::class.java)
    }

    val randomRepository by lazy { RandomRepository(fileProvider, apiService) }
}
