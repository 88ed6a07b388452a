/*
 * Carries a message and, for progress updates, the current time text and an integer progress; the
 * constructors set them and the getters read them.
 */
package com.music.player.freemusic.mp3musicplayerpro.util;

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

    /**
     * Used when the current time and progress are known; the one-argument form leaves them null
     * and 0.
     */
    public MessageEvent(String message, String mCurrentTime, int progress) {
        this.mMessage = message;
        this.mCurrentTime =  mCurrentTime;
        this.progress = progress;
    }

    public String getmCurrentTime() {
        return mCurrentTime;
    }
    public int getmProgress() {
        return progress;
    }

}
