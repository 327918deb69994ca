package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rendalia.ime.skin.MainApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import stubserver.StubServer;

/** The skin's image setup: the module configures the shared loader, which keeps what it downloads on disk. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderManagerTest {

    static final String ICON = "http://scontent.xx.fbcdn.net/ad/icon.png", COVER = "http://scontent.xx.fbcdn.net/ad/cover.png";

    Bitmap loaded;
    boolean fromCache;

    @After
    public void tearDown() throws Exception {
        // the loader outlives the test's application: later tests get an unconfigured one
        ImageLoader.getInstance().destroy();
    }

    @Test
    public void configuredLoaderKeepsImagesInItsDiskCache() throws Exception {
        StubServer.start();
        ImageLoaderManager.getInstance();

        load();
        assertFalse(fromCache);
        assertEquals(40, loaded.getWidth());
        File[] files = new File(MainApp.getInstance().getCacheDir(), "images").listFiles();
        assertEquals(1, files.length);

        load();
        assertTrue("kept in memory", fromCache);

        // with the memory cache cleared the image comes from its disk file, not the server
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            out.write(StreamUtil.readBytes(new URL(COVER).openStream()));
        }
        ImageLoaderManager.clearCache();
        load();
        assertFalse(fromCache);
        assertEquals(120, loaded.getWidth());
    }

    private void load() throws Exception {
        loaded = null;
        final boolean[] inCall = {true};
        ImageLoader.getInstance().loadImage(ICON, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                loaded = bitmap;
                // a memory cache hit is answered at once, inside loadImage
                fromCache = inCall[0];
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason reason) {
                throw new AssertionError(reason.getType().toString(), reason.getCause());
            }
        });
        inCall[0] = false;
        AdTestSupport.waitFor(() -> loaded != null);
    }
}
