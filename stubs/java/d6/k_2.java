// Stands in for the Mobile Ads SDK: the load error.
package d6;

/**
 * Why a load failed.
 */
public class k_2 {
    private final String message;

    public k_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
