package com.rendalia.batterybooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendalia.batterybooster.ad.BatteryGiftBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubserver.StubServer;
import unnamed.AdLibrary;
import unnamed.AdTestSupport;
import unnamed.PrefUtils;

/** The overlay's own buttons, its gift box with the module's gift ad, and the settings screen they open. */
@RunWith(RobolectricTestRunner.class)
public class ChargeScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void overlaySettingsButtonOpensSettingsAndTheIconAndNameFollowTheConfig() {
        TopView topView = new TopView(app, false, true, app.getPackageName());
        assertEquals(View.GONE, topView.findViewById(R.id.charge_app_icon).getVisibility());
        assertEquals(View.VISIBLE, topView.findViewById(R.id.charge_keyboard_name).getVisibility());
        topView.setIconAndNameShow(true, false);
        assertEquals(View.VISIBLE, topView.findViewById(R.id.charge_app_icon).getVisibility());
        assertEquals(View.GONE, topView.findViewById(R.id.charge_keyboard_name).getVisibility());

        topView.findViewById(R.id.charge_setting_button).performClick();

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(settings.getBooleanExtra("showclosebutton", false));
    }

    @Test
    public void giftBoxShowsTheModulesGiftAdAndItsCrossClosesIt() throws Exception {
        StubServer.start();
        AdTestSupport.reset();
        AdLibrary.init(app, AdLibrary.ModuleType.SKIN);
        TopView topView = new TopView(app, true, true, app.getPackageName());
        topView.start();
        final ViewGroup giftBox = topView.findViewById(R.id.charge_gift_box);
        AdTestSupport.waitFor(() -> giftBox.getVisibility() == View.VISIBLE);
        assertTrue(giftBox.getChildAt(0) instanceof BatteryGiftBox);
        assertEquals("Drizzle Puzzle 1", ((TextView) giftBox.findViewById(R.id.title)).getText().toString());

        giftBox.findViewById(R.id.ivCross).performClick();

        assertEquals(View.GONE, giftBox.getVisibility());
    }

    @Test
    public void settingsSwitchTheOverlayAndSetTheLowBatteryNoticeMode() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra("showclosebutton", true)).setup().get();
        CheckBox fastCharge = activity.findViewById(R.id.checkbox_fast_charge);
        assertFalse(fastCharge.isChecked());

        activity.findViewById(R.id.charge_item_parent_layout).performClick();
        assertTrue(fastCharge.isChecked());
        assertFalse(BatteryService.isAuthorizedToShow(app));
        activity.findViewById(R.id.charge_item_parent_layout).performClick();
        assertTrue(BatteryService.isAuthorizedToShow(app));

        activity.findViewById(R.id.setting_item_battery_low_linearlayout).performClick();
        View popup = noticePopup(activity).getContentView();
        assertTrue(((CheckBox) popup.findViewById(R.id.charge_setting_checkbox_notice_10)).isChecked());
        popup.findViewById(R.id.charge_setting_checkbox_notice_20_parent).performClick();
        assertEquals("20", PrefUtils.getString(app, "boost_pref_key", "charge_notice_mode", null));
        assertFalse(((CheckBox) popup.findViewById(R.id.charge_setting_checkbox_notice_10)).isChecked());
        popup.findViewById(R.id.charge_setting_checkbox_notice_never).performClick();
        assertEquals("never", PrefUtils.getString(app, "boost_pref_key", "charge_notice_mode", null));
    }

    @Test
    public void settingsWithoutCloseButtonHideTheSwitch() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra("showclosebutton", false)).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.charge_item_parent_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.charge_setting_topline).getVisibility());
    }

    private static PopupWindow noticePopup(SettingActivity activity) throws Exception {
        Field field = SettingActivity.class.getDeclaredField("noticePopup");
        field.setAccessible(true);
        return (PopupWindow) field.get(activity);
    }
}
