package com.mobi.swift.common.library.component;

import android.app.IntentService;
import android.content.Intent;

import unnamed.AnalyticsUploader;
import unnamed.CommonLibraryLog;

/**
 * The common library's service, run now and every few hours by {@link unnamed.AlarmInitializer}:
 * "action_get_location_status" reports the device's info with its location, then uploads what the
 * stat server recorded meanwhile.
 */
public class CommonLibraryIntentService extends IntentService {

	public static final String ACTION_GET_LOCATION_STATUS = "action_get_location_status";

	public CommonLibraryIntentService() {
		super("CommonLibraryIntentService");
	}

	@Override
	public void onHandleIntent(Intent intent) {
		if (intent == null || !ACTION_GET_LOCATION_STATUS.equals(intent.getAction())) {
			return;
		}
		CommonLibraryLog.log("location status");
		AnalyticsUploader.uploadInfo(this, AnalyticsUploader.locateAddress(this));
		AnalyticsUploader.uploadPendingData(this);
		AnalyticsUploader.uploadActiveEvents(this);
		AnalyticsUploader.uploadPreferences(this);
	}
}
