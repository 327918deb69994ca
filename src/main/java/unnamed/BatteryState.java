package unnamed;

/**
 * 最近一次 ACTION_BATTERY_CHANGED 的电池状态, estimate 为充满剩余秒数
 */
public class BatteryState {
    public int level;
    public int scale;
    public int voltage;
    public int temperature;
    public String technology;
    public int plugType;
    public boolean isCharging;
    public long timestamp;
    public double estimate;
}
