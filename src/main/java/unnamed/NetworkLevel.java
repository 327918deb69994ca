package unnamed;

/**
 * Network quality levels: an update names the lowest level it may be downloaded on.
 */
public enum NetworkLevel {
    MOBILE_2G(2),
    MOBILE_3G(3),
    MOBILE_4G(4),
    WIFI(10);

    private final int value;

    NetworkLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
