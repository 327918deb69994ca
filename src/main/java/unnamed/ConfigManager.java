/*
 * Holds one process-wide ConfigLoader, created on the first initConfig call with a JSON file name
 * and an empty model chosen by module type. Later calls do nothing, even for a different module,
 * so the first module wins. The two initAnd methods initialise the loader and then switch its SD
 * card source on or off, which also reloads the config.
 */
package unnamed;

import android.content.Context;

import unnamed.AdLibrary.ModuleType;

import mobi.zennora.adlibrary.config.GsonModel.BrowserConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.KeyboarEmojiConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.KeyboarLiteConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.KeyboardConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.SkinConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.WifiConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.WifiLiteConfigModel;
import mobi.zennora.adlibrary.config.GsonModel.YellowConfigModel;

@SuppressWarnings("rawtypes")
public class ConfigManager {
    /**
     * Raw type because the model type depends on the module chosen at run time.
     */
    private static ConfigLoader configLoader;

    public static void initConfig(Context context, ModuleType module) {
        Logger.info("dana", "初始化后台配置中。。。");
        if (null == configLoader) {
            // The application context is kept so that the long-lived static loader does not hold
            // an Activity.
            Context appContext = context.getApplicationContext();
            // Each check is an independent if; a module matched by none of them leaves
            // configLoader null after the first call.
            if (module == ModuleType.WIFI) {
                configLoader = new ConfigLoader(appContext, "500_300.json",
                        new WifiConfigModel());
            }
            if (module == ModuleType.KEYBOARD) {
                configLoader = new ConfigLoader(appContext, "501_300.json",
                        new KeyboardConfigModel());
            }
            if (module == ModuleType.WIFI_LITE) {
                configLoader = new ConfigLoader(appContext, "502_300.json",
                        new WifiLiteConfigModel());
            }

            if (module == ModuleType.YELLOW) {
                configLoader = new ConfigLoader(appContext, "503_300.json",
                        new YellowConfigModel());
            }

            if (module == ModuleType.KEYBOARD_LITE) {
                configLoader = new ConfigLoader(appContext, "507_300.json",
                        new KeyboarLiteConfigModel());
            }

            if (module == ModuleType.BROWSER) {
                configLoader = new ConfigLoader(appContext, "504_300.json",
                        new BrowserConfigModel());
            }

            if (module == ModuleType.SKIN) {
                configLoader = new ConfigLoader(appContext, "505_300.json",
                        new SkinConfigModel());
            }

            if (module == ModuleType.KEYBOARD_EMOJI) {
                configLoader = new ConfigLoader(appContext, "508_300.json",
                        new KeyboarEmojiConfigModel());
            }
        }
    }

    public static void initAndOpenDoor(Context context, ModuleType module) {
        initConfig(context, module);
        // Throws NullPointerException if initConfig created no loader for this module; the same
        // holds for closeDoor below.
        configLoader.openDoor();
    }

    public static void initAndCloseDoor(Context context, ModuleType module) {
        initConfig(context, module);
        configLoader.closeDoor();
    }

}
