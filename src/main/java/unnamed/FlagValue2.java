package unnamed;

import org.apache.thrift.TEnum;

public class FlagValue2 implements TEnum {
    public static final FlagValue2 NOTIFICATION = new FlagValue2(1);
    public static final FlagValue2 FLAG_128 = new FlagValue2(128);
    public static final FlagValue2 BACKGROUND_ONLY = new FlagValue2(16);
    public static final FlagValue2 DIALOG = new FlagValue2(2);
    public static final FlagValue2 FOREGROUND_ONLY = new FlagValue2(32);
    public static final FlagValue2 AUTO_INSTALL = new FlagValue2(4);
    public static final FlagValue2 FLAG_64 = new FlagValue2(64);
    public static final FlagValue2 SHOW_CANCEL = new FlagValue2(8);
    private final int value;

    private FlagValue2(int i) {
        this.value = i;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
