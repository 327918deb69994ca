package unnamed;

/**
 * {@code TimeRule} is a abstract rule which can be matched
 * with time and produces label for this time which is used
 * for cycle detecting.
 */
public interface TimeRule {
    /**
     * returns a label of the time. For obvious
     * reason text label is applicable (for example
     * "time of day" etc). Rule may not match time. In
     * this case {@code null} value is returned.
     * @param timestamp  of the time to get label for
     * @return  label, or null if time is not matched
     */
    public String getLabel(long timestamp);

    /**
     * returns {@code true} if rule is applicable to
     * a particular time.
     * @param timestamp  of the time to match
     * @return  {@code true} if rule can be matched to
     *  the time, or {@code false} otherwise
     */
    public boolean matches(long timestamp);
}
