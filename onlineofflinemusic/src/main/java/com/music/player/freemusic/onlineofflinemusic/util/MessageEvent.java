/*
 * Value object carrying a message string, with an optional current-time string and progress value;
 * the one-argument constructor leaves the time null and progress 0.
 */
package com.music.player.freemusic.onlineofflinemusic.util;

public class MessageEvent {

    public String mMessage,mCurrentTime;
    public int progress;

    public MessageEvent(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
    public MessageEvent(String message, String currentTime,int progress) {
        mMessage = message;
        mCurrentTime = currentTime;
        this.progress= progress;
    }
    public String getmCurrentTime() {
        return mCurrentTime;
    }
    public int getmProgress() {
        return progress;
    }
}
