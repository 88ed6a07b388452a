package com.music.player.freemusic.mp3musicplayerpro.util;

import android.util.Log;

public class Utilities {
    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     */
    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The remainder by one hour leaves minutes from 0 to 59. For example, 3,725,000 ms gives 1
        // hour, 2 minutes and 5 seconds, which prints as "1:" + "02" + ":05" = "1:02:05".
        int minutes = (int) (milliseconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if(hours > 0){
            // Minutes are zero-padded after hours, so a whole-hour value shows as "1:02:05".
            finalTimerString = hours + ":";
            if(minutes < 10){
                finalTimerString = finalTimerString + "0";
            }
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }


    /**
     * Returns only hours and whole minutes, such as "1:02" for 3,725,000 ms. The seconds are
     * computed, but they are not part of the result.
     */
    public static String milliSecondsToMinius(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
            if(minutes < 10){
                finalTimerString = finalTimerString + "0";
            }
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes;

        return finalTimerString;
    }

    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public static int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = (double) 0;
        // Both durations are cut to whole seconds before dividing, so sub-second progress is
        // dropped. A totalDuration below 1000 gives 0.
        Double currentSeconds = (double) (int) (currentDuration/1000);
        Double totalSeconds =   (double) (int) (totalDuration/1000);
        if (totalSeconds <= 0) {
            return 0;
        }

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;
        Log.d("currentDuration", "currentDuration = " +  percentage.intValue());

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     * @param progress      -
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // totalDuration is cut to whole seconds first. For example, progress 50 of 125,500 ms
        // gives 62 s, which returns 62,000.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }


    public static String changerTitleNumberHZ(int num){
        // Values of 1000 Hz and above are rounded to whole kHz. For example, 1500 gives "2 kHz"
        // and 999 gives "999 Hz".
        float kz = (float)num/1000f;
        if (kz<1){
            return (int)num + " Hz";
        }else{
            return (int)(Math.round(kz)) + " kHz";
        }
    }
}
