package com.music.player.freemusic.onlineofflinemusic.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The time formatting of the players' clocks and the seek bar's scale. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void timerShowsMinutesAndPaddedSecondsAndHoursWhenThereAreAny() {
        assertEquals("0:00", Utilities.milliSecondsToTimer(0));
        assertEquals("0:09", Utilities.milliSecondsToTimer(9_999));
        assertEquals("1:05", Utilities.milliSecondsToTimer(65_000));
        assertEquals("59:59", Utilities.milliSecondsToTimer(3_599_000));
        assertEquals("1:02:05", Utilities.milliSecondsToTimer(3_725_000));
    }

    @Test
    public void seekBarPercentTurnsIntoWholeSecondsAndBack() {
        assertEquals(25, Utilities.getProgressPercentage(10_000, 40_000));
        assertEquals(33, Utilities.getProgressPercentage(10_999, 30_500));
        assertEquals(20_000, Utilities.progressToTimer(50, 40_000));
        assertEquals(12_000, Utilities.progressToTimer(33, 37_500));
    }
}
