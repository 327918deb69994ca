package com.stat.analytics.bean;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import unnamed.AndroidUtil;
import unnamed.StatServer;

/**
 * the device's and app's info, sent with the new user and active reports
 */
public class Info
{
	public String g_pkg;
	public int g_ver;
	public String g_ver_name;
	public String g_android_id;
	public String g_brand;
	public String g_model;
	public String g_os_ver;
	public int g_sdk;
	public String g_locale;
	public String g_referrer;
	public String g_traffic_id;
	public String g_channel;
	public String g_install_channel;
	public String g_source;
	public String g_gaid;
	public String g_country;
	public String g_province;
	public String g_city;
	public String g_country_code;
	public double g_lati;
	public double g_longi;

	/**
	 * fill the device's and app's fields, and those the stat server was set up with
	 */
	public void loadDefault(Context context)
	{
		g_pkg = AndroidUtil.getPackageName(context);
		g_ver = AndroidUtil.getVersionCode(context);
		g_ver_name = AndroidUtil.getVersionName(context);
		g_android_id = AndroidUtil.getAndroidId(context);
		g_brand = Build.BRAND;
		g_model = Build.MODEL;
		g_os_ver = Build.VERSION.RELEASE;
		g_sdk = Build.VERSION.SDK_INT;
		g_locale = Locale.getDefault().toString();

		StatServer server = StatServer.getInstance(context);
		g_referrer = server.referrer;
		g_traffic_id = server.trafficId;
		g_channel = server.channel;
		g_install_channel = server.installChannel;
		g_source = server.source;
		g_gaid = server.googleAdId;
	}
}
