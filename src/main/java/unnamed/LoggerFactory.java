package unnamed;

/**
 *
 * logger factory class
 */
public class LoggerFactory
{
    public static Logger createLogger(String tag)
    {
        Logger log = new Logger(tag);
        return log;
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
