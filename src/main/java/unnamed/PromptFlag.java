package unnamed;

import org.apache.thrift.TEnum;

public class PromptFlag implements TEnum {
    public static final PromptFlag NOTIFICATION = new PromptFlag(1);
    public static final PromptFlag FLAG_128 = new PromptFlag(128);
    public static final PromptFlag BACKGROUND_ONLY = new PromptFlag(16);
    public static final PromptFlag DIALOG = new PromptFlag(2);
    public static final PromptFlag FOREGROUND_ONLY = new PromptFlag(32);
    public static final PromptFlag AUTO_INSTALL = new PromptFlag(4);
    public static final PromptFlag FLAG_64 = new PromptFlag(64);
    public static final PromptFlag SHOW_CANCEL = new PromptFlag(8);
    private final int value;

    private PromptFlag(int i) {
        this.value = i;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
