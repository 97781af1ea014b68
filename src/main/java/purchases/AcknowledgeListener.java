package purchases;

import android.util.Log;

import x1.AcknowledgeResponseListener;
import x1.e_2;

/**
 * Logs the result of acknowledging a subscription purchase.
 */
public class AcknowledgeListener implements AcknowledgeResponseListener {
    @Override
    public void onAcknowledged(e_2 billingResult) {
        Log.i("AcknowledgeListener", "onAcknowledged: " + billingResult.a);
    }
}
