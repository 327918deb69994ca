/*
 * Turns ad lifecycle moments (request, fill, failure, timeout, show, click) into analytics events
 * sent through the AdEventTracker singleton. Each public log method forwards to logEvent with a
 * fixed subtype. logEvent reads the app and placement names from the request's AdPlacement, picks
 * one parameter-map builder and composes the event name. Callers pair one session id from
 * generateSessionId with one start time, so all events of a single load share an id and are timed
 * from the same point.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdEventReporter {
    /**
     * Event names join these parts with underscores, and the subtype constants below form the last
     * segment.
     */
    private static final String AD_EVENT_PREFIX = "AD";
    private static final String REQUEST = "REQUEST";
    private static final String FAILED = "FAILED";
    private static final String FILLED = "FILLED";
    private static final String TIMEOUT = "TIMEOUT";
    private static final String CLICK = "CLICK";
    private static final String SHOW = "SHOW";

    /**
     * A random UUID string; a caller makes one per loader and passes it to each log call, so those
     * events share one sessionid parameter.
     */
    public static String generateSessionId() {
        return UUID.randomUUID().toString();
    }

    public static Map<String, String> buildPicParams(long startTime, String sessionId, int pic) {
        Map<String, String> params = new HashMap<>();
        // Elapsed milliseconds since startTime, worked out when the event is logged; for example,
        // a start of 1000 and a current time of 1450 give "450".
        params.put("time", String.valueOf(System.currentTimeMillis() - startTime));
        params.put("pic", String.valueOf(pic));
        params.put("sessionid", sessionId);
        return params;
    }

    public static Map<String, String> buildBaseParams(long startTime, String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(System.currentTimeMillis() - startTime));
        params.put("sessionid", sessionId);
        return params;
    }

    public static Map<String, String> buildErrorParams(long startTime, String sessionId, int errorCode) {
        Map<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(System.currentTimeMillis() - startTime));
        params.put("sessionid", sessionId);
        params.put("errorcode", String.valueOf(errorCode));
        return params;
    }

    public static void logRequest(AdSlotRequest adRequest, long startTime, String sessionId, AdType adType) {
        logEvent(adRequest, startTime, sessionId, adType, REQUEST, null, null);
    }

    public static void logShow(AdSlotRequest adRequest, long startTime, String sessionId, int pic, AdType adType) {
        logEvent(adRequest, startTime, sessionId, adType, SHOW, pic, null);
    }

    public static void logFailed(AdSlotRequest adRequest, long startTime, String sessionId, AdType adType) {
        logEvent(adRequest, startTime, sessionId, adType, FAILED, null, null);
    }

    public static void logFailedWithCode(AdSlotRequest adRequest, long startTime, String sessionId, AdType adType, int errorCode) {
        logEvent(adRequest, startTime, sessionId, adType, FAILED, null, errorCode);
    }

    public static void logFilled(AdSlotRequest adRequest, long startTime, String sessionId, AdType adType) {
        logEvent(adRequest, startTime, sessionId, adType, FILLED, null, null);
    }

    public static void logTimeout(AdSlotRequest adRequest, long startTime, String sessionId, AdType adType) {
        logEvent(adRequest, startTime, sessionId, adType, TIMEOUT, null, null);
    }

    public static void logClick(AdSlotRequest adRequest, long startTime, String sessionId, AdType adType) {
        logEvent(adRequest, startTime, sessionId, adType, CLICK, null, null);
    }

    /**
     * Only one extra parameter is added: pic wins over errorCode when both are non-null, and with
     * neither the map holds just time and sessionid.
     */
    private static void logEvent(AdSlotRequest adRequest, long startTime, String sessionId, AdType adType, String subtype, Integer pic, Integer errorCode) {
        AdPlacement placement = adRequest.getAdPlacement();
        String appName = placement.getAppName();
        String AdTypeStr = adType.toString();
        String placementName = placement.getPlacementName();
        Map<String, String> params;
        if (pic != null) {
            params = buildPicParams(startTime, sessionId, pic);
        } else if (errorCode != null) {
            params = buildErrorParams(startTime, sessionId, errorCode);
        } else {
            params = buildBaseParams(startTime, sessionId);
        }
        // For example, WifiPlacement.resultpagetop with ADMOB_BANNER and REQUEST yields
        // "AD_WIFI_resultpagetop_AM_REQUEST"; the app name can itself contain underscores, as
        // WIFI_LITE does.
        String eventName = AD_EVENT_PREFIX + "_" + appName + "_" + placementName + "_" + AdTypeStr + "_" + subtype;
        AdEventTracker.getInstance().trackEvent(eventName, null, null, params);
    }

    /**
     * Each network and format maps to the short code used as the ad-type segment of event names;
     * toString is overridden to return that code, so name() and toString() differ.
     */
    public enum AdType {
        FACEBOOK_NATIVE("FB"),
        INMOBI("INMOBI"),
        FACEBOOK_INTERSTITIAL("FB_FULL"),
        ADMOB_BANNER("AM"),
        ADMOB_INTERSTITIAL("AM_FULL");

        private String adTypeStr;

        AdType(String adTypeStr) {
            this.adTypeStr = adTypeStr;
        }

        @Override
        public String toString() {
            return adTypeStr;
        }
    }
}
