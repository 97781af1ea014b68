// Stands in for the Mobile Ads SDK: the ad client.
package n7;

/**
 * The ad client held by {@link a10#b}.
 */
public class cf1 {
}
