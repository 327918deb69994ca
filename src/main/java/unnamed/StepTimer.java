package unnamed;

/**
 *
 * times the steps of a sequence and logs each step's duration
 */
public class StepTimer
{
    final Logger log;

    final boolean enabled;

    long beginTime;

    public StepTimer(Logger log, boolean enabled)
    {
        this.log = log;
        this.enabled = enabled;
    }

    /**
     * mark the beginning of a step
     */
    public void begin()
    {
        beginTime = System.currentTimeMillis();
    }

    /**
     * mark the end of a step and log its duration
     *
     * @param step step name
     */
    public void end(String step)
    {
        if (enabled)
        {
            log.info(step + " took " + (System.currentTimeMillis() - beginTime) + "ms");
        }
    }
}
