/*
 * A ProtocolException that carries a final integer result code. Every constructor except the
 * (String, int) one sets that code to the value of ResultCode.code4.
 */
package unnamed;

public class UpdateException extends ProtocolException {
    private static final long serialVersionUID = 1;
    public final int code;

    public UpdateException() {
        this.code = ResultCode.code4.getValue();
    }

    public UpdateException(String str) {
        super(str);
        this.code = ResultCode.code4.getValue();
    }

    public UpdateException(String str, int code) {
        super(str);
        this.code = code;
    }

    public UpdateException(String str, Throwable th) {
        super(str, th);
        this.code = ResultCode.code4.getValue();
    }

    public UpdateException(Throwable th) {
        super(th);
        this.code = ResultCode.code4.getValue();
    }
}
