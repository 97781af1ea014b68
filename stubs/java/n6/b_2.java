// Stands in for the Mobile Ads SDK: the full-screen ad load callback.
package n6;

import d6.k_2;

/**
 * Told about a load: d(ad) loaded, b(error) failed.
 */
public abstract class b_2 {
    public void d(Object ad) {
    }

    public void b(k_2 error) {
    }
}
