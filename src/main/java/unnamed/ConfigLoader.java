/*
 * Loads a module's ad configuration JSON into a typed model, trying several sources in turn and
 * keeping the first that parses. With the door flag clear, it reads the string stored under the
 * file name via AdConfig.getString, then the bundled asset. With the flag set, it first reads a
 * file of that name from AdConfig's SD card directory. openDoor reads that file and, on success,
 * applies it to AdLibrary and preloads a fixed list of placements. closeDoor clears the flag and
 * reloads from the normal sources.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.zennora.adlibrary.config.GsonModel.BaseConfigModel;

public class ConfigLoader<T extends BaseConfigModel> {

  private static final String TAG = "adconfigloader";

  /**
   * Shared by all instances; parsing goes by reflection on the default model's runtime class.
   */
  static private Gson gson = new Gson();

  private Context context;
  /**
   * volatile so a config replaced by a reload on one thread is seen by getConfig on another; it
   * stays null until some source parses.
   */
  private volatile T config;
  private String fileName;
  /**
   * Used only for its runtime class, which gives Gson the concrete model type that the erased T
   * cannot supply.
   */
  private T defaultConfig;
  private long lastLoadTime;

  public ConfigLoader(Context context, String fileName, T defaultConfig) {
    this.context = context;
    this.fileName = fileName;
    this.defaultConfig = defaultConfig;
    // Runs during construction; instance field initializers, including mDoorOpened, have already
    // run, so this first load always takes the flag-clear path.
    load();
  }

  private T parseConfig(String content) {
    return (T) gson.fromJson(content, defaultConfig.getClass());
  }

  private boolean loadFromPref() {
    String content = "";
    // Any exception, including a JSON parse error, counts as failure and leaves config unchanged;
    // the file name doubles as the storage key.
    try {
      content = AdConfig.getString(context, fileName, "");
      if(!TextUtils.isEmpty(content)) {
        config = parseConfig(content);
        return true;
      }
    } catch (Exception e) {
    }
    return false;
  }

  private boolean loadFromAssets(){
    // The buffer is sized from available() and filled by one read. Only IOException is caught, so
    // a malformed JSON asset makes Gson's runtime exception propagate out of load.
    try {
      InputStream ims = context.getAssets().open(fileName);
      byte[] buffer = new byte[ims.available()];
      ims.read(buffer);
      ims.close();
      String content = new String(buffer, "UTF-8");
      if (!TextUtils.isEmpty(content)) {
        config = parseConfig(content);
        return true;
      }
    } catch(IOException ex) {

    }
    return false;
  }

  private boolean loadFromSdCard() {
    String content = "";
    try {
      File file = new File(AdConfig.getSdCardDirectory(), fileName);
      FileInputStream is = new FileInputStream(file);
      BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      String line;
      // Lines are joined with no separator, which JSON accepts because newlines between tokens are
      // only whitespace.
      while ((line = reader.readLine()) != null) {
        content += line;
      }
      reader.close();
      if (!TextUtils.isEmpty(content)) {
        config = parseConfig(content);
        return true;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  private boolean loadFromSdCardOnDoorOpen(){
    String content = "";
    try {
      File file = new File(AdConfig.getSdCardDirectory(), fileName);
      FileInputStream is = new FileInputStream(file);
      BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      String line;
      while ((line = reader.readLine()) != null) {
        content += line;
      }
      reader.close();
      if (!TextUtils.isEmpty(content)) {
        config = parseConfig(content);
        // The parsed config is applied to the library before the preloads below, so each loadAd
        // call sees the new settings.
        AdLibrary.applyConfig(config);

        // Preloads one request per listed placement across all module families, not only the
        // family of this loader's model type.
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardPlacement.keyboard_standbyguard).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardPlacement.keyboard_clean).build());

        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(WifiPlacement.standby_guard).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(WifiPlacement.wifi_clean).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(WifiPlacement.new_app_lock_bottom).build());

        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(WifiLitePlacement.lite_stand_by_guard).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(WifiLitePlacement.lite_unclock_and_clean_memory).build());

        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(YellowPlacement.yellow_new_app_lock_bottom).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(YellowPlacement.yellow_clean_ball).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(YellowPlacement.yellow_standby_guard).build());

        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(BrowserPlacement.browser_standby_guard).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(BrowserPlacement.browser_clean_ball).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(BrowserPlacement.browser_new_app_lock_bottom).build());

        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(SkinPlacement.skin_clean).build());

        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardLitePlacement.keyboardlite_standbyguard).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardLitePlacement.keyboardlite_clean).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardLitePlacement.keyboardlite_newapplockbottom).build());

        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardEmojiPlacement.keyboardemoji_standbyguard).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardEmojiPlacement.keyboardemoji_clean).build());
        AdLibrary.loadAd(new AdSlotRequest.AdRequestBuilder(KeyboardEmojiPlacement.keyboardemoji_newapplockbuttom).build());

        Logger.info("dana","mDoorOpened :success to load config from SdCard后台配置加载成功");
        return true;
      }
    } catch (Exception ex){
      ex.printStackTrace();
    }
    return false;
  }

  public T getConfig(){
    return config;
  }

  /**
   * Each source is tried only if the previous one failed; if every source fails, config keeps
   * whatever it held before.
   */
  public void load() {
    if (mDoorOpened.get()) {
      if (!loadFromSdCard()) {
        Logger.info(TAG, "fail to load config from SdCard");
        if(!loadFromPref()){
          Logger.debug(TAG, "failed to load config from pref");
          if(!loadFromAssets()){
            Logger.debug(TAG, "load config from asset successful");
          }
        }
      }
    } else if(!loadFromPref()){
      Logger.debug(TAG, "failed to load config from pref");
      if(!loadFromAssets()){
        Logger.debug(TAG, "load config from asset successful");
      }
    }
    lastLoadTime = System.currentTimeMillis();
  }

  ///后台配置加载
  private final AtomicBoolean mDoorOpened = new AtomicBoolean(false);

  /**
   * The flag must be set before onDoorOpened, which takes the SD card path only when the flag is
   * true. A failed SD read on that path has no fallback, so the previous config stays in place.
   */
  public void openDoor(){
    mDoorOpened.set(true);
    onDoorOpened();
  }

  public void closeDoor(){
    mDoorOpened.set(false);
    load();
  }

  /**
   * Public, so it can be called with the flag clear; it then behaves like the flag-clear branch of
   * load.
   */
  public void onDoorOpened() {
    if (mDoorOpened.get()) {
      if (!loadFromSdCardOnDoorOpen()) {
        Logger.info(TAG, "mDoorOpened :fail to load config from SdCard后台配置加载失败");
      }
    } else if(!loadFromPref()){
      Logger.debug(TAG, "mDoorOpened :failed to load config from pref");
      if(!loadFromAssets()){
        Logger.debug(TAG, "mDoorOpened :load config from asset successful");
      }
    }
    lastLoadTime = System.currentTimeMillis();
  }
}
