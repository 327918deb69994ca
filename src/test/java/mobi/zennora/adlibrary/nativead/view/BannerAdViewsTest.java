package mobi.zennora.adlibrary.nativead.view;

import static unnamed.AdLibrary.ModuleType.BROWSER;
import static unnamed.AdLibrary.ModuleType.KEYBOARD;
import static unnamed.AdLibrary.ModuleType.SKIN;
import static unnamed.AdLibrary.ModuleType.WIFI;
import static unnamed.AdLibrary.ModuleType.WIFI_LITE;
import static unnamed.AdLibrary.ModuleType.YELLOW;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mobi.zennora.adlibrary.R;
import unnamed.AdViewHolder;
import unnamed.BrowserPlacement;
import unnamed.KeyboardPlacement;
import unnamed.SkinPlacement;
import unnamed.WifiLitePlacement;
import unnamed.WifiPlacement;
import unnamed.YellowPlacement;

/**
 * Banner and icon views: texts, icon and AdChoices images, the ad click, the close cross where there is one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdViewsTest extends AdViewTestBase {

    @Test
    public void appLockerBanner() throws Exception {
        AdViewHolder holder = load(WIFI, "500_300.json", WifiPlacement.new_app_lock_bottom, AppLockerBannerAdView.class);
        assertTexts(holder, R.id.title, R.id.subtitle, R.id.install);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.install, 0);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void cleanRegistersOnRender() throws Exception {
        AdViewHolder holder = load(SKIN, "505_300.json", SkinPlacement.skin_clean, CleanAdView.class);
        assertTexts(holder, R.id.title, R.id.subTitle, R.id.ctaBtn);
        assertImages(holder, R.id.icon, ICON, R.id.fbIcon, CHOICES);
        holder.release();
        assertClickAndCancel(holder, R.id.ctaBtn, 0);
        assertAdChoices(holder, R.id.fbIcon);
    }

    @Test
    public void floatBanner() throws Exception {
        AdViewHolder holder = load(WIFI_LITE, "502_300.json", WifiLitePlacement.wifi_lite_float_banner, FloatBannerAdView.class);
        assertTexts(holder, R.id.tvTitle, R.id.subTitle, R.id.tvCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.callToActionLayout, 0);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void iconAd() throws Exception {
        AdViewHolder holder = load(YELLOW, "503_300.json", YellowPlacement.yellow_icon_one, IconAdView.class);
        assertTexts(holder, R.id.title, 0, 0);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.icon, 0);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void iconAd2() throws Exception {
        AdViewHolder holder = load(YELLOW, "503_300.json", YellowPlacement.yellow_icon_two, IconAdView2.class);
        assertTexts(holder, R.id.title, 0, 0);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.icon, 0);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void keyboardSkinMid() throws Exception {
        AdViewHolder holder = load(KEYBOARD, "501_300.json", KeyboardPlacement.keyboard_skin_mid, KeyboardSkinMidAdView.class);
        assertTexts(holder, R.id.tvTitle, R.id.subTitle, R.id.tvCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.callToActionLayout, 0);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void moreBanner() throws Exception {
        AdViewHolder holder = load(BROWSER, "504_300.json", BrowserPlacement.browser_search_list, MoreBannerView.class);
        assertTexts(holder, R.id.tvTitle, R.id.subTitleMainBottom, R.id.tvCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daaa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.callToActionLayout, 0);
        assertAdChoices(holder, R.id.native_ad_daaa_icon_image);
    }

    @Test
    public void notificationBanner() throws Exception {
        AdViewHolder holder = load(KEYBOARD, "501_300.json", KeyboardPlacement.keyboard_notification, NotificationAdView.class);
        assertTexts(holder, R.id.tvTitle, R.id.subTitle, R.id.tvCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.callToActionLayout, 0);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void standByGuard() throws Exception {
        AdViewHolder holder = load(KEYBOARD, "501_300.json", KeyboardPlacement.keyboard_standbyguard, StandByGuardAdView.class);
        assertTexts(holder, R.id.tvTitle, R.id.subTitleMainBottom, R.id.tvCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daaa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.callToActionLayout, 0);
        assertAdChoices(holder, R.id.native_ad_daaa_icon_image);
    }

    @Test
    public void wifiClosed() throws Exception {
        AdViewHolder holder = load(WIFI, "500_300.json", WifiPlacement.wificlosed, WifiClosedAdView.class);
        assertTexts(holder, R.id.tvTitle, R.id.subTitle, R.id.tvCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.callToActionLayout, R.id.ivCross);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }

    @Test
    public void wifiList() throws Exception {
        AdViewHolder holder = load(WIFI, "500_300.json", WifiPlacement.wifilisttop, WifiListAdView.class);
        assertTexts(holder, R.id.tvTitle, R.id.subTitle, R.id.tvCallToAction);
        assertImages(holder, R.id.icon, ICON, R.id.native_ad_daa_icon_image, CHOICES);
        assertClickAndCancel(holder, R.id.callToActionLayout, R.id.ivCross);
        assertAdChoices(holder, R.id.native_ad_daa_icon_image);
    }
}
