// Stands in for the Mobile Ads SDK: the reward listener.
package d6;

/**
 * Told through c() that the user earned the reward.
 */
public interface n {
    void c();
}
