/*
 * Settings screen with a fast-charge checkbox and a low-battery notice popup. The checkbox starts
 * from the boolean is_never_show stored under boost_pref_key, and each change calls
 * BatteryService.setAuthorized with the opposite of the checked state. Tapping the low-battery
 * item opens a popup whose three checkboxes act as a single choice and save charge_notice_mode as
 * never, 10 or 20. onCreate must call initViews before setupListeners, because every listener uses
 * the views and popup that initViews looks up.
 */
package com.rendalia.batterybooster;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import unnamed.DebugLog;
import unnamed.PrefUtils;
import unnamed.EventManager;

public class SettingActivity extends Activity {
    CheckBox fastChargeCheckBox;

    ViewGroup itemParentLayout;
    View lowBatteryItem;
    /**
     * Created once in initViews and reused on every tap of the low-battery item; onDestroy
     * dismisses it.
     */
    private PopupWindow noticePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_activity_setting);
        initViews();
        setupListeners();
    }

    private void initViews() {
        fastChargeCheckBox = (CheckBox) findViewById(R.id.checkbox_fast_charge);
        lowBatteryItem = findViewById(R.id.setting_item_battery_low_linearlayout);
        boolean chargeValue = PrefUtils.getBoolean(getApplicationContext(), "boost_pref_key", "is_never_show", false);
        // The initial state is set here, before setupListeners attaches the change listener, so
        // startup neither calls BatteryService.setAuthorized nor dispatches the check event.
        fastChargeCheckBox.setChecked(chargeValue);
        noticePopup = new PopupWindow(getApplicationContext());
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.charge_settting_notification_layout, null);
        noticePopup.setContentView(view);
        noticePopup.setWidth((int) getApplicationContext().getResources().getDimension(R.dimen.charge_popwindows_witdh));
        noticePopup.setHeight((int) getApplicationContext().getResources().getDimension(R.dimen.charge_popwindows_height));
        itemParentLayout = (ViewGroup) findViewById(R.id.charge_item_parent_layout);
        View topLine = findViewById(R.id.charge_setting_topline);
        // Defaults to true, so the fast-charge row and its top line show unless the caller passes
        // showclosebutton as false.
        boolean ifShowCloseButton = getIntent().getBooleanExtra("showclosebutton", true);
        if (ifShowCloseButton) {
            topLine.setVisibility(View.VISIBLE);
            itemParentLayout.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
            itemParentLayout.setVisibility(View.GONE);
        }

    }

    private void setupListeners() {

        fastChargeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking dispatches newwifichargecheck and passes false; unchecking passes true.
                // This also runs when a tap on itemParentLayout toggles the box.
                if (isChecked) {
                    EventManager.getInstance().dispatchEvent("newwifichargecheck", null, null, null);
                    BatteryService.setAuthorized(getApplicationContext(), false);
                }else {
                    BatteryService.setAuthorized(getApplicationContext(), true);
                }
            }
        });
        lowBatteryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transparent background together with setOutsideTouchable lets a touch
                // outside the popup dismiss it.
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                noticePopup.setBackgroundDrawable(colorDrawable);
                noticePopup.setOutsideTouchable(true);
                // A negative y offset of a third of the item height pulls the popup up over the
                // item; for example, a 90 px item gives an offset of -30.
                noticePopup.showAsDropDown(lowBatteryItem, 0, -lowBatteryItem.getHeight() / 3);
                noticePopup.update();
                // These views are looked up again on every tap, and the listeners below are
                // attached again each time, replacing the earlier ones.
                ViewGroup neverRl = (ViewGroup) noticePopup.getContentView().findViewById(R.id.charge_setting_checkbox_notice_never_parent);
                ViewGroup tenRl = (ViewGroup) noticePopup.getContentView().findViewById(R.id.charge_setting_checkbox_notice_10_parent);
                ViewGroup twentyRl = (ViewGroup) noticePopup.getContentView().findViewById(R.id.charge_setting_checkbox_notice_20_parent);
                final CheckBox neverCb = (CheckBox) noticePopup.getContentView().findViewById(R.id.charge_setting_checkbox_notice_never);
                final CheckBox tenCb = (CheckBox) noticePopup.getContentView().findViewById(R.id.charge_setting_checkbox_notice_10);
                final CheckBox twentyCb = (CheckBox) noticePopup.getContentView().findViewById(R.id.charge_setting_checkbox_notice_20);

                // A missing pref falls back to 10. Any stored value other than never or 10, such
                // as 15, shows the 20 box checked.
                String notice = PrefUtils.getString(getApplicationContext(), "boost_pref_key", "charge_notice_mode", "10");
                if ("never".equals(notice)) {
                    neverCb.setChecked(true);
                    tenCb.setChecked(false);
                    twentyCb.setChecked(false);
                } else if ("10".equals(notice)) {
                    neverCb.setChecked(false);
                    tenCb.setChecked(true);
                    twentyCb.setChecked(false);
                } else {
                    neverCb.setChecked(false);
                    tenCb.setChecked(false);
                    twentyCb.setChecked(true);
                }
                // The three row listeners and the three checkbox listeners share one pattern. Each
                // sets all three boxes explicitly so that exactly one is checked, then saves the
                // matching never, 10 or 20.
                neverRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DebugLog.log("devnote", "1111");
                        neverCb.setChecked(true);
                        tenCb.setChecked(false);
                        twentyCb.setChecked(false);
                        PrefUtils.putString(getApplicationContext(), "boost_pref_key", "charge_notice_mode", "never");
                    }
                });
                tenRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DebugLog.log("devnote", "2222");
                        tenCb.setChecked(true);
                        neverCb.setChecked(false);
                        twentyCb.setChecked(false);
                        PrefUtils.putString(getApplicationContext(), "boost_pref_key", "charge_notice_mode", "10");
                    }
                });
                twentyRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DebugLog.log("devnote", "3333");
                        twentyCb.setChecked(true);
                        neverCb.setChecked(false);
                        tenCb.setChecked(false);
                        PrefUtils.putString(getApplicationContext(), "boost_pref_key", "charge_notice_mode", "20");
                    }
                });
                // A CheckBox click has already toggled the box before this runs. Forcing it back
                // to true keeps a second tap on the selected box from leaving none checked.
                neverCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        neverCb.setChecked(true);
                        tenCb.setChecked(false);
                        twentyCb.setChecked(false);
                        PrefUtils.putString(getApplicationContext(), "boost_pref_key", "charge_notice_mode", "never");
                    }
                });
                tenCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tenCb.setChecked(true);
                        neverCb.setChecked(false);
                        twentyCb.setChecked(false);
                        PrefUtils.putString(getApplicationContext(), "boost_pref_key", "charge_notice_mode", "10");
                    }
                });
                twentyCb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        neverCb.setChecked(false);
                        tenCb.setChecked(false);
                        twentyCb.setChecked(true);
                        PrefUtils.putString(getApplicationContext(), "boost_pref_key", "charge_notice_mode", "20");
                    }
                });
            }
        });
        // A tap anywhere on the row flips the checkbox, which fires the change listener above just
        // as a direct tap would.
        itemParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fastChargeCheckBox.isChecked()) {
                    fastChargeCheckBox.setChecked(false);
                } else {
                    fastChargeCheckBox.setChecked(true);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a popup that is still showing from outliving the activity window.
        noticePopup.dismiss();
        super.onDestroy();
    }

}
