package swift.mobi.dotc.boostball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendalia.ime.ad.service.AdService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.StubServer;
import unnamed.BoostWindowManager;

/** The keyboard's clean broadcast reaches AdManager.triggerClick, which opens the click clean window (type 5). */
@RunWith(RobolectricTestRunner.class)
public class ClickCleanTest {

    private Application context;
    private ServiceController<AdService> service;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        BoostBallTestSupport.reset(context);
    }

    @After
    public void tearDown() {
        // an open window's memory scan (a real background task) would start its animations in a later test
        BoostWindowManager.getInstance(context).removeWindow();
        // AdService.isRunning is static: stop it, or BootReceiver would find it running in later tests
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void theCleanBroadcastShowsTheClickCleanWindowWithTheCurrentMemory() {
        BoostBallTestSupport.setMemory(context, 4096, 1024);
        service = Robolectric.buildService(AdService.class).create();

        BoostBallTestSupport.broadcast(context, "flash_keyboard_debug_notification");

        assertTrue(BoostBallTestSupport.events.contains("ClickClean_Key_Click"));
        assertTrue(BoostBallTestSupport.events.contains("ClickClean_Key_Popup"));
        assertEquals(5, BoostWindowManager.getInstance(context).getViewType());
        assertTrue(BoostWindowManager.getInstance(context).isVisible());
        View window = ((ShadowWindowManagerImpl) shadowOf((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)))
                .getViews().get(0);
        assertEquals("1024M", ((TextView) window.findViewById(R.id.avalible_memory_text)).getText().toString());
    }
}
