/*
 * A TextView whose typeface is loaded from a font file under assets/fonts, named by its XML
 * attribute. The constructors that receive attributes pass them to init. The code-only constructor
 * passes null, so that view keeps its default typeface.
 */
package com.music.player.freemusic.onlineofflinemusic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.music.player.freemusic.onlineofflinemusic.R;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomTextView(Context context) {
        super(context);
        // With null, init skips the attribute lookup completely.
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray a=getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);

            // first styleable attribute holds the font file name under assets/fonts
            String fontName = a.getString(0);

            if (fontName!=null) {
                // The attribute value is appended to "fonts/", so a value of "a.ttf" loads
                // assets/fonts/a.ttf.
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            }
            // recycle() hands the TypedArray back for reuse, so it must come after the font name
            // is read.
            a.recycle();
        }
    }
}
