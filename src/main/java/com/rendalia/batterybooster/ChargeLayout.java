/*
 * Holds an ad frame, a second ad layout and a bubble layout, found by id when inflation finishes;
 * the bubble methods toggle the bubble and need that lookup done first, since the fields stay null
 * until then.
 */
package com.rendalia.batterybooster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rendalia.batterybooster.bubble.BubbleLayout;

public class ChargeLayout extends FrameLayout {
    FrameLayout adView;
    BubbleLayout bubbleLayout;
    RelativeLayout admobAdLayout;

    public ChargeLayout(Context context) {
        super(context);
        init(context);
    }



    public ChargeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void showBubble() {
        bubbleLayout.setVisibility(VISIBLE);
    }

    public void init(Context context) {

    }


    public void hideBubble() {
        bubbleLayout.setVisibility(INVISIBLE);
    }

    /**
     * An ad counts as hidden when it is GONE or INVISIBLE; if either ad is VISIBLE, the bubble is
     * left as it was, not hidden.
     */
    public void showBubbleIfAdsHidden() {
        if (adView.getVisibility() != VISIBLE && admobAdLayout.getVisibility() != VISIBLE)
            bubbleLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adView = (FrameLayout) findViewById(R.id.charge_ad_view);
        bubbleLayout = (BubbleLayout) findViewById(R.id.charge_bubble_layout);
        admobAdLayout = (RelativeLayout) findViewById(R.id.charge_admob_ad);
    }

}
