// Stands in for the Mobile Ads SDK: the full-screen content callback.
package d6;

import a7.q_2;

/**
 * Told about a full-screen ad: a() dismissed, c(error) failed to show, e() shown.
 */
public abstract class c {
    public void a() {
    }

    public void c(q_2 error) {
    }

    public void e() {
    }
}
