/* Stand-in for Tencent MTA's com.tencent.stat.MtaSDkException (no registry serves the MTA SDK). */
package com.tencent.stat;

public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}
