/*
 * Chains billing setup into a product query. When setup ends with a equal to 0, this same object
 * is handed to querySkuDetails as the details listener, so both callbacks run on one instance tied
 * to one activity.
 */
package callbacks;

import com.android.billingclient.api.SkuDetails;
import com.lansara.arabstickerswtsp.stickers.MainActivity;

import java.util.Collections;
import java.util.List;

import x1.SetupListener;
import x1.SkuDetailsListener;
import x1.e_2;

/**
 * Once billing is set up, fetches the subscription's details into MainActivity.skuDetails.
 */
public class BillingConnectionListener implements SetupListener, SkuDetailsListener {
    /** The subscription product, the one MainActivity.PurchaseUpdateListener accepts. */
    private static final String SUBSCRIPTION = "com.example.islamicstickers";

    private final MainActivity activity;

    public BillingConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(e_2 billingResult) {
        if (billingResult.a == 0) {
            activity.billingClient.querySkuDetails("subs", Collections.singletonList(SUBSCRIPTION), this);
        }
    }

    @Override
    public void onSkuDetails(e_2 billingResult, List<SkuDetails> details) {
        // Any other a, or an empty list, leaves the activity's earlier skuDetails in place, and
        // only the first entry is kept.
        if (billingResult.a == 0 && !details.isEmpty()) {
            activity.skuDetails = details.get(0);
        }
    }
}
