package unnamed;

import org.apache.thrift.transport.TIOStreamTransport;

/**
 * The binary encoding (libthrift's TBinaryProtocol) over a stream transport.
 */
public class TBinaryProtocol extends Protocol {

    public TBinaryProtocol(TIOStreamTransport transport) {
        super(new org.apache.thrift.protocol.TBinaryProtocol(transport));
    }
}
