package com.rendalia.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import com.rendalia.ime.skin.MainApp;
import com.rendalia.ime.skin.R;
import com.rendalia.ime.skin.fragments.GuideFailedFragment;
import com.rendalia.ime.skin.fragments.GuideFragment;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.OnFragmentListener;
import unnamed.SkinManager;

/** The guide screens, each in a plain support-v4 FragmentActivity that hears them through OnFragmentListener. */
@RunWith(RobolectricTestRunner.class)
public class GuideFragmentsTest {

    public static class HostActivity extends FragmentActivity implements OnFragmentListener {
        final List<String> steps = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new android.widget.FrameLayout(this));
        }

        @Override
        public void onFragmentInteraction(String name) {
            steps.add(name);
        }
    }

    private ActivityController<HostActivity> controller;

    /**
     * nineoldandroids keeps one frame loop per thread in statics: animations an earlier test left running
     * (its looper since reset) would hold it, so none start here.
     */
    @Before
    public void setUp() {
        ValueAnimator.clearAllAnimations();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private HostActivity show(Fragment fragment) {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void guideBindsAtStartThenMovesOnAfterTheLastTip() {
        SkinManager.getInstance().setPackageUpdateTag(false);
        HostActivity host = show(GuideFragment.newInstance());
        TextView tip = host.findViewById(R.id.guide_tip_one);

        advance(100);
        assertEquals("[bind_service]", host.steps.toString());
        advance(3200);
        assertEquals(host.getString(R.string.loading_tip_two), tip.getText().toString());
        advance(2800);
        assertEquals(host.getString(R.string.loading_tip_three), tip.getText().toString());
        assertEquals("[bind_service]", host.steps.toString());
        advance(2100);
        assertEquals("[bind_service, GuideFragment]", host.steps.toString());
        advance(5000);
        assertEquals("[bind_service, GuideFragment]", host.steps.toString());
    }

    @Test
    public void guideMovesOnAtHalfWayWhenTheKeyboardNeedsAnUpdate() {
        SkinManager.getInstance().setPackageUpdateTag(true);
        HostActivity host = show(GuideFragment.newInstance());

        advance(3900);
        assertEquals("[bind_service]", host.steps.toString());
        advance(200);
        assertEquals("[bind_service, GuideFragment]", host.steps.toString());
        advance(8000);
        assertEquals("[bind_service, GuideFragment]", host.steps.toString());
    }

    @Test
    public void guideFailedNamesTheKeyboardAndOpensItsSkinStore() {
        SkinManager.getInstance().setActivatePackageName("com.rendalia.ime.latin.lite");
        HostActivity host = show(GuideFailedFragment.newInstance(false));
        TextView tip = host.findViewById(R.id.guide_failed_tip_text);
        assertEquals(host.getString(R.string.guide_failed_tip_text_main) + "Flash Keyboard Lite", tip.getText().toString());

        ((Button) host.findViewById(R.id.update_button)).performClick();
        Intent store = shadowOf(MainApp.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://app.appsflyer.com/com.rendalia.ime.latin.lite?pid=flashkeyboardlite.skinpack", store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void guideFailedInDownloadModeAsksToDownloadTheKeyboard() {
        SkinManager.getInstance().setActivatePackageName("com.xime.latin.lite");
        HostActivity host = show(GuideFailedFragment.newInstance(true));
        assertEquals(host.getString(R.string.guide_failed_down_button_text),
                ((Button) host.findViewById(R.id.update_button)).getText().toString());
        assertEquals("Please download TapEmoji Keyboard to use this skin",
                ((TextView) host.findViewById(R.id.guide_failed_tip_text)).getText().toString());
    }
}
