// Stands in for Play Billing: the acknowledge response listener.
package x1;

/**
 * Told the result of acknowledging a purchase.
 */
public interface AcknowledgeResponseListener {
    void onAcknowledged(e_2 billingResult);
}
