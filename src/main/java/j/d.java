package j$.time;

/** Exact long arithmetic for Duration. */
public final class d {
    private d() {
    }

    /** Multiplies, throwing ArithmeticException on overflow. */
    public static long G(long a, long b) {
        return Math.multiplyExact(a, b);
    }

    /** Adds, throwing ArithmeticException on overflow. */
    public static long D(long a, long b) {
        return Math.addExact(a, b);
    }

    /** Divides, rounding towards negative infinity. */
    public static long F(long a, long b) {
        return Math.floorDiv(a, b);
    }

    /** The remainder that goes with {@link #F}: it has the sign of the divisor. */
    public static long E(long a, long b) {
        return Math.floorMod(a, b);
    }
}
