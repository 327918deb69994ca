package com.rendalia.batterybooster;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class EnrTextView extends TextView {


    public EnrTextView(Context context) {
        super(context);
    }

    public EnrTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnrTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(Typeface.createFromAsset(getContext()
                .getAssets(), "eurostile.ttf"));
    }
}
