/*
 * Base activity for screens that carry a banner at the bottom of their layout. onCreate reads the
 * "subscribed" flag from the "quizti" preferences. When that flag is false it builds adView, gives
 * it the unit id from the subclass's getBannerStringRes string, adds it to adViewContainer, sizes
 * it with getAdSize and issues a request. getAdSize turns the screen width and height in dp into a
 * width and a clamped height. adViewContainer must be non-null once super.onCreate returns, since
 * it is used right after.
 */
package com.lansara.arabstickerswtsp.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.aymanalayan.islamicstickers.R;

import core.BaseActivity;

import d6.e_2;
import d6.f_2;
import d6.h_2;

public abstract class BanneredActivity extends BaseActivity {

    @BindView(R.id.ad_view_container)
    public FrameLayout adViewContainer;

    public h_2 adView;

    /**
     * Subclasses return the string resource that holds the banner's unit id; onCreate resolves it
     * with getString.
     */
    public abstract int getBannerStringRes();

    public f_2 getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, truncated toward zero: for example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        // Screen height in dp, or -1 when the resources can't tell it.
        int heightDp;

        // Falls back to the activity itself when no application context is available.
        Context context = getApplicationContext() != null ? getApplicationContext() : this;
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics;
        // heightDp is computed only when resources, display metrics and configuration are all
        // present; otherwise the -1 path below is taken.
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
            heightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            heightDp = -1;
        }

        f_2 adSize;
        if (heightDp == -1) {
            // When the height is unknown, the preset f_2.q is used instead of a computed size.
            adSize = f_2.q;
        } else {
            // Calculate best-fitting ad height for viewport less decorations.
            int maxHeight = Math.min(90, Math.round(heightDp * 0.15f));
            int bannerHeight;

            // Determine the banner height by 'adWidth'.
            if (adWidth > 655) {
                bannerHeight = Math.round((adWidth / 728f) * 90f);
            } else if (adWidth > 632) {
                bannerHeight = 81;
            } else if (adWidth > 526) {
                bannerHeight = Math.round((adWidth / 468f) * 60f);
            } else if (adWidth > 432) {
                bannerHeight = 68;
            } else {
                bannerHeight = Math.round((adWidth / 320f) * 50f);
            }

            // The height is bannerHeight limited by maxHeight and then raised to at least 50, so a
            // cap below 50 still yields 50. With 61 and a cap of 90 the size is 392 x 61.
            adSize = new f_2(adWidth, Math.max(Math.min(bannerHeight, maxHeight), 50));
        }
        adSize.d = true;
        return adSize;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("quizti", MODE_PRIVATE);
        boolean deslookooo = sharedPreferences.getBoolean("subscribed", false);

        // Subscribers get no banner, and adView stays null, so subclasses must not assume it
        // exists.
        if (!deslookooo) {
            adView = new h_2(this);
            adView.setAdUnitId(getString(getBannerStringRes()));
            adViewContainer.addView(adView);

            e_2.a_2 builder = new e_2.a_2();
            e_2 adRequest = new e_2(builder);

            // The size is set after the view is attached and before adView.a issues the request.
            f_2 adSize = getAdSize();
            adView.setAdSize(adSize);

            adView.a(adRequest);
        }
    }
}
