/*
 * The one-argument constructor leaves mCurrentTime null and progress 0, so code reading those must
 * know which constructor made the event.
 */
package com.music.player.freemusic.onlinemp3player.util;

public class MessageEvent
        //event holding a message and, optionally, the current playback time and progress
{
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
     * Fields are public, so the getters and direct access return the same values.
     */
    public MessageEvent(String message, String mCurrentTime,int progress) {
        this.mMessage = message;
        this.mCurrentTime = mCurrentTime;
        this.progress = progress;
    }

    public String getmCurrentTime() {
        return mCurrentTime;
    }
    public int getmProgress() {
        return progress;
    }
}
