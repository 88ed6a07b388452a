package com.music.player.freemusic.mp3musicplayerpro.view.fastscrollrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

/**
 * A RecyclerView with a letter index down its right edge. The letters are the sections of an
 * adapter that is a SectionIndexer; touching a letter scrolls to the first row of that section.
 * With no sections (e.g. a short list) no index is shown.
 */
public class AlphabetIndexFastScrollRecyclerView extends RecyclerView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mSections = new String[0];

    public AlphabetIndexFastScrollRecyclerView(Context context) {
        super(context);
        init();
    }

    public AlphabetIndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlphabetIndexFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateSections();
                }
            });
        }
        updateSections();
    }

    /** Reads the sections again from the adapter. */
    public void updateSections() {
        mSections = new String[0];
        if (getAdapter() instanceof SectionIndexer) {
            Object[] sections = ((SectionIndexer) getAdapter()).getSections();
            mSections = new String[sections.length];
            for (int i = 0; i < sections.length; i++) {
                mSections[i] = String.valueOf(sections[i]);
            }
        }
        invalidate();
    }

    public String[] getSections() {
        return mSections;
    }

    private float indexWidth() {
        return 20 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mSections.length == 0) return;
        float step = (float) getHeight() / mSections.length;
        float x = getWidth() - indexWidth() / 2;
        for (int i = 0; i < mSections.length; i++) {
            canvas.drawText(mSections[i], x, step * i + (step + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (inIndex(e)) return true;
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (inIndex(e)) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                int section = (int) (e.getY() / getHeight() * mSections.length);
                scrollToSection(Math.max(0, Math.min(section, mSections.length - 1)));
            }
            return true;
        }
        return super.onTouchEvent(e);
    }

    private boolean inIndex(MotionEvent e) {
        return mSections.length > 0 && e.getX() >= getWidth() - indexWidth();
    }

    /** Scrolls so that the first row of the given section is at the top. */
    public void scrollToSection(int section) {
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }
}
