/*
 * Sends a tap on a pack row through StickerApplication.showInterstitialAd, with this object as the
 * callback. PackDetailsActivity opens with the pack as JSON under "pack" when the ad flow proceeds
 * or is dismissed.
 */
package stickerlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.lansara.arabstickerswtsp.StickerApplication;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;

/**
 * A tap on a pack row: the interstitial ad if one is loaded, then the pack's details.
 */
public final class PackDetailsClickListener implements View.OnClickListener, StickerApplication.AdCallback {
    public final StickerPackSerilized pack;
    private Activity activity;

    public PackDetailsClickListener(StickerPackSerilized pack) {
        this.pack = pack;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be an Activity. It is kept so the later callbacks can start the
        // details screen from it.
        activity = (Activity) v.getContext();
        ((StickerApplication) activity.getApplication()).showInterstitialAd(activity, this);
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onProceed() {
        activity.startActivity(new Intent(activity, PackDetailsActivity.class).putExtra("pack", new Gson().toJson(pack)));
    }

    @Override
    public void onDismiss() {
        // Closing the ad opens the details too, so the user reaches the pack either way.
        onProceed();
    }
}
