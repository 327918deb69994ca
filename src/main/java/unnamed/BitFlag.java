package unnamed;

import org.apache.thrift.TEnum;

public class BitFlag implements TEnum {
	public static final BitFlag BIT_1;
	public static final BitFlag BIT_1024;
	public static final BitFlag BIT_128;
	public static final BitFlag BIT_16;
	public static final BitFlag BIT_16384;
	public static final BitFlag BIT_2;
	public static final BitFlag BIT_2048;
	public static final BitFlag BIT_256;
	public static final BitFlag BIT_32;
	public static final BitFlag BIT_32768;
	public static final BitFlag BIT_4;
	public static final BitFlag BIT_4096;
	public static final BitFlag BIT_512;
	public static final BitFlag BIT_64;
	public static final BitFlag BIT_65536;
	public static final BitFlag BIT_8;
	public static final BitFlag BIT_8192;
	private final int value;

	static {
		BIT_1 = new BitFlag(1);
		BIT_2 = new BitFlag(2);
		BIT_4 = new BitFlag(4);
		BIT_8 = new BitFlag(8);
		BIT_16 = new BitFlag(16);
		BIT_32 = new BitFlag(32);
		BIT_64 = new BitFlag(64);
		BIT_128 = new BitFlag(128);
		BIT_256 = new BitFlag(256);
		BIT_512 = new BitFlag(512);
		BIT_1024 = new BitFlag(1024);
		BIT_2048 = new BitFlag(2048);
		BIT_4096 = new BitFlag(4096);
		BIT_8192 = new BitFlag(8192);
		BIT_16384 = new BitFlag(16384);
		BIT_32768 = new BitFlag(32768);
		BIT_65536 = new BitFlag(65536);
	}

	private BitFlag(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}
}
