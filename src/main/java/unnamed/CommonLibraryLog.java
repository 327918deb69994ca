package unnamed;

public class CommonLibraryLog {
    private static final String DEFAULT_TAG = "common_library";

    public static void log(Object message) {
    }

    public static void logWithTag(String tag, Object message) {
    }

    public static void logError(Object error) {
    }
}
