/*
 * Stand-in for Tencent MTA's com.tencent.stat.StatService (no registry serves the MTA SDK): only the members
 * the app calls. It keeps what it is given in memory, in the order given, where the real SDK would queue it
 * for Tencent's servers.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class StatService {

    /** custom events tracked: event id and its key-values */
    public static final List<Map.Entry<String, Properties>> events = new ArrayList<>();
    /** interface monitors reported */
    public static final List<StatAppMonitor> monitors = new ArrayList<>();

    static Context context;
    static boolean started;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void startStatService(Context ctx, String appKey, String sdkVersion) throws MtaSDkException {
        if (appKey == null || appKey.length() == 0) {
            throw new MtaSDkException("appKey is empty");
        }
        StatConfig.setAppKey(ctx, appKey);
        context = ctx;
        started = true;
    }

    public static synchronized void trackCustomKVEvent(Context ctx, String eventId, Properties properties) {
        Properties copy = new Properties();
        if (properties != null) {
            copy.putAll(properties);
        }
        events.add(new AbstractMap.SimpleEntry<>(eventId, copy));
    }

    public static synchronized void reportAppMonitorStat(Context ctx, StatAppMonitor monitor) {
        monitors.add(monitor);
    }
}
