/*
 * TextView whose two-argument setTypeface swaps in a font loaded from the app's bundled assets.
 */
package com.rendalia.batterybooster;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class EurostileTextView extends TextView {


    public EurostileTextView(Context context) {
        super(context);
    }

    public EurostileTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EurostileTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setTypeface(Typeface tf, int style) {
        // Both tf and style are ignored; each call reads the asset again and passes it to the
        // one-argument setter.
        super.setTypeface(Typeface.createFromAsset(getContext()
                .getAssets(), "eurostile.ttf"));
    }
}
