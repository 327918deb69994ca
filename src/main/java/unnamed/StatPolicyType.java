package unnamed;

import org.apache.thrift.TEnum;

public class StatPolicyType implements TEnum {
	public static final StatPolicyType BIT_1;
	public static final StatPolicyType BIT_1024;
	public static final StatPolicyType BIT_128;
	public static final StatPolicyType BIT_16;
	public static final StatPolicyType BIT_16384;
	public static final StatPolicyType BIT_2;
	public static final StatPolicyType BIT_2048;
	public static final StatPolicyType BIT_256;
	public static final StatPolicyType BIT_32;
	public static final StatPolicyType BIT_32768;
	public static final StatPolicyType BIT_4;
	public static final StatPolicyType BIT_4096;
	public static final StatPolicyType BIT_512;
	public static final StatPolicyType BIT_64;
	public static final StatPolicyType BIT_65536;
	public static final StatPolicyType BIT_8;
	public static final StatPolicyType BIT_8192;
	private final int value;

	static {
		BIT_1 = new StatPolicyType(1);
		BIT_2 = new StatPolicyType(2);
		BIT_4 = new StatPolicyType(4);
		BIT_8 = new StatPolicyType(8);
		BIT_16 = new StatPolicyType(16);
		BIT_32 = new StatPolicyType(32);
		BIT_64 = new StatPolicyType(64);
		BIT_128 = new StatPolicyType(128);
		BIT_256 = new StatPolicyType(256);
		BIT_512 = new StatPolicyType(512);
		BIT_1024 = new StatPolicyType(1024);
		BIT_2048 = new StatPolicyType(2048);
		BIT_4096 = new StatPolicyType(4096);
		BIT_8192 = new StatPolicyType(8192);
		BIT_16384 = new StatPolicyType(16384);
		BIT_32768 = new StatPolicyType(32768);
		BIT_65536 = new StatPolicyType(65536);
	}

	private StatPolicyType(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}
}
