/*
 * Checks the duration text and percentage helpers with worked values. 3,725,000 ms is 1 h 2 min 5
 * s, shown as 1:2:05 with only the seconds padded. 30,500 of 120,000 ms counts as 30 of 120 s,
 * giving 25.
 */
package app.binding.adapters;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The player's time labels and progress rest on these conversions. */
public class TimeUtilsTest {
    @Test
    public void durationsShowHoursOnlyWhenPresentAndPadSeconds() {
        assertEquals("0:05", TimeUtils.formatDuration(5_000));
        assertEquals("12:34", TimeUtils.formatDuration(754_000));
        assertEquals("1:2:05", TimeUtils.formatDuration(3_725_000));
        assertEquals("07", TimeUtils.padTwoDigits(7));
        assertEquals("12", TimeUtils.padTwoDigits(12));
    }

    @Test
    public void percentagesWorkInWholeSeconds() {
        assertEquals(25, TimeUtils.percentage(30_500, 120_000));
        assertEquals(6_000, TimeUtils.percentOf(50, 12_345));
    }
}
