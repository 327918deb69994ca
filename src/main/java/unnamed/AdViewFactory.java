package unnamed;

import android.content.Context;

import com.rendalia.batterybooster.ad.BatteryGiftBox;

import mobi.zennora.adlibrary.nativead.view.AppLockerBannerAdView;
import mobi.zennora.adlibrary.nativead.view.BatteryLockScreenADView;
import mobi.zennora.adlibrary.nativead.view.CleanAdView;
import mobi.zennora.adlibrary.nativead.view.FloatBannerAdView;
import mobi.zennora.adlibrary.nativead.view.FullScreenView;
import mobi.zennora.adlibrary.nativead.view.GiftView;
import mobi.zennora.adlibrary.nativead.view.IconAdView;
import mobi.zennora.adlibrary.nativead.view.IconAdView2;
import mobi.zennora.adlibrary.nativead.view.KeyboardEmotion;
import mobi.zennora.adlibrary.nativead.view.KeyboardGiftView;
import mobi.zennora.adlibrary.nativead.view.KeyboardLink;
import mobi.zennora.adlibrary.nativead.view.KeyboardSkinBottomAdView;
import mobi.zennora.adlibrary.nativead.view.KeyboardSkinMidAdView;
import mobi.zennora.adlibrary.nativead.view.MoreBannerView;
import mobi.zennora.adlibrary.nativead.view.NotificationAdView;
import mobi.zennora.adlibrary.nativead.view.ResultTopAdView;
import mobi.zennora.adlibrary.nativead.view.StandByGuardAdView;
import mobi.zennora.adlibrary.nativead.view.WifiClosedAdView;
import mobi.zennora.adlibrary.nativead.view.WifiListAdView;
import mobi.zennora.adlibrary.nativead.view.WifiLiteExitBannerAdView;
import mobi.zennora.adlibrary.nativead.view.WiwiAdView;

/**
 * 按广告位选出展示原生广告的视图 (预加载器唯一的选择处)
 */
public class AdViewFactory {

    public static AdRenderView create(Context context, AdPlacement placement) {
        String name = placement.getPlacementName();
        boolean browser = placement instanceof BrowserPlacement;
        if (name.contains("fullscreen") || name.contains("full_screen")) {
            return new FullScreenView(context);
        } else if (name.contains("battery_when_lock") || name.contains("batterylockscreen")
                || placement == SkinPlacement.skin_battery || placement == SkinWaterBubblePlacement.skin_waterbubble_battery) {
            return new BatteryLockScreenADView(context);
        } else if (name.contains("locker_when") || name.contains("new_app_lock_bottom")) {
            return new AppLockerBannerAdView(context);
        } else if (name.contains("clean")) {
            return new CleanAdView(context);
        } else if (name.contains("standby_guard") || name.contains("stand_by_guard")) {
            int style = placement instanceof KeyboardPlacement || placement instanceof KeyboardLitePlacement
                    || placement instanceof KeyboardEmojiPlacement ? 1 : placement instanceof YellowPlacement ? 2 : browser ? 3 : 0;
            return new StandByGuardAdView(context, style);
        } else if (name.contains("skin_mid") || name.contains("midskin") || name.contains("midsticker") || name.contains("onthekeyboard")) {
            return new KeyboardSkinMidAdView(context);
        } else if (name.contains("_bottom") || name.contains("bottomskin") || name.contains("bottomsticker")
                || placement == SkinPlacement.skin_below_activate) {
            return placement == YellowPlacement.yellow_result_bottom ? new ResultTopAdView(context) : new KeyboardSkinBottomAdView(context);
        } else if (placement == KeyboardPlacement.keyboard_emotion) {
            return new KeyboardEmotion(context);
        } else if (placement == KeyboardPlacement.keyboard_gift) {
            return new KeyboardGiftView(context);
        } else if (placement == KeyboardPlacement.keyboard_link) {
            return new KeyboardLink(context);
        } else if (name.contains("notification")) {
            return new NotificationAdView(context);
        } else if (placement == WifiPlacement.resultpagetop || placement == WifiLitePlacement.lite_result_top_large) {
            return new ResultTopAdView(context);
        } else if (placement == WifiPlacement.wifilisttop || placement == WifiLitePlacement.lite_wifi_list_top) {
            return new WifiListAdView(context);
        } else if (placement == WifiPlacement.wificlosed) {
            return new WifiClosedAdView(context, 0);
        } else if (placement == WifiLitePlacement.wifi_lite_exit_banner) {
            return new WifiLiteExitBannerAdView(context);
        } else if (placement == WifiLitePlacement.wifi_lite_float_banner) {
            return new FloatBannerAdView(context);
        } else if (placement == WifiPlacement.main_wiwi) {
            return new WiwiAdView(context, 0);
        } else if (placement == YellowPlacement.yellow_icon_one || placement == YellowPlacement.yellow_icon_two) {
            return placement == YellowPlacement.yellow_icon_two ? new IconAdView2(context) : new IconAdView(context);
        } else if (name.contains("battery_gift") || name.contains("batterygift") || placement == SkinPlacement.skin_gift) {
            return new BatteryGiftBox(context, null);
        } else if (name.contains("gift")) {
            return new GiftView(context, browser ? 3 : 1);
        }
        return new MoreBannerView(context, browser ? 1 : 0);
    }
}
