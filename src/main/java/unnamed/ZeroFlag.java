package unnamed;

import org.apache.thrift.TEnum;

public class ZeroFlag implements TEnum {
	public static final ZeroFlag NONE;
	private final int value;

	static {
		NONE = new ZeroFlag(0);
	}

	private ZeroFlag(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}
}
