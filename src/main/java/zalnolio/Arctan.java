/*
 * Computes the arctangent of a double, in radians, by folding the argument into a small range and
 * evaluating a rational polynomial there. The public atan method picks the range and calls the
 * static core, and instances hold no state.
 */
package zalnolio;

public final class Arctan {
    // rational approximation of atan for small arguments
    private static double atanCore(double x) {
        double x2 = x * x;
        double ratio = ((((16.15364129822302 * x2 + 268.42548195503974) * x2 + 1153.029351540485) * x2
                + 1780.406316433197) * x2 + 896.7859740366387);
        ratio /= (((((x2 + 58.95697050844462) * x2 + 536.2653740312153) * x2 + 1666.7838148816338) * x2
                + 2079.33497444541) * x2 + 896.7859740366387);
        ratio *= x;
        return ratio;
    }

    public final double atan(double d) {
        if (d < 0.0D)
            return -atan(-d);
        if (d < 0.41421356237309503D)
            return atanCore(d);
        // Large arguments use atan(d) = pi/2 − atan(1/d), and the middle band uses pi/4 +
        // atan((d−1)/(d+1)), so the core only sees magnitudes below about 0.414.
        if (d > 2.414213562373095D)
            return (-atanCore(1.0D / d) + 1.5707963267948966D);
        else
            return (0.78539816339744828D + atanCore((d - 1.0D) / (d + 1.0D)));
    }
}
