package j$.time;

import j$.time.temporal.TemporalAmount;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.regex.Pattern;

public final class Duration implements TemporalAmount, Comparable, Serializable {
    public static final Duration ZERO = new Duration(0L, 0);
    private final long seconds;
    private final int nanos;

    static {
        BigInteger.valueOf(1000000000L);
        Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?", 2);
    }

    private Duration(long seconds, int nanoOfSecond) {
        this.seconds = seconds;
        this.nanos = nanoOfSecond;
    }

    /**
     * A zero seconds and nanos pair always returns the shared instance ZERO. The private
     * constructor is only reached here and in ZERO's initializer, which is why toString can test
     * zero by identity.
     */
    private static Duration create(long seconds, int nanoOfSecond) {
        if ((seconds | nanoOfSecond) == 0L) {
            return ZERO;
        }
        return new Duration(seconds, nanoOfSecond);
    }

    public static Duration ofNanos(long nanos) {
        long seconds = nanos / 1000000000L;
        // Java's % keeps the sign of the dividend. For nanos = -1 this gives seconds 0 and
        // remainder -1, which the next step turns into seconds -1 and nanos 999999999.
        int nanoAdjustment = (int) (nanos % 1000000000L);
        if (nanoAdjustment < 0) {
            nanoAdjustment = (int) (nanoAdjustment + 1000000000L);
            seconds--;
        }
        return create(seconds, nanoAdjustment);
    }

    public static Duration ofSeconds(long seconds) {
        return create(seconds, 0);
    }

    public static Duration ofMinutes(long minutes) {
        return create(Math.multiplyExact(minutes, 60L), 0);
    }

    public static Duration ofSeconds(long seconds, long nanoAdjustment) {
        return create(Math.addExact(seconds, Math.floorDiv(nanoAdjustment, 1000000000L)), (int) Math.floorMod(nanoAdjustment, 1000000000L));
    }

    public long toNanos() {
        return Math.addExact(Math.multiplyExact(this.seconds, 1000000000L), this.nanos);
    }

    public long toDays() {
        return this.seconds / 86400L;
    }

    public long toHours() {
        return this.seconds / 3600L;
    }

    public long toMinutes() {
        return this.seconds / 60L;
    }

    @Override
    public String toString() {
        if (this == ZERO) {
            return "PT0S";
        }
        long totalSeconds = this.seconds;
        long hoursDur = totalSeconds / 3600L;
        int minsDur = (int) (totalSeconds % 3600L / 60L);
        int secsDur = (int) (totalSeconds % 60L);
        StringBuilder buf = new StringBuilder(24);
        buf.append("PT");
        if (hoursDur != 0L) {
            buf.append(hoursDur);
            buf.append('H');
        }
        if (minsDur != 0) {
            buf.append(minsDur);
            buf.append('M');
        }
        // Returns without writing seconds only when hours or minutes were already written. For
        // example, 3600 seconds gives "PT1H".
        if (secsDur == 0 && this.nanos == 0 && buf.length() > 2) {
            return buf.toString();
        }
        // Here seconds is negative and nanos is positive, so the value shown is seconds + 1 with
        // the fraction flipped. For seconds = -2 and nanos = 500000000 the value is -1.5 and it
        // prints "PT-1.5S". For seconds = -1 the whole part would be 0 and lose its sign, so "-0"
        // is written instead.
        if (secsDur < 0 && this.nanos > 0) {
            if (secsDur == -1) {
                buf.append("-0");
            } else {
                buf.append(secsDur + 1);
            }
        } else {
            buf.append(secsDur);
        }
        if (this.nanos > 0) {
            int pos = buf.length();
            if (secsDur < 0) {
                // Adding to 1000000000, or subtracting from 2000000000, pads the fraction to nine
                // digits behind a leading 1. For nanos = 5000 the digits are 1000005000, which
                // becomes ".000005".
                buf.append(2000000000L - this.nanos);
            } else {
                buf.append(this.nanos + 1000000000L);
            }
            // strip trailing zeros of the fraction, then turn the leading digit into the decimal point
            while (buf.charAt(buf.length() - 1) == '0') {
                buf.setLength(buf.length() - 1);
            }
            buf.setCharAt(pos, '.');
        }
        return buf.append('S').toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Duration)) {
            return false;
        }
        Duration other = (Duration) obj;
        return this.seconds == other.seconds && this.nanos == other.nanos;
    }

    public long getSeconds() {
        return this.seconds;
    }

    @Override
    public int hashCode() {
        return this.nanos * 51 + (int) (this.seconds ^ this.seconds >>> 32);
    }

    @Override
    public int compareTo(Object otherDuration) {
        Duration other = (Duration) otherDuration;
        int cmp = Long.compare(this.seconds, other.seconds);
        if (cmp != 0) {
            return cmp;
        }
        // nanos is always below 1000000000, so this subtraction cannot overflow.
        return this.nanos - other.nanos;
    }

    public boolean isZero() {
        return (this.seconds | this.nanos) == 0L;
    }
}
