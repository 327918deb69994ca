package unnamed;

import org.apache.thrift.protocol.TProtocolUtil;

public class ProtocolUtil {

    /** Reads past one value of the given type (a field the struct does not know or expects otherwise). */
    public static void skip(Protocol protocol, byte type) throws ProtocolException {
        Protocol.run(() -> TProtocolUtil.skip(protocol.prot, type));
    }
}
