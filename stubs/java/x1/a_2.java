// Stands in for Play Billing: the acknowledge parameters.
package x1;

/**
 * Acknowledge parameters; a is the purchase token.
 */
public class a_2 {
    public String a;
}
