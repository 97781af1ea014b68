// Stands in for Play Billing: a string helper.
package aa;

/**
 * c appends both strings to the builder and returns its text.
 */
public final class b_2 {
    public static String c(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
