// Stands in for Play Billing: the store call that answers a buy request.
package x1;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;

import java.util.concurrent.Callable;

/**
 * Asks the store for a buy intent. The stand-in store cannot take payment: it answers with response
 * code 3 (billing unavailable) and no intent, so nothing is bought.
 */
public class u_2 implements Callable<Bundle> {
    private final SkuDetails sku;
    private final String type;

    public u_2(b_2 client, SkuDetails sku, String type, int flags) {
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        answer.putString("DEBUG_MESSAGE", "Billing unavailable: " + sku.a() + " (" + type + ") not bought.");
        return answer;
    }
}
