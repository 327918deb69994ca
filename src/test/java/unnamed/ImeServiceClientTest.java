package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The IME service's two calls through the stand-in service, its listeners and its error path. */
@RunWith(RobolectricTestRunner.class)
public class ImeServiceClientTest {

    private Application app;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private ConfigRequest appInfo() {
        ConfigRequest appInfo = new ConfigRequest();
        appInfo.setPkg(app.getPackageName());
        appInfo.setPkgVer(AndroidUtil.getVersionCode(app));
        appInfo.setPubid("505");
        appInfo.setDeviceid(DeviceIdentity.getInstance().getDeviceId());
        appInfo.setLc(AndroidUtil.getLocaleString(app));
        appInfo.setLang(AndroidUtil.getLanguageCode(app));
        return appInfo;
    }

    @Test
    public void requestSkinDataReturnsTheServicesConfigBundle() {
        ImeServiceClient client = ImeServiceClient.getInstance();
        client.listeners.add(results::add);

        ConfigBundle bundle = client.requestSkinData(appInfo());

        assertEquals(0, bundle.getRes().getCode());
        VersionUpdateInfo update = bundle.getConfigInfo().getAutoUpdateInfo();
        assertEquals(2, update.getVersionCode());
        assertEquals("http://download.service.example/apk/rainyday-2.apk", update.getPackageInfo().getUrl());
        assertEquals("Rainy Day 2.0", update.getTitle().getNames().get("en"));
        assertTrue(results.contains(bundle));
    }

    @Test
    public void loadSkinPackagesReturnsTheServicesSkinPackageInfoResponse() {
        ImeServiceClient client = ImeServiceClient.getInstance();
        client.listeners.add(results::add);

        SkinPackageInfoResponse skins = client.loadSkinPackages(new ClientRequest(ModelFactory.buildClientInfo(), null));

        assertEquals(0, skins.getRes().getCode());
        ExternalSkinPackageInfo skin = (ExternalSkinPackageInfo) skins.getExternalSkinPackageInfos().get(0);
        assertEquals("http://img.service.example/skins/rainyday.png", skin.getImageUrl());
        assertTrue(results.contains(skins));
    }

    @Test
    public void failedCallsReachTheCallerAndNoListener() {
        ImeServiceClient client = new ImeServiceClient();
        client.init(app);
        client.listeners.add(results::add);

        // without the client's AES the service cannot read the request and refuses it
        client.setHttpInterceptor(null);
        try {
            client.loadSkinPackages(new ClientRequest(ModelFactory.buildClientInfo(), null));
            fail();
        } catch (Throwable e) {
            assertTrue(String.valueOf(e), e instanceof ProtocolException && e.getCause().getCause() instanceof IOException);
        }

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        try {
            client.requestSkinData(appInfo());
            fail();
        } catch (Throwable e) {
            assertEquals(ResultCode.code5.getValue(), ((UpdateException) e).code);
        }
        assertTrue(results.isEmpty());
    }
}
