package com.rendalia.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.rendalia.ime.skin.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppModule;
import unnamed.ScheduledTask;
import unnamed.UpdateManager;

/** The Application: its modules, made once each, and the common executor they schedule on. */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    public static class CountingModule implements AppModule {
        static final List<Context> inits = new ArrayList<>();

        @Override
        public String getName() {
            return "Counting";
        }

        @Override
        public void init(Context context) {
            inits.add(context);
        }
    }

    @Test
    public void makesEachModuleOnceAndStartsTheUpdateModuleOnCreate() throws Exception {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        assertSame(app, MainApp.getInstance());

        CountingModule.inits.clear();
        CountingModule module = app.getOrCreate(CountingModule.class);
        assertSame(module, app.getOrCreate(CountingModule.class));
        assertEquals(1, CountingModule.inits.size());
        assertSame(app.getApplicationContext(), CountingModule.inits.get(0));

        // UpdateManager was started with the app: it announces its config to the app's receivers
        final List<String> heard = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(UpdateManager.ACTION_CONFIG_UPDATE));
        GuideFragmentsTest.idleUntil(() -> !heard.isEmpty());
        assertEquals(UpdateManager.ACTION_CONFIG_UPDATE, heard.get(0));

        // a task on the common executor runs off the main thread and reports on the handler's
        final List<Thread> threads = new ArrayList<>();
        app.getCommonExecutor().schedule(new ScheduledTask<Thread>("probe") {
            @Override
            public Thread call() {
                return Thread.currentThread();
            }

            @Override
            public void onSuccess(Thread worker) {
                threads.add(worker);
                threads.add(Thread.currentThread());
            }
        }, 0, 3600 * 1000L, new Handler(Looper.getMainLooper()));
        GuideFragmentsTest.idleUntil(() -> threads.size() == 2);
        assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
        assertSame(Looper.getMainLooper().getThread(), threads.get(1));
    }
}
