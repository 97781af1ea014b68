// Stands in for the Mobile Ads SDK: the ad error.
package a7;

/**
 * An ad error; c is its message.
 */
public class q_2 {
    public final String c;

    public q_2(String message) {
        c = message;
    }

    @Override
    public String toString() {
        return c;
    }
}
