// Stands in for Play Billing: the product details listener.
package x1;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Told the details of the products asked for.
 */
public interface SkuDetailsListener {
    void onSkuDetails(e_2 billingResult, List<SkuDetails> details);
}
