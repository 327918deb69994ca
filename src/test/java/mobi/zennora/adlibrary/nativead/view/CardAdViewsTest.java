package mobi.zennora.adlibrary.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AdLibrary.ModuleType.KEYBOARD;
import static unnamed.AdLibrary.ModuleType.SKIN;
import static unnamed.AdLibrary.ModuleType.WIFI;
import static unnamed.AdLibrary.ModuleType.WIFI_LITE;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import com.rendalia.batterybooster.ad.BatteryGiftBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mobi.zennora.adlibrary.R;
import unnamed.AdViewHolder;
import unnamed.KeyboardPlacement;
import unnamed.SkinPlacement;
import unnamed.WifiLitePlacement;
import unnamed.WifiPlacement;

/**
 * Views with a cover image (most with a rating and a close cross): texts, rating, cover, icon and AdChoices
 * images, the ad click, the close cross.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardAdViewsTest extends AdViewTestBase {

    @Test
    public void batteryLockScreen() throws Exception {
        AdViewHolder holder = load(SKIN, "505_300.json", SkinPlacement.skin_battery, BatteryLockScreenADView.class);
        assertTexts(holder, R.id.charge_ad_title, R.id.charge_ad_subtitle, R.id.charge_ad_install_btn);
        assertImages(holder, R.id.charge_ad_thum, ICON, R.id.charge_ad_image, COVER, R.id.charge_ad_fb_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.charge_ad_install_btn, 0);
        assertAdChoices(holder, R.id.charge_ad_fb_icon_image);
    }

    @Test
    public void batteryLockScreenWithAnInMobiAd() throws Exception {
        AdViewHolder holder = load(SKIN, "505_300.json", SkinPlacement.skin_battery, BatteryLockScreenADView.class,
                new String[]{"16", "native", "1505103003"});
        assertEquals("Drizzle Puzzle 1", ((TextView) holder.getView().findViewById(R.id.charge_ad_title)).getText().toString());
        assertEquals("Play", ((TextView) holder.getView().findViewById(R.id.charge_ad_install_btn)).getText().toString());
        assertImages(holder, R.id.charge_ad_thum, ICON, R.id.charge_ad_image, COVER);
        assertClickAndCancel(holder, R.id.charge_ad_install_btn, 0);
        assertEquals("http://c.w.inmobi.com/c.asm/1", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void fullScreen() throws Exception {
        AdViewHolder holder = load(WIFI_LITE, "502_300.json", WifiLitePlacement.lite_wifi_connect_full_screen, FullScreenView.class);
        assertTexts(holder, R.id.title, R.id.subtitle, R.id.btCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.iv_fl_image, COVER, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.btCallToAction, R.id.ivCross);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void gift() throws Exception {
        AdViewHolder holder = load(WIFI, "500_300.json", WifiPlacement.giftbutton, GiftView.class);
        assertTexts(holder, R.id.title, R.id.subtitle, R.id.btCallToAction);
        assertRating(holder, R.id.ratingBar);
        assertImages(holder, R.id.icon, ICON, R.id.image, COVER, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.btCallToAction, R.id.ivCross);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void keyboardEmotion() throws Exception {
        AdViewHolder holder = load(KEYBOARD, "501_300.json", KeyboardPlacement.keyboard_emotion, KeyboardEmotion.class);
        assertTexts(holder, R.id.title, R.id.subtitle, R.id.btCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.image, COVER, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.btCallToAction, 0);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void keyboardGift() throws Exception {
        AdViewHolder holder = load(KEYBOARD, "501_300.json", KeyboardPlacement.keyboard_gift, KeyboardGiftView.class);
        assertTexts(holder, R.id.title, R.id.subtitle, R.id.btCallToAction);
        assertRating(holder, R.id.ratingBar);
        assertImages(holder, R.id.icon, ICON, R.id.image, COVER, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.btCallToAction, R.id.ivCross);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void keyboardLinkRegistersOnRender() throws Exception {
        AdViewHolder holder = load(KEYBOARD, "501_300.json", KeyboardPlacement.keyboard_link, KeyboardLink.class);
        assertTexts(holder, R.id.title, R.id.subtitle, R.id.btCallToAction);
        assertRating(holder, R.id.ratingBar);
        assertImages(holder, R.id.icon, ICON, R.id.image, COVER, R.id.native_ad_daa_icon_image, CHOICES);
        holder.release();
        assertClickAndCancel(holder, R.id.btCallToAction, R.id.ivCross);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void keyboardSkinBottom() throws Exception {
        AdViewHolder holder = load(KEYBOARD, "501_300.json", KeyboardPlacement.keyboard_skin_bottom, KeyboardSkinBottomAdView.class);
        assertTexts(holder, R.id.tvTitle, R.id.subTitle, R.id.tvCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.image, COVER, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.tvCallToAction, 0);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void resultTop() throws Exception {
        AdViewHolder holder = load(WIFI, "500_300.json", WifiPlacement.resultpagetop, ResultTopAdView.class);
        assertTexts(holder, R.id.title, R.id.subtitle, R.id.btCallToAction);
        assertRating(holder, R.id.ratingBar);
        assertImages(holder, R.id.icon, ICON, R.id.image, COVER, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.btCallToAction, 0);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    /** This view and WiwiAdView show the cover in the AdChoices slot and hang the AdChoices link on it. */
    @Test
    public void wifiLiteExit() throws Exception {
        AdViewHolder holder = load(WIFI_LITE, "502_300.json", WifiLitePlacement.wifi_lite_exit_banner, WifiLiteExitBannerAdView.class);
        assertTexts(holder, R.id.tvTitle, R.id.subTitle, R.id.tvCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daa_icon_image, COVER);
        assertClickAndCancel(holder, R.id.callToActionLayout, 0);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void wiwiWithoutCoinsInItsFont() throws Exception {
        AdViewHolder holder = load(WIFI, "500_300.json", WifiPlacement.main_wiwi, WiwiAdView.class);
        assertTexts(holder, R.id.title, R.id.subtitle, R.id.btCallToAction);
        assertRating(holder, R.id.ratingBar);
        TextView coinText = holder.getView().findViewById(R.id.coin_text);
        assertEquals(app.getString(R.string.wiwi_swift_wifi), coinText.getText().toString());
        assertEquals(app.getString(R.string.wiwi_no_coin_subTitle),
                ((TextView) holder.getView().findViewById(R.id.wiwi_subTitle)).getText().toString());
        assertNotEquals(Typeface.DEFAULT, coinText.getTypeface());
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daa_icon_image, COVER);
        assertClickAndCancel(holder, R.id.btCallToAction, R.id.ivCross);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void batteryGiftBox() throws Exception {
        AdViewHolder holder = load(SKIN, "505_300.json", SkinPlacement.skin_gift, BatteryGiftBox.class);
        assertTexts(holder, R.id.title, R.id.subtitle, R.id.btCallToAction);
        assertRating(holder, R.id.ratingBar);
        assertImages(holder, R.id.icon, ICON, R.id.image, COVER, R.id.fbIcon, CHOICES);
        assertClickAndCancel(holder, R.id.btCallToAction, 0);
        assertAdChoices(holder, R.id.fbIcon);
    }
}
