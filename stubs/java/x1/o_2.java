// Stands in for Play Billing: the billing result constants.
package x1;

/**
 * Results of a buy flow: k OK, l service disconnected, m timeout, f g n o feature not supported
 * (extra params, offer id tokens, subscriptions, multi-item).
 */
public final class o_2 {
    public static final e_2 f = of(-2);
    public static final e_2 g = of(-2);
    public static final e_2 k = of(0);
    public static final e_2 l = of(-1);
    public static final e_2 m = of(-3);
    public static final e_2 n = of(-2);
    public static final e_2 o = of(-2);

    private static e_2 of(int code) {
        e_2 result = new e_2();
        result.a = code;
        return result;
    }
}
