/*
 * Checks Duration's ISO-8601 text, normalisation of negative nanos, ordering, and that conversions
 * past the long range throw ArithmeticException.
 */
package j$.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DurationTest {
    @Test
    public void printsAndComparesDurations() {
        assertEquals("PT1H30M", Duration.ofMinutes(90).toString());
        assertEquals("PT-0.000000001S", Duration.ofNanos(-1).toString());
        // ofSeconds(5, -1) normalises to 4 s plus 999,999,999 ns, which is 4,999,999,999 ns.
        assertEquals(Duration.ofNanos(4_999_999_999L), Duration.ofSeconds(5, -1));
        assertTrue(Duration.ofSeconds(1).compareTo(Duration.ofNanos(999_999_999)) > 0);
        assertTrue(Duration.ofSeconds(-1).compareTo(Duration.ZERO) < 0);
    }

    @Test
    public void nanosPastTheLongRangeThrow() {
        // -2 s plus 0.5 s is -1.5 s, which is -1,500,000,000 ns.
        assertEquals(-1_500_000_000L, Duration.ofSeconds(-2, 500_000_000).toNanos());
        // One second past Long.MAX_VALUE / 1e9 seconds overflows a long count of nanoseconds.
        assertThrows(ArithmeticException.class, () -> Duration.ofSeconds(Long.MAX_VALUE / 1_000_000_000L + 1).toNanos());
        assertThrows(ArithmeticException.class, () -> Duration.ofMinutes(Long.MAX_VALUE));
    }
}
