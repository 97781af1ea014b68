// Stands in for Play Billing: the connection listener.
package x1;

/**
 * Told when the client's connection is set up.
 */
public interface SetupListener {
    void onSetupFinished(e_2 billingResult);
}
