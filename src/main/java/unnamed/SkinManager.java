/*
 * Keeps the current skin catalogue for the keyboard apps and tells the app whenever it changes.
 * init stores the context and schedules a repeating task. That task first restores the catalogue
 * cached in shared preferences, then fetches a fresh one from the service. init also reads version
 * numbers from the bundled skin zips. Each accepted catalogue is cached as Base64 text of Thrift
 * bytes, becomes currentSkin under the object's lock, and triggers a broadcast on the main thread.
 * The same preferences file also holds the chosen keyboard package, which decides the label shown
 * and the store page openSkinStore opens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.rendalia.ime.skin.MainApp;
import com.rendalia.ime.skin.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class SkinManager implements AppModule {
 // Fallback labels for IME packages that are not installed
 private HashMap<String, String> packageLabels;
 /**
  * Keys in the preferences file named by PREF_KEY: ACTIVATE_PACKAGE_NAME holds the chosen keyboard
  * package and PACKAGE_UPDATE_TAG a boolean flag.
  */
 public static final String ACTIVATE_PACKAGE_NAME = "activate_package_name";
 public static final String APPLICATION_OF_ACTIVE_SKIN_PACKAGE = "ime_package_name";
 public static final String PACKAGE_UPDATE_TAG = "package_update_tag";
 
 
 /**
  * Runs the periodic catalogue task scheduled in init; shutdown stops it.
  */
 private TaskScheduler scheduler = new TaskScheduler("SkinMgr", 1);

 public static SkinManager getInstance()
 {
  return MainApp.getInstance().getOrCreate(SkinManager.class);
 }

 /**
  * Built from the app's own package name plus ".SKIN_UPDATE" and sent each time setCurrentSkin
  * accepts a catalogue.
  */
 public static final String ACTION_SKIN_UPDATE = AndroidUtil.getPackageName(MainApp.getInstance()) + ".SKIN_UPDATE";
 static final Logger LOG = LoggerFactory.createLogger("SkinMgr");

 /**
  * Maps each zip file name under assets/skins to the version in its meta.json; filled by
  * loadSkinVersions.
  */
 final Map<String, Integer> skinVersions = new HashMap<>();
 /**
  * Returns the highest bundled version, or -1 when no zip was read; e.g. {a.zip=3, b.zip=5} gives
  * 5.
  */
 public int getLatestVersion()
 {
  if (skinVersions != null && skinVersions.size() > 0) {
   return Collections.max(skinVersions.values());
  }
  return -1;
 }

 /**
  * Synchronized with setCurrentSkin so other threads see the latest catalogue; null until the
  * first load succeeds.
  */
 public synchronized SkinPackageInfoResponse getCurrentSkin()
 {
  return currentSkin;
 }

 /**
  * Prefers the label of the installed package; if the package manager does not know it, uses fixed
  * string resources for three known packages, then packageLabels.
  */
 private String getAppName(String pckName)
 {
  try {
   ApplicationInfo applicationInformation = context.getPackageManager().getApplicationInfo(pckName, 0);
   return context.getPackageManager().getApplicationLabel(applicationInformation).toString();
  }
  catch (PackageManager.NameNotFoundException e) {
      try {
          switch (pckName) {
              case "com.rendalia.ime.latin.flash":
                  return MainApp.getInstance().getResources().getString(R.string.main_ime_name);
              case "com.rendalia.ime.latin.lite":
                  return MainApp.getInstance().getResources().getString(R.string.lite_ime_name);
              case "com.xime.latin.lite":
                  return MainApp.getInstance().getResources().getString(R.string.emoji_ime_name);
              default:
                  return  packageLabels.get(pckName);
          }
      }catch (Exception e1)
      {
          // Any failure in the fallback lookup yields the main keyboard name.
          return MainApp.getInstance().getResources().getString(R.string.main_ime_name);
      }


  }
 }

 /**
  * A missing preference reads as false.
  */
 public Boolean getPackageUpdateTag()
 {
  Boolean b = false;
  SharedPreferences pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
  if (pref != null) {
   b = pref.getBoolean(PACKAGE_UPDATE_TAG, false);
  }
  return b;
 }

 /**
  * commit writes synchronously and its result is returned, so false means the write failed.
  */
 public Boolean setPackageUpdateTag(Boolean updateTag)
 {
  Boolean b = false;
  SharedPreferences pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
  if (pref != null) {
   SharedPreferences.Editor editor = pref.edit();
   editor.putBoolean(PACKAGE_UPDATE_TAG, updateTag);
   b = editor.commit();
  }
  return b;
 }

 public Boolean setActivatePackageName(String packageNameValue)
 {
  Boolean b = false;
  // An empty name is replaced by a known keyboard package, so the stored value is never empty.
  if(StringUtil.isEmpty(packageNameValue))
  {
   packageNameValue = findInstalledIme();
  }

  SharedPreferences pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
  if (pref != null) {
   SharedPreferences.Editor editor = pref.edit();
   editor.putString(ACTIVATE_PACKAGE_NAME, packageNameValue);
   b = editor.commit();
  }
  return b;
 }


 /**
  * Null catalogues are ignored, so a failed sync keeps the previous skin; the broadcast is posted
  * to the main looper whatever thread calls this.
  */
 private synchronized void setCurrentSkin(final SkinPackageInfoResponse skin) {
  if (skin != null) {
   currentSkin = skin;

   handler.post(new Runnable() {
    @Override
    public void run() {
     context.sendBroadcast(new Intent(ACTION_SKIN_UPDATE));
    }
   });
  }
 }




 @Override
 public String getName() {
  return "SkinMgr";
 }

 /**
  * Never returns null: a missing catalogue or a missing list both give a new empty list.
  */
 public List<ExternalSkinPackageInfo> getSkinItems() {
  SkinPackageInfoResponse skin = getCurrentSkin();
  List<ExternalSkinPackageInfo> list;
  if (skin == null) {
   list = new ArrayList<>();
  } else {
   list = skin.getExternalSkinPackageInfos();
   if (list == null) {
    list = new ArrayList<>();
   }
  }
  return list;
 }

 // 从 assets/skins下面的所有皮肤zip中读取版本号
 void loadSkinVersions() {
  try {
   String[] skinFiles = context.getAssets().list("skins");
   if (skinFiles != null) {
    for (String fn : skinFiles) {
     InputStream is = context.getAssets().open("skins/" + fn);
     ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is, 256 * 1024));
     ZipEntry ze;
     while ((ze = zis.getNextEntry()) != null) {
      if (META_FILE.equals(ze.getName())) {
       String json = StringUtil.readAll(zis, "utf-8");
       JSONObject obj = new JSONObject(json);
       int v = obj.optInt("version", 0);
       skinVersions.put(fn, v);
       break;
      }
     }
     zis.close();
     is.close();
    }
    LOG.info("loadSkinVersionsskinVersions:" + skinVersions);
   }
  } catch (Exception e) {
   LOG.warningWithThrowable("loadSkinVersions: ", e);
  }
 }

 /**
  * Bound to the main looper; used to post the update broadcast.
  */
 Handler handler = new Handler(Looper.getMainLooper());
 /**
  * PREF and PREF_KEY are both "skin", so the cached catalogue lives under key "skin" in the same
  * file as the package keys.
  */
 static final String PREF = "skin";

 Context context;
 static final String PREF_KEY = "skin";

 @Override
 public void init(Context context) {
  this.context = context;
  // Scheduled with 0 and 6 * 3600 * 1000 = 21,600,000 ms, that is six hours.
  scheduler.schedule(new Runnable() {

   // Restores the cached catalogue only on the first run, so a skin is set even if the sync that
   // follows fails.
   boolean initialized = false;

   @Override
   public void run() {
    if (!initialized) {
      setCurrentSkin(loadSkinFromPref());
     initialized = true;
    }
    setCurrentSkin(syncSkinPackage());
   }
  }, 0L, 6 * 3600 * 1000L);
  // Runs synchronously on the thread that calls init.
  loadSkinVersions();
 }



 /** The catalogue timer stops (the app ends). */
 public void shutdown() {
  scheduler.shutdown(3000);
 }

 /**
  * Returns an empty string when nothing was stored.
  */
 public String getActivatePackageName() {
  String packageName = "";
  SharedPreferences pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
  if (pref != null) {
   packageName = pref.getString(ACTIVATE_PACKAGE_NAME, "");
  }
  return packageName;
 }

 /**
  * Reverses saveSkinToPref: Base64 text without line breaks is decoded and parsed as Thrift bytes;
  * an empty value or any error gives null.
  */
 private SkinPackageInfoResponse loadSkinFromPref() {
  SkinPackageInfoResponse skinConfig = null;
  try {
   SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
   if (pref != null) {
    String json = pref.getString(PREF_KEY, null);
    if (!StringUtil.isEmpty(json)) {
     skinConfig = ThriftUtil.fromBytes(Base64.decode(json, Base64.NO_WRAP), SkinPackageInfoResponse.class);
    }
   }
  } catch (Throwable e) {
   LOG.warningWithThrowable("loadFromPref:", e);
  }
  return skinConfig;
 }

 /**
  * Null catalogues are not written; errors are logged and leave the old value in place.
  */
 private void saveSkinToPref(SkinPackageInfoResponse skinConfig) {
  if (skinConfig != null) {
   try {
    SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    if (pref != null) {
     SharedPreferences.Editor editor = pref.edit();
     byte[] jsonBytes = ThriftUtil.toBytes(skinConfig);
     String json = Base64.encodeToString(jsonBytes, Base64.NO_WRAP);
     editor.putString(PREF_KEY, json);
     editor.commit();
    }
   } catch (Throwable e) {
    LOG.warningWithThrowable("saveToPref:", e);
   }
  }
 }

 static final String META_FILE = "meta.json";
 SkinPackageInfoResponse currentSkin;

 /**
  * Tries the market: scheme first; if starting it throws, for instance when no app handles it,
  * opens the web store page instead.
  */
 private void openMarket(String packageName) {
  try {
   Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
   i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   MainApp.getInstance().startActivity(i);
  } catch (Exception e) {
   Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
   i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   MainApp.getInstance().startActivity(i);
  }
 }

 /**
  * Three known keyboard packages get fixed tracking links; any other value, even an empty one,
  * goes to that package's store page.
  */
 public void openSkinStore() {
  String packageName = getActivatePackageName();
  if (StringUtil.isEqual(packageName, "com.rendalia.ime.latin.lite")) {
   openUrl("https://app.appsflyer.com/com.rendalia.ime.latin.lite?pid=flashkeyboardlite.skinpack");
  } else if (StringUtil.isEqual(packageName, "com.xime.latin.lite")) {
   openUrl("https://app.appsflyer.com/com.xime.latin.lite?pid=tapemoji.skinpack");
  } else if (StringUtil.isEqual(packageName, "com.rendalia.ime.latin.flash")) {
   openUrl("https://app.appsflyer.com/com.rendalia.ime.latin.flash?pid=flashkeyboard.skinpack");
  } else {
   openMarket(packageName);
  }
 }

 /**
  * If starting the link throws, falls back to the store page of the active package.
  */
 private void openUrl(String url) {
  
  try {
   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   MainApp.getInstance().startActivity(intent);
  } catch (Exception e) {
   openMarket(getActivatePackageName());
  }
 }

 /**
  * Only a response that ModelFactory.payloadMatchesCode accepts for ResultCode.code0 is cached and
  * returned; anything else, or an exception, gives null, which setCurrentSkin ignores.
  */
 private SkinPackageInfoResponse syncSkinPackage() {
  SkinPackageInfoResponse result = null;
  try {
   ClientRequest req = new ClientRequest(ModelFactory.buildClientInfo(), null);
   SkinPackageInfoResponse skinConfig2 = ImeServiceClient.getInstance().loadSkinPackages(req);
   if (ModelFactory.payloadMatchesCode(skinConfig2, ResultCode.code0)) {
    saveSkinToPref(skinConfig2);
    result = skinConfig2;
   } else {
    result = null;
   }
  } catch (Throwable e) {
   LOG.warningWithThrowable("syncSkinPackageInfo:", e);
  }
  return result;
 }

 public String getActiveAppLabel() {
  return getAppName(getActivatePackageName());
 }
 /**
  * Returns the first of three known packages met in the package manager's list order, so that
  * order, not the order of the checks, decides among several installed ones; with none installed
  * it returns the package the loop checks first.
  */
 public String findInstalledIme() {


   List<PackageInfo> packages = MainApp.getInstance().getPackageManager()
           .getInstalledPackages(PackageManager.GET_PERMISSIONS);
   for(int i=0; i<packages.size(); i++) {
     PackageInfo packageInfo = packages.get(i);
     String packageName = packageInfo.packageName;
     if(StringUtil.isEqual(packageName,"com.xime.latin.lite")) {
       return "com.xime.latin.lite";
     }
     if(StringUtil.isEqual(packageName,"com.rendalia.ime.latin.lite")) {
       return "com.rendalia.ime.latin.lite";
     }
       if(StringUtil.isEqual(packageName,"com.rendalia.ime.latin.flash")) {
           return "com.rendalia.ime.latin.flash";
       }
   }
   return "com.xime.latin.lite";
 }
}
