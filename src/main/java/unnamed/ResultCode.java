/*
 * Defines a fixed set of integer result values as singleton instances, exposed through Thrift's
 * TEnum interface.
 */
package unnamed;

import org.apache.thrift.TEnum;

/**
返回码
*/

public class ResultCode implements TEnum {
    /**
     * The constants cover 0 to 7, 10 to 15, 100 to 104, 110, 111 and 120; values between those
     * groups have no instance.
     */
    public static final ResultCode code0 = new ResultCode(0);
    public static final ResultCode code1 = new ResultCode(1);
    public static final ResultCode code2 = new ResultCode(2);
    public static final ResultCode code3 = new ResultCode(3);
    public static final ResultCode code4 = new ResultCode(4);
    public static final ResultCode code5 = new ResultCode(5);
    public static final ResultCode code6 = new ResultCode(6);
    public static final ResultCode code7 = new ResultCode(7);
    public static final ResultCode code10 = new ResultCode(10);
    public static final ResultCode code11 = new ResultCode(11);
    public static final ResultCode code12 = new ResultCode(12);
    public static final ResultCode code13 = new ResultCode(13);
    public static final ResultCode code14 = new ResultCode(14);
    public static final ResultCode code15 = new ResultCode(15);
    public static final ResultCode code100 = new ResultCode(100);
    public static final ResultCode code101 = new ResultCode(101);
    public static final ResultCode code102 = new ResultCode(102);
    public static final ResultCode code103 = new ResultCode(103);
    public static final ResultCode code104 = new ResultCode(104);
    public static final ResultCode code110 = new ResultCode(110);
    public static final ResultCode code111 = new ResultCode(111);
    public static final ResultCode code120 = new ResultCode(120);

    /**
     * The number returned by getValue, set once in the constructor.
     */
    private final int value;

    /**
     * Private, so the 22 constants above are the only instances. Since equals is not overridden,
     * two ResultCode references are equal only when they are the same constant.
     */
    private ResultCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
