/*
 * Floating-point comparisons and rounding that treat values within epsilon of each other as equal.
 */
package cz.tordara.common.chart.utils;

public abstract class MathUtils {
    public static boolean equals(double x, double y, double epsilon) {
        return Math.abs(y - x) < epsilon;
    }

    /**
     * True when x is below y or above it by less than epsilon.
     */
    public static boolean isLower(double x, double y, double epsilon) {
        return (x - y) < epsilon;
    }

    /**
     * True when x is above y or below it by less than epsilon.
     */
    public static boolean isHigher(double x, double y, double epsilon) {
        return (y - x) < epsilon;
    }

    /**
     * A value just above an integer rounds down to it. With epsilon 1e-6, 3.0000001 gives prevCeil
     * = ceil(2.0000001) = 3, which matches, so the result is 3 and not 4.
     */
    public static double ceil(double value, double epsilon) {
        double nextCeil = Math.ceil(value);
        double prevCeil = Math.ceil(value - 1);

        if (equals(value, prevCeil, epsilon)) {
            return prevCeil;
        } else {
            return nextCeil;
        }
    }

    /**
     * The mirror of ceil: with epsilon 1e-6, 2.9999999 gives nextFloor = 3, which matches, so the
     * result is 3 and not 2.
     */
    public static double floor(double value, double epsilon) {
        double prevFloor = Math.floor(value);
        double nextFloor = Math.floor(value + 1);

        if (equals(value, nextFloor, epsilon)) {
            return nextFloor;
        } else {
            return prevFloor;
        }
    }
}
