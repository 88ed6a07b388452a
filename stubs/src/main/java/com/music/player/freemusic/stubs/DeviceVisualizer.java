// Device stand-in for Robolectric: the audio framework's Visualizer limits (see below).
package com.music.player.freemusic.stubs;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * Device stand-in for Robolectric: a device's audio framework reports the Visualizer's capture
 * size range and highest capture rate; Robolectric's own Visualizer shadow leaves these static
 * natives unanswered (null and 0). Values of a typical device. Named in robolectric.properties.
 */
@Implements(Visualizer.class)
public class DeviceVisualizer extends ShadowVisualizer {

    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }
}
