package com.music.player.freemusic.freemusicplayer;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * The Visualizer as a device has it: Robolectric's shadow leaves the static capture limits (native
 * on the device) unanswered, so this gives a phone's: capture sizes 128 to 1024, at most 20 Hz.
 */
@Implements(Visualizer.class)
public class ShadowDeviceVisualizer extends ShadowVisualizer {

    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }
}
