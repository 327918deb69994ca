package com.rendalia.ime.skin;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdManager;
import unnamed.AdSdk;
import unnamed.AppModule;
import unnamed.Prefs;
import unnamed.SkinManager;
import unnamed.StatAgent;
import unnamed.TaskScheduler;
import unnamed.UpdateManager;

/**
 * The application: holds the app's modules, each made once and initialised with the application context.
 */
public class MainApp extends com.rendalia.batterybooster.MainApp {

    private static MainApp instance;

    private final Map<Class<?>, Object> modules = new HashMap<>();

    private final TaskScheduler commonExecutor = new TaskScheduler("Common", 2);

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        Prefs.init(this);
        AdSdk.getInstance().init(this);
        getOrCreate(StatAgent.class);
        getOrCreate(UpdateManager.class);
        getOrCreate(SkinManager.class);
        getOrCreate(AdManager.class);
    }

    /**
     * Called only where the process is emulated (Robolectric ends each test's app here): the app's timers stop,
     * and what they run ends before the next app starts, not posting into it.
     */
    @Override
    public void onTerminate() {
        commonExecutor.shutdown(3000);
        SkinManager skinManager = (SkinManager) modules.get(SkinManager.class);
        if (skinManager != null) {
            skinManager.shutdown();
        }
        AdManager adManager = (AdManager) modules.get(AdManager.class);
        if (adManager != null) {
            adManager.shutdown();
        }
        super.onTerminate();
    }

    public TaskScheduler getCommonExecutor() {
        return commonExecutor;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getOrCreate(Class<T> type) {
        Object module = modules.get(type);
        if (module == null) {
            try {
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                module = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            modules.put(type, module);
            if (module instanceof AppModule) {
                ((AppModule) module).init(getApplicationContext());
            }
        }
        return (T) module;
    }
}
