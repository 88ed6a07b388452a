package com.music.player.freemusic.mp3musicplayerpro.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The times and progress the player screens show. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void timesAreMinutesAndTwoDigitSecondsWithHoursWhenThereAreAny() {
        assertEquals("0:05", Utilities.milliSecondsToTimer(5000));
        assertEquals("1:05", Utilities.milliSecondsToTimer(65000));
        assertEquals("1:02:05", Utilities.milliSecondsToTimer(3725000));
        assertEquals("1:05", Functions.convertDuration(65000));
        assertEquals("1:02:05", Functions.convertDuration(3725000));
    }

    @Test
    public void progressIsAPercentOfWholeSecondsAndMapsBackToAPosition() {
        assertEquals(50, Utilities.getProgressPercentage(20000, 40000));
        assertEquals(33, Utilities.getProgressPercentage(10999, 30000));
        assertEquals(0, Utilities.getProgressPercentage(5000, 0));
        assertEquals(20000, Utilities.progressToTimer(50, 40000));
        assertEquals(12000, Utilities.progressToTimer(40, 30999));
    }
}
