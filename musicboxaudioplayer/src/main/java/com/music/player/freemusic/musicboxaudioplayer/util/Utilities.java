/*
 * Converts playback positions between milliseconds, display strings and 0 to 100 seek-bar
 * progress, and labels frequencies in Hz or kHz. getProgressPercentage and progressToTimer act as
 * rough inverses. Both drop sub-second parts and truncate, so a round trip may not return the
 * exact starting position.
 */
package com.music.player.freemusic.musicboxaudioplayer.util;

import android.util.Log;

public class Utilities {
    /**
     * Formats as [h:]m:ss; hours appear only when at least one, and minutes are zero-padded after
     * them. Example: 3725000 ms gives "1:02:05", 65000 ms gives "1:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";


        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":";
            if (minutes < 10) {
                finalTimerString = finalTimerString + "0";
            }
        }


        // Seconds are always two digits, so 5 s becomes "05".
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * Same split as milliSecondsToTimer but returns only [h:]m; secondsString is computed and then
     * not used. Example: 3725000 ms gives "1:02".
     */
    public static String milliSecondsToMinius(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";


        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":";
            if (minutes < 10) {
                finalTimerString = finalTimerString + "0";
            }
        }


        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes;
        return finalTimerString;
    }

    /**
     * Both durations are truncated to whole seconds first. Example: 30500 of 120000 ms gives
     * 30/120, so 25. A total under 1000 ms gives 0.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        if (totalSeconds <= 0) {
            return 0;
        }
        percentage = (((double) currentSeconds) / totalSeconds) * 100;
        // Logs the truncated percentage on every call, which can be frequent while a seek bar
        // updates.
        Log.d("currentDuration", "currentDuration = " + percentage.intValue());
        return percentage.intValue();
    }

    /**
     * Maps a 0 to 100 progress value back to milliseconds. The total and the result are each
     * truncated to whole seconds: progress 25 of 125500 ms gives 125 s, then 31.25 truncated to
     * 31, returning 31000.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }

    /**
     * Below 1000 the value prints as whole Hz; from 1000 up it is divided by 1000 and rounded to
     * the nearest kHz, so 999 gives "999 Hz" and 1500 gives "2 kHz".
     */
    public static String changerTitleNumberHZ(int value) {
        float nuumber = (float) value;
        float HZ = (float) value / 1000;
        if (HZ < 1) {
            return ((int) nuumber) + " Hz";
        } else {
            // Math.round on a float already yields an int; the Float wrap and unwrap leave that
            // value unchanged.
            int roundHZ = (int) Float.valueOf(Math.round(HZ)).floatValue();
            return roundHZ + " kHz";
        }

    }
}
