/*
 * Stand-in for AppsFlyer's com.appsflyer.AppsFlyerProperties: only the member the app calls. The install
 * referrer is the one kept in the SDK's preferences ("appsflyer-data", key "referrer") when the install
 * referrer broadcast arrives; null before that.
 */
package com.appsflyer;

import android.content.Context;

public class AppsFlyerProperties {

    private static final AppsFlyerProperties instance = new AppsFlyerProperties();

    public static AppsFlyerProperties getInstance() {
        return instance;
    }

    public String getReferrer(Context context) {
        return context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).getString("referrer", null);
    }
}
