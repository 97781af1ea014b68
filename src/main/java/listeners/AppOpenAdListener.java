package listeners;

import com.lansara.arabstickerswtsp.StickerApplication;

/**
 * Told when an app open ad is held and ready to show.
 */
public interface AppOpenAdListener extends StickerApplication.AppOpenCallback {
    void onAdAvailable();

    /**
     * Told when a shown app open ad has closed, or at once when none was there to show.
     */
    interface CloseListener extends StickerApplication.AdCloseCallback {
        void onAdClosed();
    }
}
