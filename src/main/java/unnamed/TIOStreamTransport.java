package unnamed;

import org.apache.thrift.transport.TTransportException;

import java.io.InputStream;
import java.io.OutputStream;

public class TIOStreamTransport extends org.apache.thrift.transport.TIOStreamTransport {

    public TIOStreamTransport(InputStream in) throws TTransportException {
        super(in);
    }

    public TIOStreamTransport(OutputStream out) throws TTransportException {
        super(out);
    }

    @Override
    public void flush() throws TTransportException {
        // an input-only transport has nothing to flush
        if (outputStream_ != null) {
            super.flush();
        }
    }
}
