package com.lansara.arabstickerswtsp;

import android.util.Log;

import d6.k_2;

/**
 * Keeps a loaded app open ad in the manager and tells its appOpenCallback; a failed load only ends
 * the loading state.
 */
public class AppOpenLoadCallback extends n6.b_2 {
    private final StickerApplication.AppOpenAdManager manager;

    public AppOpenLoadCallback(StickerApplication.AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void d(Object ad) {
        manager.appOpenAd = (f6.a_2) ad;
        manager.isLoading = false;
        // With an ad held, loadAd starts nothing and tells appOpenCallback onAdAvailable.
        manager.loadAd();
    }

    @Override
    public void b(k_2 error) {
        Log.i("AppOpenLoadCallback", "onAdFailedToLoad: " + error);
        manager.isLoading = false;
    }
}
