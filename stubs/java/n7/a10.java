// Stands in for the Mobile Ads SDK: holder of the ad client.
package n7;

/**
 * Holds the shared ad client.
 */
public class a10 {
    public static final cf1 b = new cf1();
}
