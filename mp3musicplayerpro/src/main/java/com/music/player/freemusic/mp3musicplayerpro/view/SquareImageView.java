package com.music.player.freemusic.mp3musicplayerpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int width, final int height){
        super.onMeasure(width, height);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
