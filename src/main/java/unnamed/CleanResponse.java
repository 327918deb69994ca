/*
 * Gson model for the clean-config response: a status code, plus a data object whose autoClean
 * entry carries the feature settings.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CleanResponse {
    /**
     * ConfigFetchTask treats a response as a success only when code is 0 and both data and
     * autoClean are non-null.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public CleanData data;

    public static class CleanData {
        @SerializedName("autoClean")
        public CleanConfig autoClean;
    }

    /**
     * Each field binds to the snake_case JSON key named in its annotation. A key missing from the
     * JSON leaves the field at its Java default: false, 0 or null.
     */
    public static class CleanConfig {
        @SerializedName("function_open")
        public boolean functionOpen;
        @SerializedName("force_open")
        public boolean forceOpen;
        @SerializedName("priority_list")
        public List<String> priorityList;
        @SerializedName("boost_title_name")
        public String boostTitleName;
        @SerializedName("boost_title_visible")
        public boolean boostTitleVisible;
        @SerializedName("boost_daily_limit")
        public int boostDailyLimit;
        @SerializedName("boost_timeinterval")
        public int boostTimeInterval;
        @SerializedName("boost_title_color")
        public String boostTitleColor;
        @SerializedName("default_memory_threshold")
        public int defaultMemoryThreshold;
        @SerializedName("display_time")
        public int displayTime;
    }
}
