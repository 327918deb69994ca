package com.rendalia.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rendalia.ime.skin.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.ExternalSkinPackageInfo;
import unnamed.ShareDialog;
import unnamed.SkinAdapter;
import unnamed.SkinInfo;

/** The skin grid (SkinAdapter in the RecyclerView stand-in) and the share dialog. */
@RunWith(RobolectricTestRunner.class)
public class SkinViewsTest {

    private static SkinInfo skin(String imageUrl) throws Exception {
        ExternalSkinPackageInfo info = new ExternalSkinPackageInfo();
        info.fromJson(new JSONObject().put("imageUrl", imageUrl));
        return info;
    }

    /** Runs the main looper until the condition holds (pictures come from a pool thread over HTTP). */
    static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void skinGridShowsEachSkinsPictureAndReportsClicks() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        final RecyclerView recyclerView = new RecyclerView(activity);
        root.addView(recyclerView, new FrameLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);

        List<SkinInfo> skins = new ArrayList<>();
        skins.add(skin("http://img.service.example/skins/rainyday.png"));
        skins.add(skin("http://img.service.example/skins/missing.png"));
        SkinAdapter adapter = new SkinAdapter(activity, recyclerView, skins, 1);
        final int[] clicked = {-1};
        adapter.setItemClickListener(new SkinAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked[0] = position;
            }
        });
        recyclerView.setAdapter(adapter);

        assertEquals(2, recyclerView.getChildCount());
        // half the grid's width, 165:174, one row
        assertEquals(200, recyclerView.getChildAt(0).getLayoutParams().width);
        assertEquals(210, recyclerView.getChildAt(0).getLayoutParams().height);
        assertEquals(210, recyclerView.getLayoutParams().height);

        final ImageView first = recyclerView.getChildAt(0).findViewById(R.id.img_skin);
        final ImageView second = recyclerView.getChildAt(1).findViewById(R.id.img_skin);
        // hidden while loading
        assertEquals(View.GONE, first.getVisibility());
        idleUntil(() -> first.getVisibility() == View.VISIBLE);
        assertNotNull(first.getDrawable());
        // the missing picture stays hidden
        idleUntil(() -> second.getDrawable() == null && first.getDrawable() != null);
        assertEquals(View.GONE, second.getVisibility());

        recyclerView.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void shareDialogShowsTheShareLayoutAndItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ShareDialog dialog = new ShareDialog(activity, R.drawable.ic_launcher_keyboard);
        final List<String> clicks = new ArrayList<>();
        dialog.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("share");
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("cancel");
                dialog.dismiss();
            }
        });
        dialog.show();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertNotNull(dialog.logo.getDrawable());
        assertTrue(dialog.container.isDrawingCacheEnabled());
        ((Button) shown.findViewById(R.id.share_skin_btn_share)).performClick();
        ((Button) shown.findViewById(R.id.share_skin_btn_cancel)).performClick();
        assertEquals("[share, cancel]", clicks.toString());
        assertFalse(shown.isShowing());
    }
}
