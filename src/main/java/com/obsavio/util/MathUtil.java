/*
 * Integer greatest common divisor and least common multiple for pairs and array ranges, plus
 * division that rounds up.
 */
package com.obsavio.util;

public final class MathUtil {

    /**
     * Divides before multiplying to keep the intermediate small: lcm(4, 6) is 4 / 2 * 6 = 12. Two
     * zeros throw ArithmeticException, since gcd(0, 0) is 0.
     */
    public static int lcm(final int val1, final int val2) {
        return val1 / MathUtil.gcd(val1, val2) * val2;
    }

    /**
     * Euclid's method: gcd(12, 18) becomes gcd(18, 12), then gcd(12, 6), then gcd(6, 0) = 6.
     */
    public static int gcd(final int val1, final int val2) {
        if (val2 == 0)
            return Math.abs(val1);

        return MathUtil.gcd(val2, val1 % val2);
    }

    public static int lcm(final int vals[], final int start, final int length) {
        int lcm = 1;
        // Runs from start while i < length, so length acts as an end index.
        for (int i = start; i < length; i++)
            lcm = MathUtil.lcm(lcm, vals[i]);
        return lcm;
    }

    public static int gcd(final int vals[], final int start, final int length) {
        int gcd = vals[start];
        for (int i = start + 1; i < length; i++)
            gcd = MathUtil.gcd(gcd, vals[i]);
        return gcd;
    }

    public static int ceilDivide(final long dividend, final long divisor) {
        int result = (int) (dividend / divisor);
        // Adds one only for a positive remainder: 7 / 2 gives 3 + 1 = 4.
        if (dividend % divisor > 0)
            result++;
        return result;
    }

}
