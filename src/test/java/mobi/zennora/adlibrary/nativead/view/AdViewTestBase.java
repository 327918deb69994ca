package mobi.zennora.adlibrary.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.AdConfig;
import unnamed.AdLibrary;
import unnamed.AdPlacement;
import unnamed.AdSlotRequest;
import unnamed.AdRequestCallback;
import unnamed.AdTestSupport;
import unnamed.AdViewHolder;
import unnamed.BaseInterstitialAd;

/**
 * Shows the stand-in Facebook ad (stubs/server/data/ads/fb) in a view and checks what the user sees and
 * touches: texts, the images served as PNGs (told apart by their widths), the ad click, the close cross and the
 * AdChoices icon.
 */
public abstract class AdViewTestBase {

    static final String TITLE = "Rainy Day Cleaner", SUBTITLE = "Clean your phone in one tap", CTA = "Install Now";
    static final String AD_CHOICES_LINK = "https://m.facebook.com/ads/ad_choices";
    /** widths of scontent.xx.fbcdn.net/ad/icon.png, cover.png, adchoices.png */
    static final int ICON = 40, COVER = 120, CHOICES = 24;

    Application app;
    int clicks, cancels, privacyClicks;
    AdViewHolder loaded;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AdTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * As a placement's caller does: the module's config (stored as downloaded) gives the placement one Facebook
     * native flow; AdLibrary requests it, the preloader picks the view, binds the ad and hands the holder over.
     */
    AdViewHolder load(AdLibrary.ModuleType module, String configFile, AdPlacement placement, Class<?> viewClass)
            throws Exception {
        return load(module, configFile, placement, viewClass, new String[]{"14", "native", "505103_skin_clean"});
    }

    AdViewHolder load(AdLibrary.ModuleType module, String configFile, AdPlacement placement, Class<?> viewClass,
                      String[] flow) throws Exception {
        AdConfig.putString(app, configFile, "{\"version\":\"7\",\"commonconfig\":{},\"adconfig\":{"
                + AdTestSupport.placement(placement.getPlacementName(), true, 100, 0, 0, flow) + "}}");
        AdLibrary.init(app, module);
        AdLibrary.loadAdWithResultCallback(new AdSlotRequest.AdRequestBuilder(placement).build(), new AdRequestCallback() {
            @Override
            public void onAdFailed(int reason) {
                throw new AssertionError("ad failed " + reason);
            }

            @Override
            public void onDataLoaded(BaseInterstitialAd ad) {
            }

            @Override
            public void onAdLoaded(AdViewHolder adViewHolder) {
                loaded = adViewHolder;
            }
        });
        AdTestSupport.waitFor(() -> loaded != null);
        assertEquals(viewClass, loaded.getView().getClass());
        return loaded;
    }

    /** Title, subtitle and call to action by their ids (0: the view has none). */
    static void assertTexts(AdViewHolder holder, int titleId, int subtitleId, int ctaId) {
        String[] expected = {TITLE, SUBTITLE, CTA};
        int[] ids = {titleId, subtitleId, ctaId};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != 0) {
                assertEquals(expected[i], ((TextView) holder.getView().findViewById(ids[i])).getText().toString());
            }
        }
    }

    static void assertRating(AdViewHolder holder, int ratingBarId) {
        // 4.4 of 5, in half stars
        assertEquals(4.4f, ((RatingBar) holder.getView().findViewById(ratingBarId)).getRating(), 0.25f);
    }

    /** Pairs of (ImageView id, width of the image it must show). */
    static void assertImages(AdViewHolder holder, int... idAndWidth) throws InterruptedException {
        for (int i = 0; i < idAndWidth.length; i += 2) {
            final View view = holder.getView().findViewById(idAndWidth[i]);
            AdTestSupport.waitFor(() -> bitmap(view) != null);
            assertEquals(idAndWidth[i + 1], bitmap(view).getWidth());
        }
    }

    static Bitmap bitmap(View view) {
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** A click on clickId reaches the ad's click listener, the cross (0: none) the cancel listener. */
    void assertClickAndCancel(AdViewHolder holder, int clickId, int crossId) {
        holder.setAdClickListener(() -> clicks++);
        holder.setCancelAdListener(() -> cancels++);
        holder.getView().findViewById(clickId).performClick();
        assertEquals(1, clicks);
        if (crossId != 0) {
            holder.getView().findViewById(crossId).performClick();
            assertEquals(1, cancels);
        }
    }

    /** The AdChoices icon (already showing its image) tells the privacy listener and opens the AdChoices link. */
    void assertAdChoices(AdViewHolder holder, int adChoicesId) {
        holder.setPrivacyIconClickListener(v -> privacyClicks++);
        holder.getView().findViewById(adChoicesId).performClick();
        assertEquals(1, privacyClicks);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AD_CHOICES_LINK, intent.getDataString());
    }
}
