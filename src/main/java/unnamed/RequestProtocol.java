package unnamed;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TTransportException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import lombok.SneakyThrows;

/**
 * The binary protocol over one HTTP request: what is written becomes the request body,
 * the first read sends it and reads the answer.
 */
public class RequestProtocol extends Protocol {

    static class Exchange extends TIOStreamTransport {
        final HttpRequest request;

        Exchange(HttpRequest request) throws TTransportException {
            super(new ByteArrayOutputStream());
            this.request = request;
        }

        @Override
        public int read(byte[] buf, int off, int len) throws TTransportException {
            if (inputStream_ == null) {
                try {
                    inputStream_ = request.send(((ByteArrayOutputStream) outputStream_).toByteArray());
                } catch (IOException e) {
                    throw new TTransportException(e);
                }
            }
            return super.read(buf, off, len);
        }

        @Override
        public void close() {
            super.close();
            request.close();
        }
    }

    public RequestProtocol(HttpRequest request) {
        super(binary(request));
    }

    @SneakyThrows
    private static TProtocol binary(HttpRequest request) {
        return new TBinaryProtocol(new Exchange(request));
    }

    public void close() {
        prot.getTransport().close();
    }
}
