/*
 * Shared top-level fields of a module's config: the version strings default to empty, while the
 * Boolean flags and commonconfig stay null when absent. Each subclass returns its own placement
 * block from getAdConfig.
 */
package mobi.zennora.adlibrary.config.GsonModel;

public abstract class BaseConfigModel {
    protected String version="";
    protected String version_desc="";
    protected Boolean open_status;
    protected Boolean report_status;
    protected CommonConfig commonconfig;

    public abstract BaseAdConfig getAdConfig();

    public String getVersion() {
        return this.version;
    }

    public String getVersion_desc() {
        return this.version_desc;
    }

    public Boolean getReport_status() {
        return this.report_status;
    }

    public Boolean getOpen_status() {
        return this.open_status;
    }

    public CommonConfig getCommonconfig() {
        return commonconfig;
    }
}
