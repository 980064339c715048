package j$.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DurationTest {
    @Test
    public void printsAndComparesDurations() {
        assertEquals("PT1H30M", Duration.ofMinutes(90).toString());
        assertEquals("PT-0.000000001S", Duration.l(-1).toString());
        assertEquals(Duration.l(4_999_999_999L), Duration.s(5, -1));
        assertTrue(Duration.n(1).compareTo(Duration.l(999_999_999)) > 0);
        assertTrue(Duration.n(-1).compareTo(Duration.a) < 0);
    }

    @Test
    public void nanosPastTheLongRangeThrow() {
        assertEquals(-1_500_000_000L, Duration.s(-2, 500_000_000).C());
        assertThrows(ArithmeticException.class, () -> Duration.n(Long.MAX_VALUE / 1_000_000_000L + 1).C());
        assertThrows(ArithmeticException.class, () -> Duration.ofMinutes(Long.MAX_VALUE));
    }
}
