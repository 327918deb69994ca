package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rendalia.ime.skin.MainApp;
import com.rendalia.ime.skin.R;
import com.rendalia.ime.skin.receiver.AutoUpdateReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UpdateManager implements AppModule {
	public static final String ACTION_AUTO_UPDATE_DELETE = "com.itheme.rainyday.AUTO_UPDATE_DELETE";
	public static final String ACTION_AUTO_UPDATE_CLICK = "com.itheme.rainyday.AUTO_UPDATE_CLICK";
	public static final int AUTO_UPDATE_NOTIFICATION_ID = 1003;

	public static final String ACTION_CONFIG_UPDATE = AndroidUtil.getPackageName(MainApp.getInstance()) + ".CONFIG_UPDATE";
	static final int DOWNLOAD_TYPE_UPDATE = 5;
	static final GrayConfig emptyPolicy = new GrayConfig();
	static final Logger log = LoggerFactory.createLogger("UpdateMgr");
	static final String PREF_KEY_CONFIG = "config";
	static final String PREF = "update";
	static final String PREF_KEY_NOTIFICATION_LAST_CHECK = "notification_last_check";
	static final String PREF_KEY_SUFFIX_PACKAGE_MD5 = "_package_md5";
	static final String PREF_UPDATE_CONTROL = "update_control";

	public static int getNetworkLevel(final Context context) {
		if (NetworkUtil.isWifiConnected(context)) {
			return NetworkLevel.WIFI.getValue();
		}
		String networkName = NetworkUtil.getNetworkType(context);
		if ("4G".equalsIgnoreCase(networkName)) {
			return NetworkLevel.MOBILE_4G.getValue();
		} else if ("3G".equalsIgnoreCase(networkName)) {
			return NetworkLevel.MOBILE_3G.getValue();
		} else if ("2G".equalsIgnoreCase(networkName)) {
			return NetworkLevel.MOBILE_2G.getValue();
		}
		return 0;
	}

	public static abstract class CheckCallback {
		public abstract void onCheckComplete(final VersionUpdateInfo updateInfo);
	}

	public static class DownloadHolder {
		public final PackageFile resource;

		public DownloadHolder(PackageFile resource) {
			this.resource = resource;
		}
	}

	private List<CheckCallback> callbacks = new ArrayList<CheckCallback>();

	Context context;

	ConfigBundle config;

	Handler handler = new Handler(Looper.getMainLooper());
	private View dialogView = null;

	final AtomicInteger pendingCount = new AtomicInteger(0);

	private ConfigBundle loadFromPref() {
		try {
			SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
			if (null == pref) {
				return null;
			}

			String jsonContent = pref.getString(PREF_KEY_CONFIG, null);
			if (StringUtil.isEmpty(jsonContent)) {
				return null;
			}
			return ThriftUtil.fromBytes(Base64.decode(jsonContent, Base64.NO_WRAP), ConfigBundle.class);
		} catch (Throwable t) {
			log.warningWithThrowable("loadFromPref:", t);
		}
		return null;
	}

	public static UpdateManager getInstance() {
		return MainApp.getInstance().getOrCreate(UpdateManager.class);
	}

	static void removeFromWindow(final Context context, final View view) {
		if (null == view) {
			return;
		}
		try {
			view.clearAnimation();
			if (view.getParent() != null) {
				final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(view);
			}
		} catch (Exception e) {
			log.warningWithThrowable("removeFromWM:", e);
		}
	}

	public static void applyUpdate(final Context context, final VersionUpdateInfo updateInfo) {
		if (context == null || updateInfo == null || updateInfo.getPackageInfo() == null) {
			return;
		}

		if (updateInfo.getSource() == BoolValue.ENABLED.getValue()) {
			AndroidUtil.openStorePage(context);
		} else if (updateInfo.getSource() == BoolValue.DISABLED.getValue()) {
			final String appFullPath = CommonUtil.getAppDataDir().getPath() + "/" + updateInfo.getPackageInfo().getMd5() + ".apk";
			installApk(context, appFullPath);
		}
	}

	private static void installApk(final Context context, final String apkFullPath) {
		try {
			String command = "chmod 604 " + apkFullPath;
			if (log.isEnabled()) {
				log.debug("installApp:" + command);
			}
			ShellUtil.exec(command, false);
			File apkFile = new File(apkFullPath);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			log.warningWithThrowable("installApp:", e);
		}
	}

	private synchronized void setConfig(final ConfigBundle config) {
		this.config = config;
		if (getPolicy() == null) {
		}
	}

	private ConfigBundle syncConfig() {
		try {
			log.debug("syncConfigJson");
			ConfigRequest appInfo = new ConfigRequest();
			String deviceId = DeviceIdentity.getInstance().getDeviceId();
			appInfo.setPkg(AndroidUtil.getPackageName(context));
			appInfo.setPubid("505");
			appInfo.setPkgVer(AndroidUtil.getVersionCode(context));
			appInfo.setDeviceid(deviceId);
			appInfo.setLc(AndroidUtil.getLocaleString(context));
			appInfo.setLang(AndroidUtil.getLanguageCode(context));
			ConfigBundle configBundle = ImeServiceClient.getInstance().requestSkinData(appInfo);
			if (!ModelFactory.payloadMatchesCode(configBundle, ResultCode.code0) || configBundle.getConfigInfo() == null) {
				return null;
			}
			saveToPref(configBundle);
			return configBundle;
		} catch (Throwable t) {
			log.warningWithThrowable("syncConfigJson:", t);
			return null;
		}
	}

	private void saveToPref(ConfigBundle config) {
		if (config != null) {
			try {
				SharedPreferences pref = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
				if (null != pref) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putString(PREF_KEY_CONFIG, Base64.encodeToString(ThriftUtil.toBytes(config), Base64.NO_WRAP));
					editor.commit();
				}
			} catch (Throwable t) {
				log.warningWithThrowable("saveToPref:", t);
			}
		}
	}

	private static void notifyCallbacks(final VersionUpdateInfo updateInfo, final Collection<CheckCallback> callbacks) {

		if (null == callbacks) {
			return;
		}

		for (final CheckCallback callback : callbacks) {
			if (null == callback) {
				continue;
			}

			try {
				callback.onCheckComplete(updateInfo);
			} catch (Exception e) {
				log.warningWithThrowable("doCallbackCheckComplete:", e);
			}
		}
	}

	public AdInfoBundle getSpec() {
		UpdateResponse configData = getConfigData();
		return (null == configData ? null : configData.getAdInfo());
	}

	public synchronized UpdateResponse getConfigData() {
		return (config == null ? null : config.getConfigInfo());
	}

	public GrayConfig getPolicy() {
		UpdateResponse config = getConfigData();
		GrayConfig policy = emptyPolicy;
		ConfigResponse extData = (config != null ? config.getAppConfig() : null);
		policy = (extData == null ? emptyPolicy : extData.getStatConfig());
		return policy;
	}

	public VersionUpdateInfo getUpdateInfo() {
		UpdateResponse configData = getConfigData();
		return (configData == null ? null : configData.getAutoUpdateInfo());
	}

	@Override
	public String getName() {
		return "UpdateMgr";
	}

	public void checkAutoUpdateDownload() {
		final VersionUpdateInfo updateInfo = getUpdateInfo();
		if (updateInfo != null && !ModelFactory.matchesFlagValue(updateInfo.getSource(), BoolValue.ENABLED)) {
			final String packageName;
			if (StringUtil.isEmpty(updateInfo.getPackageName())) {
				packageName = context.getPackageName();
			} else {
				packageName = updateInfo.getPackageName();
			}

			final PackageFile packageInfo = updateInfo.getPackageInfo();
			if (null != packageInfo && !StringUtil.isEmpty(packageInfo.getUrl()) && !StringUtil.isEmpty(packageInfo.getMd5())) {
				int currentVersionCode;
				if (StringUtil.isEmpty(updateInfo.getPackageName())) {
					currentVersionCode = AndroidUtil.getVersionCode(context);
				} else {
					currentVersionCode = AndroidUtil.getVersionCodeForPackage(context, updateInfo.getPackageName());
				}

				// not update yet
				if (currentVersionCode < updateInfo.getVersionCode()) {
					if (updateInfo.getOccurrenceInfo() == null) {
						return;
					}
					final ControlRule rule = ModelFactory.createOccurrenceRule(updateInfo.getOccurrenceInfo(),
							context.getSharedPreferences(UpdateManager.PREF_UPDATE_CONTROL, Context.MODE_PRIVATE),
							updateInfo.getUpdateId());
					if (null != rule && rule.isAllowed()) {
						final String fullPath = CommonUtil.getAppDataDir().getPath() + "/" + packageInfo.getMd5() + ".apk";
						// -1: no download task for this package yet
						if (DownloadManager.getInstance().getTaskId(packageName) == -1) {
							try {
								File pkgFile = new File(fullPath);
								final boolean exist = pkgFile.exists();
								final boolean sizeMatch = (exist ? pkgFile.length() : 0L) == packageInfo.getLength();
								final String cachedMd5 = Prefs.getStringFrom(UpdateManager.PREF_UPDATE_CONTROL, StringUtil.stringOf(updateInfo.getUpdateId())
										+ UpdateManager.PREF_KEY_SUFFIX_PACKAGE_MD5, "");
								final boolean md5Match = StringUtil.isEqual(packageInfo.getMd5(), cachedMd5);
								if (ModelFactory.matchesFlagValue(updateInfo.getSource(), BoolValue.DISABLED) && exist && sizeMatch && md5Match) {
									// already downloaded
									return;
								}
							} catch (Exception e) {
								log.warningWithThrowable("checkAutoUpdateResourceDownload: ", e);
							}

							StatUtil.reportAutoUpdateChecked(updateInfo.getUpdateId());

							int networkLevel = getNetworkLevel(context);
							if (updateInfo.getNetworkLevel() > networkLevel) {
								log.info("checkAutoUpdateResourceDownload No Network Level:" + updateInfo.getNetworkLevel());
								return;
							}
							DownloadHolder holder = new DownloadHolder(packageInfo);
							DownloadManager.getInstance().download(packageName, fullPath, packageInfo, updateInfo.isResumable(), holder,
									new DownloadManager.DownloadListener() {
										@Override
										public void onProgress(DownloadManager.DownloadTask task, long total) {

										}

										@Override
										public void onFailed(DownloadManager.DownloadTask task, boolean exists, String message) {
											log.info("onFailed");
											StatUtil.reportAutoUpdateDownloadFailed(updateInfo.getUpdateId(), task.getElapsedTime());
										}

										@Override
										public void onStart(DownloadManager.DownloadTask task) {
											log.info("onStart");
											StatUtil.reportAutoUpdateDownloadStart(updateInfo.getUpdateId());
										}

										@Override
										public void onSuccess(DownloadManager.DownloadTask task) {
											log.info("onSuccess");
											StatUtil.reportAutoUpdateDownloadSuccess(updateInfo.getUpdateId(), task.getElapsedTime());
											Prefs.putString(UpdateManager.PREF_UPDATE_CONTROL, StringUtil.stringOf(updateInfo.getUpdateId())
													+ UpdateManager.PREF_KEY_SUFFIX_PACKAGE_MD5, task.md5);
										}
									});
						}
					}
				}

			}
		}
	}

	@Override
	public void init(Context context) {
		this.context = context;

		setConfig(loadFromPref());

		CommonUtil.broadcastToPackage(this.context, handler, null, UpdateManager.ACTION_CONFIG_UPDATE);
		MainApp.getInstance().getCommonExecutor().schedule(new ScheduledTask<ConfigBundle>("ScheduledUpdateMgr") {
			@Override
			public ConfigBundle call() {
				return UpdateManager.this.syncConfig();
			}

			@Override
			public void onSuccess(ConfigBundle result) {
				if (null != result) {
					UpdateManager.this.setConfig(result);
					UpdateResponse configInfo = result.getConfigInfo();
					notifyCallbacks(null == configInfo ? null : configInfo.getUpdateInfo(), callbacks);
					CommonUtil.broadcastToPackage(UpdateManager.this.context, handler, null, UpdateManager.ACTION_CONFIG_UPDATE);
				}
			}
		}, 0, DateUtils.HOUR_IN_MILLIS * 2, handler);

		addCallback(new UpdateManager.CheckCallback() {

			@Override
			public void onCheckComplete(VersionUpdateInfo updateInfo) {
				checkAutoUpdateDownload();
			}
		});

		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				long current = System.currentTimeMillis();
				long last = Prefs.getLong(UpdateManager.PREF_UPDATE_CONTROL, UpdateManager.PREF_KEY_NOTIFICATION_LAST_CHECK, 0);
				if (current - last >= DateUtils.MINUTE_IN_MILLIS * 10) {
					Prefs.putLong(UpdateManager.PREF_UPDATE_CONTROL, UpdateManager.PREF_KEY_NOTIFICATION_LAST_CHECK, current);
					if (!tryAutoInstall(UpdateManager.this.context, 0)) {
						boolean shown = showNotification(UpdateManager.this.context, 0);
						tryShowReminder(UpdateManager.this.context, 0, shown);
					}
				}
				handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS * 2);
			}
		};
		handler.postDelayed(runnable, DateUtils.MINUTE_IN_MILLIS * 2);
	}

	public void addCallback(CheckCallback callback) {
		callbacks.add(callback);
	}

	public boolean isReadyToInstall() {
		final VersionUpdateInfo updateInfo = getUpdateInfo();
		if (updateInfo != null) {
			int currentVersionCode;
			if (StringUtil.isEmpty(updateInfo.getPackageName())) {
				currentVersionCode = AndroidUtil.getVersionCode(context);
			} else {
				currentVersionCode = AndroidUtil.getVersionCodeForPackage(context, updateInfo.getPackageName());
			}

			if (currentVersionCode < updateInfo.getVersionCode()) {
				final ControlRule rule = ModelFactory.createOccurrenceRule(updateInfo.getOccurrenceInfo(),
						context.getSharedPreferences(UpdateManager.PREF_UPDATE_CONTROL, Context.MODE_PRIVATE), updateInfo.getUpdateId());
				if (null != rule && rule.isAllowed()) {
					if (ModelFactory.matchesFlagValue(updateInfo.getSource(), BoolValue.ENABLED)) {
						return true;
					} else {
						PackageFile pkgInfo = updateInfo.getPackageInfo();
						if (null != pkgInfo && !StringUtil.isEmpty(pkgInfo.getUrl()) && !StringUtil.isEmpty(pkgInfo.getUrl())) {
							if (ModelFactory.matchesFlagValue(updateInfo.getSource(), BoolValue.DISABLED)) {
								final boolean cacheMatch = pkgInfo != null
										&& !StringUtil.isEmpty(pkgInfo.getMd5())
										&& StringUtil.isEqual(pkgInfo.getMd5(), Prefs.getStringFrom(UpdateManager.PREF_UPDATE_CONTROL,
												StringUtil.stringOf(updateInfo.getUpdateId()) + UpdateManager.PREF_KEY_SUFFIX_PACKAGE_MD5, ""));
								if (cacheMatch) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	public boolean installPending(final Context context) {
		final VersionUpdateInfo updateInfo = getUpdateInfo();

		if ((updateInfo != null) && (updateInfo.getPrompt() & PromptFlag.NOTIFICATION.getValue()) != 0) {
			StatUtil.reportAutoUpdateConfirmClick(updateInfo.getUpdateId());

			applyUpdate(this.context, updateInfo);
			return true;
		}
		return false;

	}

	public boolean tryAutoInstall(final Context context, final int screenFocus) {
		final VersionUpdateInfo updateInfo = getUpdateInfo();
		if ((updateInfo != null) && (updateInfo.getPrompt() & PromptFlag.AUTO_INSTALL.getValue()) != 0) {
			if (isReadyToInstall()) {
				StatUtil.reportAutoUpdateConfirmClick(updateInfo.getUpdateId());
				applyUpdate(this.context, updateInfo);
				consumeUpdateFlag();
				return true;
			}
		}
		return false;
	}

	public boolean tryShowReminder(final Context context, final int screenFocus, final boolean ignoreUpdateFlag) {
		if (!isDialogShowing()) {
			final VersionUpdateInfo updateInfo = getUpdateInfo();
			if ((updateInfo != null) && (updateInfo.getPrompt() & PromptFlag.DIALOG.getValue()) != 0) {
				final boolean isAppInFront = AndroidUtil.isAppInForeground(context);
				if (((updateInfo.getPrompt() & PromptFlag.BACKGROUND_ONLY.getValue()) == 0 || !isAppInFront)
						&& ((updateInfo.getPrompt() & PromptFlag.FOREGROUND_ONLY.getValue()) == 0 || isAppInFront)) {
					if (showDialog(context, screenFocus, ignoreUpdateFlag)) {
						StatUtil.reportAutoUpdateShow(updateInfo.getUpdateId(), "full_time");
						return true;
					}
				}
			}
		}
		return false;
	}

	public void dismissDialog(final Context context) {
		try {
			removeFromWindow(context, dialogView);
			dialogView = null;
		} catch (Exception e) {
			log.warningWithThrowable("close", e);
		}
	}

	public boolean isDialogShowing() {
		return dialogView != null;
	}

	public boolean recordNotificationIgnored(final Context context) {
		pendingCount.addAndGet(1);
		VersionUpdateInfo updateInfo = getUpdateInfo();
		if (updateInfo != null && (updateInfo.getPrompt() & PromptFlag.NOTIFICATION.getValue()) != 0) {
			StatUtil.reportAutoUpdateCancelClick(updateInfo.getUpdateId());
			return true;
		}

		return false;
	}

	public boolean showNotification(final Context context, final int screenFocus) {
		final VersionUpdateInfo updateInfo = getUpdateInfo();
		if ((updateInfo == null) || (updateInfo.getPrompt() & PromptFlag.NOTIFICATION.getValue()) == 0) {
			return false;
		}

		if (!isReadyToInstall()) {
			return false;
		}

		try {
			pendingCount.addAndGet(1);

			final Intent launchIntent = new Intent(ACTION_AUTO_UPDATE_CLICK);
			launchIntent.setClass(this.context, AutoUpdateReceiver.class);
			final PendingIntent launchPendingIntent = PendingIntent.getBroadcast(this.context, 0, launchIntent,
					Intent.FLAG_ACTIVITY_NEW_TASK);

			final Intent cancelIntent = new Intent(ACTION_AUTO_UPDATE_DELETE);
			cancelIntent.setClass(this.context, AutoUpdateReceiver.class);
			final PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this.context, 0, cancelIntent,
					Intent.FLAG_ACTIVITY_NEW_TASK);

			final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context).setSmallIcon(R.drawable.ic_launcher_keyboard)
					.setContentTitle(TextUtil.getLocalizedString(updateInfo.getTitle())).setContentText(TextUtil.getLocalizedString(updateInfo.getContent())).setAutoCancel(true)
					.setContentIntent(launchPendingIntent).setDeleteIntent(cancelPendingIntent);

			final NotificationManager service = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

			final Notification notification = builder.getNotification();
			service.notify(AUTO_UPDATE_NOTIFICATION_ID, notification);
			consumeUpdateFlag();
			StatUtil.reportAutoUpdateShow(updateInfo.getUpdateId(), "notification");
			return true;
		} catch (Exception e) {
			log.warningWithThrowable("onNotification: ", e);
		}
		return false;
	}

	public boolean showDialog(Context context, int screenFocus, boolean ignoreUpdateFlag) {
		if (isDialogShowing()) {
			return false;
		}
		final VersionUpdateInfo updateInfo = getUpdateInfo();
		if (updateInfo == null || (!ignoreUpdateFlag && !isReadyToInstall())) {
			return false;
		}
		final boolean force = (updateInfo.getPrompt() & PromptFlag.SHOW_CANCEL.getValue()) != 0;
		View viewRoot = null;
		try {
			viewRoot = LayoutInflater.from(context).inflate(R.layout.dlg_alert, null);
		} catch (Exception e) {
			return false;
		} catch (OutOfMemoryError e) {
			return false;
		}

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.x = 0;
		params.y = 0;
		try {
			final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			wm.addView(viewRoot, params);
			dialogView = viewRoot;
		} catch (Exception e) {
			return false;
		}

		// find element
		TextView title = (TextView) viewRoot.findViewById(R.id.title);
		TextView message = (TextView) viewRoot.findViewById(R.id.message);
		Button cancelBtn = (Button) viewRoot.findViewById(R.id.negativeButton);
		Button confirmBtn = (Button) viewRoot.findViewById(R.id.positiveButton);

		title.setText(TextUtil.getLocalizedString(updateInfo.getTitle()));
		message.setText(TextUtil.getLocalizedString(updateInfo.getContent()));
		// filling buttons
		confirmBtn.setText(R.string.lbl_confirm);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatUtil.reportAutoUpdateConfirmClick(updateInfo.getUpdateId());

				dismissDialog(UpdateManager.this.context);
				applyUpdate(UpdateManager.this.context, updateInfo);
			}
		});
		cancelBtn.setText(R.string.lbl_update_msgbox_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatUtil.reportAutoUpdateCancelClick(updateInfo.getUpdateId());

				dismissDialog(UpdateManager.this.context);
			}
		});

		cancelBtn.setVisibility(force ? View.VISIBLE : View.GONE);
		if (!ignoreUpdateFlag) {
			consumeUpdateFlag();
		}
		return true;
	}

	public boolean consumeUpdateFlag() {
		final VersionUpdateInfo updateInfo = getUpdateInfo();

		if (updateInfo == null) {
			return false;
		}

		int currentVersionCode;
		if (StringUtil.isEmpty(updateInfo.getPackageName())) {
			currentVersionCode = AndroidUtil.getVersionCode(context);
		} else {
			currentVersionCode = AndroidUtil.getVersionCodeForPackage(context, updateInfo.getPackageName());
		}

		if (currentVersionCode < updateInfo.getVersionCode()) {
			final ControlRule rule = ModelFactory.createOccurrenceRule(updateInfo.getOccurrenceInfo(),
					context.getSharedPreferences(UpdateManager.PREF_UPDATE_CONTROL, Context.MODE_PRIVATE), updateInfo.getUpdateId());
			if (null != rule) {
				rule.recordShown();
			}

			return true;
		}
		return false;
	}
}
