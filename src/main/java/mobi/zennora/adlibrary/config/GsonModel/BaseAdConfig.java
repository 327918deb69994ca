/*
 * Maps placement names to settings; the transient cache skips serialization.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import java.util.Map;

public abstract class BaseAdConfig {
    protected transient Map<String, AdConfigInfo> configMap = null;

    public abstract Map<String, AdConfigInfo> getConfigMap();
}
