/*
 * Picks the ad size for a slot request. An explicit positive height in the request wins outright.
 * Otherwise the placement is matched against fixed groups in order, and the first matching branch
 * sets the size, most of them based on the screen width from AdConfig. Placements in no group fall
 * through to full screen width by 65.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public class AdSizeResolver {

  /**
   * Created eagerly when the class loads, so getInstance never returns null and needs no locking.
   */
  private static AdSizeResolver INSTANCE = new AdSizeResolver();

  public static AdSizeResolver getInstance() {
    return INSTANCE;
  }

  /**
   * Placements are compared with ==, so only the exact constants listed below get a special size.
   */
  public AdSize resolveAdSize(Context context, AdSlotRequest adConfig) {
    AdSize result;
    AdPlacement placement = adConfig.getAdPlacement();
    // A height of zero or less means no size was given; for example, width 300 and height 250
    // yield 300 by 250 whatever the placement.
    if (adConfig.getHeight() > 0) {
      // A width of -1 means the full screen width
      int width = adConfig.getWidth() == -1 ? AdConfig.getScreenWidth(context) : adConfig.getWidth();
      // Any width other than -1, including 0, is passed through unchanged.
      result = new AdSize(width, adConfig.getHeight());
    } else {
      if (placement == WifiPlacement.wifilisttop) {
        result = new AdSize(AdConfig.getScreenWidth(context), 65);
      } else if (placement == WifiPlacement.mainbottom) {
        // A fixed 320 by 56; this and the 330 by 153 group below are the only branches that ignore
        // screen width.
        result = new AdSize(320, 56);
      } else if (placement == KeyboardPlacement.keyboard_skin_mid
          || placement == WifiLitePlacement.lite_news_detail_top_banner
          || placement == WifiLitePlacement.lite_news_list_banner1 || placement == WifiLitePlacement.lite_news_list_banner2
          || placement == WifiLitePlacement.lite_news_list_banner3 || placement == WifiLitePlacement.lite_news_list_banner4
          || placement == KeyboardLitePlacement.keyboardlite_midskin || placement == KeyboardLitePlacement.keyboardlite_midsticker
          || placement == KeyboardEmojiPlacement.keyboardemoji_midskin
          || placement == KeyboardEmojiPlacement.keyboardemoji_midsticker
          || placement == KeyboardEmojiPlacement.keyboardemoji_onthekeyboard) {
        // The listed mid and news placements all get full screen width by 100.
        result = new AdSize(AdConfig.getScreenWidth(context), 100);
      } else if (placement == WifiPlacement.wificlosed) {
        result = new AdSize(AdConfig.getScreenWidth(context), 78);
      } else if (placement == WifiPlacement.locker_when_lockscreen
          || placement == KeyboardPlacement.locker_when_lockscreen
          || placement == YellowPlacement.yellow_locker_when_lockscreen
          || placement == YellowPlacement.yellow_new_app_lock_bottom
          || placement == BrowserPlacement.browser_new_app_lock_bottom
          || placement == KeyboardEmojiPlacement.keyboardemoji_newapplockbuttom
          || placement == KeyboardLitePlacement.keyboardlite_newapplockbottom) {
        result = new AdSize(AdConfig.getScreenWidth(context), 76);
      } else if (placement == WifiPlacement.resultpagetop || placement == WifiPlacement.giftbutton
          || placement == WifiPlacement.messageBoxAd || placement == WifiPlacement.battery_when_lockscreen
          || placement == WifiPlacement.new_app_lock_bottom || placement == KeyboardPlacement.battery_when_lockscreen
          || placement == WifiLitePlacement.lite_battery_when_lockscreen
          || placement == WifiLitePlacement.lite_battery_gift_box || placement == WifiLitePlacement.lite_result_top_large
          || placement == YellowPlacement.yellow_battery_when_lock_screen
          || placement == YellowPlacement.yellow_battery_gift_box || placement == BrowserPlacement.browser_battery_gift_box
          || placement == BrowserPlacement.browser_battery_when_lock_screen
          || placement == YellowPlacement.yellow_locker_when_messagebox
          || placement == YellowPlacement.yellow_gift_box || placement == WifiLitePlacement.lite_battery_when_lockscreen
          || placement == KeyboardLitePlacement.keyboardlite_batterygift
          || placement == KeyboardLitePlacement.keyboardlite_bottomskin
          || placement == KeyboardLitePlacement.keyboardlite_bottomsticker
          || placement == KeyboardLitePlacement.keyboardlite_batterylockscreen
          || placement == KeyboardEmojiPlacement.keyboardemoji_batterygift
          || placement == KeyboardEmojiPlacement.keyboardemoji_bottomskin
          || placement == KeyboardEmojiPlacement.keyboardemoji_bottomsticker
          || placement == KeyboardEmojiPlacement.keyboardemoji_batterylockscreen) {
        // Twenty is taken off the screen width; with a screen width of 360 this gives 340 by 303.
        result = new AdSize(AdConfig.getScreenWidth(context) - 20, 303);
      } else if (placement == WifiLitePlacement.wifi_lite_exit_banner) {
        result = new AdSize(AdConfig.getScreenWidth(context), 75);
      } else if (placement == WifiLitePlacement.lite_unclock_and_clean_memory ||
          placement == WifiPlacement.wifi_clean || placement == KeyboardPlacement.keyboard_clean
          || placement == YellowPlacement.yellow_clean_ball || placement == BrowserPlacement.browser_clean_ball
          || placement == KeyboardEmojiPlacement.keyboardemoji_clean) {
        // A fixed 330 by 153 regardless of screen width.
        result = new AdSize(330, 153);
      } else if (placement == KeyboardPlacement.keyboard_skin_bottom) {
        result = new AdSize(AdConfig.getScreenWidth(context), 310);
      } else if (placement == KeyboardPlacement.keyboard_sticker_bottom) {
        result = new AdSize(AdConfig.getScreenWidth(context), 303);
      } else if (placement == WifiLitePlacement.lite_wifi_list_top) {
        // Sixteen narrower than the screen; with a width of 360 this gives 344 by 100, and the
        // bottom group below keeps 344 but uses a height of 303.
        result = new AdSize(AdConfig.getScreenWidth(context) - 16, 100);
      } else if (placement == WifiLitePlacement.lite_wifi_list_bottom || placement == YellowPlacement.yellow_result_bottom) {
        result = new AdSize(AdConfig.getScreenWidth(context) - 16, 303);
      } else {
        // Default for any placement not matched above, and for a null placement.
        result = new AdSize(AdConfig.getScreenWidth(context), 65);
      }
    }
    return result;
  }
}
