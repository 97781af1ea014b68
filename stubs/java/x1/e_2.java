// Stands in for Play Billing: a billing result.
package x1;

/**
 * A billing result; a is the response code (0 OK).
 */
public class e_2 {
    public int a;
}
