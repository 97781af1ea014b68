// Stands in for the Mobile Ads SDK: the banner ad size.
package d6;

/**
 * A banner size in dp: a width, b height; d marks an adaptive size.
 */
public class f_2 {
    /** The standard 320x50 banner. */
    /** The invalid size, for an unknown screen height. */
    public static final f_2 q = new f_2(0, 0);

    public final int a;
    public final int b;
    public boolean d;

    public f_2(int width, int height) {
        a = width;
        b = height;
    }
}
