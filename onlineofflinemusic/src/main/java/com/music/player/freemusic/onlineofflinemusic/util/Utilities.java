package com.music.player.freemusic.onlineofflinemusic.util;

import android.util.Log;

public class Utilities {
    /* Function to convert milliseconds time to
        * Timer Format
        * Hours:Minutes:Seconds
        * */
    public static String milliSecondsToTimer(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000*60*60));
        // Takes the remainder within the hour, so minutes stay between 0 and 59.
        int minutes = (int) (milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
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

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }
    /**
     * Same split as milliSecondsToTimer but returns only [h:]m; secondsString is computed and not
     * used. For example 3725000 ms gives "1:2".
     */
    public static String milliSecondsToMinius(long milliseconds){
        String finalTimerString = "";
        String secondsString = "";
        // Convert total duration into time
        int hours = (int) (milliseconds / (1000*60*60));
        int minutes = (int) (milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes;

        // return timer string
        return finalTimerString;
    }

    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public static int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        if (totalSeconds <= 0) {
            return 0;
        }

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;
        Log.d("currentDuration", "currentDuration = " + percentage.intValue());

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     * @param progress -
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }


    /**
     * Values below 1000 print as whole Hz; larger values are rounded to whole kHz. For example 60
     * gives "60 Hz", 14000 gives "14 kHz", and 1500 gives "2 kHz".
     */
    public static String changerTitleNumberHZ(int nunberHZ){
        float numberHZ = (float) nunberHZ;

        float numbermax = numberHZ/1000;
        if(numbermax<1 ){
            return  (int) numberHZ + " Hz";
        }else {
            return (int) (float) Math.round(numbermax) + " kHz";
        }
    }
}
