/*
 * A value object that carries a message string, optionally with a current-time text and an integer
 * progress. All its fields are public and mutable.
 */
package com.music.player.freemusic.hdmusicplayerplus.util;

public  class MessageEvent {
    public String mCurrentTime;
    public String mMessage;
    public int progress;

    /**
     * Leaves mCurrentTime null and progress 0.
     */
    public MessageEvent(String message) {
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public MessageEvent(String message, String mCurrentTime,int progress) {
        this.mMessage = message;
        this.mCurrentTime = mCurrentTime;
        this.progress=progress;
    }

    public String getmCurrentTime() {
        return mCurrentTime;
    }
    public int getmProgress() {
        return progress;
    }
}
