package unnamed;

/**
 *
 * logger factory class
 */
public class LoggerFactory
{
    public static Logger createLogger(String tag)
    {
        return new Logger(tag);
    }

    /**
     * enable or disable debug
     *
     * @param enabled true if enable
     */
    public static void setLoggingEnabled(boolean enabled)
    {
        Logger.setEnabled(enabled);
    }
}
