/*
 * Event object carrying either a text message or playback times with a progress value.
 */
package com.music.player.freemusic.freemusicplayer.util;

public class MessageEvent {

    public String mMessage;

    public String getMessage() {
        return mMessage;
    }
    public String mCurrentTime;
    public int progress;


    public MessageEvent(String message) {
        mMessage = message;
    }

    /**
     * currentTime goes into mMessage and totalTime into mCurrentTime, so the getters return them
     * that way.
     */
    public MessageEvent(String currentTime, String totalTime, int totalProgress) {
        this.mMessage = currentTime;
        this.mCurrentTime = totalTime;
        this.progress = totalProgress;}

    public String getmCurrentTime() {
        return mCurrentTime;
    }

    public int getmProgress() {
        return progress;
    }
}
