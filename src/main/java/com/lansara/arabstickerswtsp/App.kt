package com.lansara.arabstickerswtsp

import android.app.Application
import com.lansara.arabstickerswtsp.di.AppContainer

class App : Application() {

    override fun onCreate() {
        super.onCreate()
    }
    val purchaseRepository by lazy {

    }
    val adsRepository by lazy {

    }

    /**
     * Built on first access and then reused, so every caller shares one container.
     */
    val container by lazy { AppContainer(this) }
}
