/*
 * A plain event holding a message string, optionally with a current-time string and a progress
 * int; the one-argument constructor leaves the time null and the progress 0.
 */
package com.music.player.freemusic.musicboxaudioplayer.util;

public class MessageEvent {

    public String mMessage;
    public String mCurrentTime;
    public int progress;
    public MessageEvent(String message) {

        mMessage = message;
    }
    public String getMessage() {
        return mMessage;
    }

    public MessageEvent(String message, String currentTime, int progress) {

        mMessage = message;
        this.mCurrentTime = currentTime;
        this.progress = progress;

    }

    public String getmCurrentTime() {
        return mCurrentTime;
    }

    public int getmProgress() {
        return progress;
    }
}
