/*
 * TextView that applies a font from the app's assets in every constructor and always reports
 * itself as focused.
 */
package mobi.zennora.adlibrary.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class WiwiTextView extends TextView {
    public WiwiTextView(Context context) {
        super(context);
        this.setCustomFont(context);
    }

    public WiwiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setCustomFont(context);
    }

    public WiwiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setCustomFont(context);
    }

    private void setCustomFont(Context context) {
        // A new Typeface is created for each instance; a missing asset makes createFromAsset
        // throw.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/mytext.ttf");
        this.setTypeface(typeface);
    }

    @Override
    public boolean isFocused() {
        // TextView checks isFocused when deciding to run marquee scrolling, so returning true lets
        // marquee text scroll without real focus.
        return true;
    }
}
