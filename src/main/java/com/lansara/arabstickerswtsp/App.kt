/*
 * Application subclass that lazily builds one AppContainer from itself on first access.
 */
package com.lansara.arabstickerswtsp

import com.lansara.arabstickerswtsp.di.AppContainer

class App : StickerApplication() {
    val purchaseRepository by lazy {

    }
    val adsRepository by lazy {

    }

    val container by lazy { AppContainer(this) }
}
