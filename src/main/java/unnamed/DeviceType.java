/*
 * Integer-backed Thrift enum with a single NONE constant of value 0, read through getValue.
 */
package unnamed;

import org.apache.thrift.TEnum;

public class DeviceType implements TEnum {
	public static final DeviceType NONE;
	private final int value;

	static {
		NONE = new DeviceType(0);
	}

	private DeviceType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}
}
