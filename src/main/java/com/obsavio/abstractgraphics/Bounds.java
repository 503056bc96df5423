/*
 * Mutable rectangle whose public fields are overwritten in place by setAll, copy and reset.
 */
package com.obsavio.abstractgraphics;

public class Bounds {
    public int x, y, width, height;

    public Bounds() {
    }

    public Bounds(int x, int y, int width, int height) {
        setAll(x, y, width, height);
    }

    /**
     * Returns this so that construction and updates can be chained.
     */
    public Bounds setAll(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public void copy(Bounds other) {
        setAll(other.x, other.y, other.width, other.height);
    }

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Bounds))
            return false;
        final Bounds other = (Bounds) obj;
        return other.x == x
                && other.y == y
                && other.width == width
                && other.height == height;
    }

    /**
     * The test is half-open: the left and top edges are inside, the right and bottom edges are
     * not. For x=0 and width=10, point 9 is inside and 10 is outside. A width or height of zero or
     * less contains no point.
     */
    public boolean contains(int pointX, int pointY) {
        return pointX >= x && pointY >= y
                && pointX < x + width && pointY < y + height;
    }

    public String toString() {
        return "x=" + x
                + " y=" + y
                + " w=" + width
                + " h=" + height;
    }

    public void reset() {
        setAll(0, 0, 0, 0);
    }

}
