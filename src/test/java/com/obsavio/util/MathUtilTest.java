package com.obsavio.util;

import junit.framework.TestCase;

/**
 * The common rate that waves of one recording are synchronized on.
 */
public class MathUtilTest extends TestCase {

    public void testGcdWithZero() {
        assertEquals(5, MathUtil.gcd(0, 5));
        assertEquals(6, MathUtil.gcd(new int[] { 12, 0, 18 }, 0, 3));
        assertEquals(36, MathUtil.lcm(12, 18));
    }
}
