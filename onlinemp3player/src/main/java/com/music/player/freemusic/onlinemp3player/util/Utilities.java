package com.music.player.freemusic.onlinemp3player.util;

import android.util.Log;

public class Utilities {

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     */
    /* Sử dụng để chuyển đổi định dạng từ mini giây sang giờ phút giây */
    // Hàm này sẽ trả về chuỗi thời gian (Ví dụ: 1:30:52 1:20:50)
    public static String milliSecondsToTimer(long milliseconds) {
        // Builds "m:ss", or "h:mm:ss" once an hour is reached, so 3723000 ms gives "1:02:03".
        String finalTimerString = "";
        String secondsString = "";

        // Chuyển đổi tổng giờ
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // Chuyển đổi sau khi trừ giờ và tổng phút
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        // Chuyển đổi sau khi ghép phút thừa vào giây
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":" + (minutes < 10 ? "0" : "");
        }

        // Pads to two digits so that 65000 ms reads "1:05" and not "1:5".
        if (seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes+":"+ secondsString;

        // tra ve chuoi thoi gian
        return finalTimerString;
    }



    /**
     * Function to get Progress percentage
     *
     * @param currentDuration
     * @param totalDuration
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        // Both values are truncated to whole seconds first, so 1999 ms counts as 1 s.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        if (totalSeconds <= 0) {
            return 0;
        }

        // chuyển đổi miligiây -> giây bằng cách lấy mini giây chia 1000 rồi ép kiểu (int)

        // calculate the percentage
        // Tính toán theo phần trăm
        percentage = (((double) currentSeconds / totalSeconds) * 100);
        Log.d("currentDuration","currentDuration = "+ percentage.intValue());
        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     *
     * @param progress      -
     * @param totalDuration returns current duration in milliseconds
     */
    /* Sử dụng để chuyển đổi seekbar */
    // Hàm này sẽ trả về số mini giây tương ứng với vị trí trên SeekBar
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // Dividing first drops the sub-second part, so the result is always a whole number of
        // seconds: progress 50 of 5500 ms gives 2000 ms.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
