package com.rendalia.batterybooster.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.batterybooster.R;

import unnamed.FinishCallBack;

public class BatteryGiftBox extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private ImageView mainImage;
    private Button callToActionButton;
    private ImageView iconImage;
    private RatingBar ratingBar;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout fbIconLayout;
    private ImageView closeButton;
    private RelativeLayout cardLayout;
    private LinearLayout iconLayout;
    private RelativeLayout imageLayout;

    public BatteryGiftBox(Context context, final AttributeSet attrs) {

        super(context, attrs);

        this.context = context;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.view_battery_gift_box, null);
        addView(view);

        initViews(view);
    }

    private void initViews(View view) {
        mainImage = (ImageView) view.findViewById(R.id.image);
        iconImage = (ImageView) view.findViewById(R.id.icon);
        titleText = (TextView) view.findViewById(R.id.title);
        subtitleText = (TextView) view.findViewById(R.id.subtitle);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        callToActionButton = (Button) view.findViewById(R.id.btCallToAction);
        fbIconLayout = (LinearLayout) view.findViewById(R.id.fbIcon);
        closeButton = (ImageView) view.findViewById(R.id.ivCross);
        iconLayout = (LinearLayout) view.findViewById(R.id.iconLayout);
        imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
        cardLayout = (RelativeLayout) view.findViewById(R.id.cardLayout);
        closeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCross:
                if (finishCallBack != null) {
                    finishCallBack.onClose();
                }
                break;
            default:
        }

    }

    private FinishCallBack finishCallBack;

    public void setFinishCallBack(FinishCallBack finishCallBack) {
        this.finishCallBack = finishCallBack;
    }
}
