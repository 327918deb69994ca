/*
 * Tag-based wrapper over android.util.Log. Instance methods log under the tag given at
 * construction and only while the shared static enabled flag is on, so setEnabled switches every
 * Logger at once. The static log, debug and info methods take a tag per call and always write,
 * ignoring the flag.
 */
package unnamed;

import android.util.Log;

public class Logger
{
    /**
     * enable or disable debug
     *
     * @param debug true if enable
     */
    public static void setEnabled(boolean debug) {
        enabled = debug;
    }

    /**
     * Defaults to false, so instance logging stays silent until setEnabled(true) is called.
     */
    private static boolean enabled;

    private String tag;

    public Logger(String tag)
    {
        this.tag = tag;
    }

    /**
     * shortcut for debug message
     *
     * @param message
     */
    public void debugMessage(String message)
    {
        if (enabled)
        {
            Log.d(tag, message);
        }
    }

    public void debug(String s) {
        if (enabled) {
            Log.d(tag, s);
        }
    }

    public void infoWithException(String s, Exception e) {
        if (enabled) {
            Log.i(tag, s, e);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void info(String s) {
        if (enabled) {
            Log.i(tag, s);
        }
    }
    public void warningWithThrowable(String s, Throwable throwable)
    {
        if (enabled) {
            Log.w(tag, s, throwable);
        }
    }
    public void warning(String s) {
        if (enabled) {
            Log.w(tag, s);
        }
    }

    /**
     * 带标签的静态日志
     */
    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
