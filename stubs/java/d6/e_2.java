// Stands in for the Mobile Ads SDK: the ad request and its builder.
package d6;

/**
 * An ad request, built from {@link a_2}. The stand-in server answers at once, so it reads nothing from it.
 */
public class e_2 {
    public e_2(a_2 builder) {
    }

    /** Request builder; b() builds. */
    public static class a_2 {
        public final Options a = new Options();

        public e_2 b() {
            return new e_2(this);
        }
    }

    /** Request options; l is the load timeout in milliseconds. */
    public static class Options {
        public int l;
    }
}
