/*
 * A TEnum with exactly two instances, DISABLED holding 0 and ENABLED holding 1; its private
 * constructor allows no others.
 */
package unnamed;

import org.apache.thrift.TEnum;

public class BoolValue implements TEnum {
    public static final BoolValue DISABLED = new BoolValue(0);
    public static final BoolValue ENABLED = new BoolValue(1);
    private final int value;

    private BoolValue(int i) {
        this.value = i;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
