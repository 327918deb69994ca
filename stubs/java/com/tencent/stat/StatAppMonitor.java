/* Stand-in for Tencent MTA's com.tencent.stat.StatAppMonitor: one interface call's figures, only the members the app calls. */
package com.tencent.stat;

public class StatAppMonitor {

    public static final int SUCCESS_RESULT_TYPE = 0;
    public static final int FAILURE_RESULT_TYPE = 1;

    private final String interfaceName;
    private int sampling;
    private long reqSize;
    private long respSize;
    private long millisecondsConsume;
    private int returnCode;
    private int resultType;

    public StatAppMonitor(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    public long getReqSize() {
        return reqSize;
    }

    public void setReqSize(long reqSize) {
        this.reqSize = reqSize;
    }

    public void setRespSize(long respSize) {
        this.respSize = respSize;
    }

    public long getMillisecondsConsume() {
        return millisecondsConsume;
    }

    public void setMillisecondsConsume(long millisecondsConsume) {
        this.millisecondsConsume = millisecondsConsume;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }
}
