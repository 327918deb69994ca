package unnamed;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * The binary encoding (libthrift's TBinaryProtocol) over a stream transport.
 */
public class BinaryProtocol extends Protocol {

    public BinaryProtocol(TIOStreamTransport transport) {
        super(new TBinaryProtocol(transport));
    }
}
