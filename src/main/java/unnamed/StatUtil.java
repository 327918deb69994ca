/*
 * Static front end for analytics that forwards each call to the shared StatAgent. onEvent takes
 * StatAgent's full path to both backends and the retention count, while logEvent and the
 * auto-update helpers use onEventThirdParty and reach MTA only; the skin-pack and promotion
 * helpers use onEvent. The tracking methods keep a monitor per object in a weak-keyed map so
 * startTracking and a later stopTracking or stopTrackingFailed can run in different places, and
 * they act only when monitorKey yields a non-empty key.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.Map;
import java.util.WeakHashMap;

/**
 *
 * Stat utility
 */
public class StatUtil {
    final static Logger log = LoggerFactory.createLogger("StatUtil");

    public static void onEvent(String category, String action, String label, Long value)
    {
        StatAgent.getInstance().onEvent(category, action, label, value);
    }

    public static void logEvent(String category, String action, String label, Long value, Map<String, String> extra)
    {
        // Gson turns a null map into the JSON text "null"; if serialising throws, extraJson stays
        // null and is passed on as null.
        Gson gson = new Gson();
        String extraJson = null;

        try {
            extraJson = gson.toJson(extra);
        } catch (Exception e) {
        }
        // Written only while logging is enabled.
        log.debug("category = " + category + " extra = " + extraJson);
        StatAgent.getInstance().onEventThirdParty(category, action, label, value, extraJson);
    }

    /**
     * Returns null when the monitor could not be created; endMonitor and failMonitor accept that
     * null and do nothing.
     */
    public static Object beginMonitor(String interfaceName, long reqSize)
    {
        return StatAgent.getInstance().beginInterfaceMonitor(interfaceName, reqSize);
    }

    public static void endMonitor(Object monitor)
    {
        StatAgent.getInstance().endInterfaceMonitorSuccess(monitor);
    }

    public static void failMonitor(Object monitor)
    {
        StatAgent.getInstance().failInterfaceMonitor(monitor);
    }
    /**
     * Map of monitor pending stop. Note the key of this map should be weak key, or a memleak may happen.
     */
    static final WeakHashMap<Object, Object> pendingMonitors = new WeakHashMap<Object, Object>();

    /**
     * Get a monitor key for an object.
     *
     * @param object object to monitor
     *
     * @return monitor key
     */
    static String monitorKey(Object object)
    {
        return null;
    }

    /**
     * Stores the monitor under the object itself, matched by its equals and hashCode, not under
     * the key; a second start for an equal object replaces the earlier monitor, and any error is
     * swallowed.
     */
    public static void startTracking(Object object, long reqSize)
    {
        try {
            String key = monitorKey(object);
            if (!StringUtil.isEmpty(key)) {
                Object monitor = beginMonitor(key, reqSize);
                pendingMonitors.put(object, monitor);
            }
        }
        catch (Throwable e) {
            // ignore
        }
    }

    /**
     * stop and send interface monitor data
     *
     * @param object
     */
    public static void stopTracking(Object object)
    {
        // The entry stays in the map after the monitor is ended; WeakHashMap drops it only once
        // the key object is garbage collected.
        try {
            String key = monitorKey(object);
            if (!StringUtil.isEmpty(key)) {
                Object monitor = pendingMonitors.get(object);
                if (monitor != null) {
                    endMonitor(monitor);
                }
            }
        }
        catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Same lookup as stopTracking but reports the monitor as failed.
     */
    public static void stopTrackingFailed(Object object)
    {
        try {
            String key = monitorKey(object);
            if (!StringUtil.isEmpty(key)) {
                Object monitor = pendingMonitors.get(object);
                if (monitor != null) {
                    failMonitor(monitor);
                }
            }
        }
        catch (Throwable e) {
            // ignore
        }
    }

    private static final String KEYBOARD = "keyboard";
    private static final String SETTING = "setting";
    private static final String LANG = "lang";
    private static final String INPUT_STAT = "input_stat";
    private static final String SKIN = "skin";
    private static final String SCORE = "score";
    private static final String UPDATE = "update";

    /**
     * Auto-update events put the update id in the action and the prompt type in the label with
     * value 1, and pass no extra map.
     */
    public static void reportAutoUpdateShow(String updateId, String promptType) {
        logEvent("auto_update_show", StringUtil.safeString(updateId), StringUtil.safeString(promptType), 1L, null);
    }

    public static void reportAutoUpdateChecked(String updateId) {
        logEvent("auto_update_checked", StringUtil.safeString(updateId), "", 1L, null);
    }

    public static void reportAutoUpdateConfirmClick(String updateId) {
        logEvent("auto_update_confirm_click", StringUtil.safeString(updateId), "", 1L, null);
    }

    public static void reportAutoUpdateCancelClick(String updateId) {
        logEvent("auto_update_cancel_click", StringUtil.safeString(updateId), "", 1L, null);
    }

    public static void reportAutoUpdateDownloadStart(String updateId) {
        logEvent("auto_update_download_start", StringUtil.safeString(updateId), "", 1L, null);
    }

    /**
     * Here the value carries elapsedTime instead of a count of 1.
     */
    public static void reportAutoUpdateDownloadSuccess(String updateId, long elapsedTime) {
        logEvent("auto_update_download_success", StringUtil.safeString(updateId), "", elapsedTime, null);
    }

    public static void reportAutoUpdateDownloadFailed(String updateId, long elapsedTime) {
        logEvent("auto_update_download_failed", StringUtil.safeString(updateId), "", elapsedTime, null);
    }

    /**
     * Skin-pack events use onEvent, so they also reach StatServer and trigger the retention check;
     * source becomes the action and content the label.
     */
    public static void reportSkinPackActiveClick(String source, String content){
        onEvent("f_skin_pack_active_click", source, content, 1L);
    }
    public static void reportSkinPackEntryClick(String source, String content){
        onEvent("f_skin_pack_entry_click", source, content, 1L);
    }

    public static void reportSkinPackShareClick(String source, String content){
        onEvent("f_skin_pack_share_click", source, content, 1L);
    }

    public static void reportSkinPackShareShareClick(String source, String content){
        onEvent("f_skin_pack_share_share_click", source, content, 1L);
    }

    public static void reportSkinPackShareCancelClick(String source, String content){
        onEvent("f_skin_pack_share_cancel_click", source, content, 1L);
    }

    public static void reportSkinPackHomepageClick(String source, String content){
        onEvent("f_skin_pack_homepage_click", source, content, 1L);
    }

    public static void reportSkinPackFacebookClick(String source, String content){
        onEvent("f_skin_pack_facebook_click", source, content, 1L);
    }

    /**
     * Sent with empty action and label.
     */
    public static void reportSkinPackPageGuess() {
        onEvent("f_skin_pack_page_guess_click", "", "", 1L);
    }

    /**
     * Promotion events share the category "promotion" and differ only by action.
     */
    public static class PromotionStats {
        private static final String PROMOTION = "promotion";

        public static void reportSkinPromotionNotification() {
            onEvent(PROMOTION, "skin_promotion_notification", "", 1L);
        }
    }
}
