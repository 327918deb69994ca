/*
 * Application subclass whose onCreate only calls through to the superclass.
 */
package com.rendalia.batterybooster;

import android.app.Application;

public class MainApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
