// Stands in for Play Billing: the purchases listener.
package x1;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Told about purchase updates and buy flow results; purchases is null when there are none.
 */
public interface g {
    void a(e_2 billingResult, List<Purchase> purchases);
}
