package com.music.player.freemusic.onlineofflinemusic.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars around a circle that follow the waveform of an audio session: one bar for each
 * captured sample group, its length from the sample's loudness.
 */
public class CircleBarVisualizer extends View {
    private static final int BARS = 60;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Visualizer mVisualizer;
    private byte[] mBytes;

    public CircleBarVisualizer(Context context) {
        super(context);
        init();
    }

    public CircleBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /** Captures the waveform of the given audio session (a MediaPlayer's audio session id). */
    public void setPlayer(int audioSessionId) {
        release();
        mVisualizer = new Visualizer(audioSessionId);
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                mBytes = bytes;
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        mVisualizer.setEnabled(true);
    }

    public void release() {
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBytes == null || mBytes.length == 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.64f;
        float room = Math.min(cx, cy) - radius;
        int step = Math.max(1, mBytes.length / BARS);
        for (int i = 0; i < BARS; i++) {
            int sample = mBytes[Math.min(i * step, mBytes.length - 1)] & 0xff;
            float length = Math.abs(sample - 128) / 128f * room;
            double angle = 2 * Math.PI * i / BARS;
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            canvas.drawLine(cx + radius * cos, cy + radius * sin,
                    cx + (radius + length) * cos, cy + (radius + length) * sin, mPaint);
        }
    }
}
