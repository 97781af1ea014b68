// Stands in for Play Billing: the store call that answers a buy request with extra parameters.
package x1;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

/**
 * Asks the store for a buy intent with extra parameters; the store answers as for {@link u_2}.
 */
public class z_2 extends u_2 {
    public z_2(b_2 client, int apiVersion, SkuDetails sku, String type, d_2 params, Bundle extras) {
        super(client, sku, type, 0);
    }
}
