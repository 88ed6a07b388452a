package com.music.player.freemusic.musicboxaudioplayer.util;

import com.music.player.freemusic.musicboxaudioplayer.PlayerTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The times the now-playing screen, its seek bar and the details dialog show. */
public class UtilitiesTest extends PlayerTestBase {

    @Test
    public void timesShowMinutesAndTwoDigitSecondsWithHoursOnlyFromAnHour() {
        assertEquals("0:00", Utilities.milliSecondsToTimer(0));
        assertEquals("0:05", Utilities.milliSecondsToTimer(5999));
        assertEquals("1:05", Utilities.milliSecondsToTimer(65000));
        assertEquals("1:02:05", Utilities.milliSecondsToTimer(3725000));
        assertEquals("0:05", Functions.convertDuration(5000));
        assertEquals("1:02:05", Functions.convertDuration(3725000));
    }

    @Test
    public void seekBarProgressAndPositionConvertInWholeSeconds() {
        assertEquals(25, Utilities.getProgressPercentage(30500, 120000));
        assertEquals(60, Utilities.getProgressPercentage(3000, 5000));
        assertEquals(30000, Utilities.progressToTimer(25, 120500));
        assertEquals(3000, Utilities.progressToTimer(60, 5000));
    }
}
