package com.music.player.freemusic.hdmusicplayerplus.util;

import com.music.player.freemusic.hdmusicplayerplus.PlayerTestBase;

import org.junit.Test;

import static org.junit.Assert.*;

public class UtilitiesTest extends PlayerTestBase {

    @Test
    public void timesShowMinutesWithTwoDigitSecondsAndHoursOnlyWhenThere() {
        assertEquals("0:00", Utilities.milliSecondsToTimer(0));
        assertEquals("0:05", Utilities.milliSecondsToTimer(5999));
        assertEquals("1:05", Utilities.milliSecondsToTimer(65000));
        assertEquals("59:59", Utilities.milliSecondsToTimer(3599000));
        assertEquals("1:02:03", Utilities.milliSecondsToTimer(3723000));
        assertEquals("1:02:03", Functions.convertDuration(3723000));
    }

    @Test
    public void progressIsAPercentageOfWholeSecondsAndSeeksBackToWholeSeconds() {
        assertEquals(0, Utilities.getProgressPercentage(0, 5000));
        assertEquals(40, Utilities.getProgressPercentage(2999, 5000));
        assertEquals(100, Utilities.getProgressPercentage(5000, 5000));
        assertEquals(4000, Utilities.progressToTimer(80, 5000));
        assertEquals(2000, Utilities.progressToTimer(50, 5500));
        assertEquals(0, Utilities.progressToTimer(0, 5000));
    }
}
