/*
 * Converts ProtocolStruct objects to and from byte arrays using a BinaryProtocol over an in-memory
 * stream transport. Both directions route the bytes through passThrough, which returns them
 * unchanged. Both report failure by printing the stack trace and returning null rather than
 * throwing.
 */
package unnamed;

import org.apache.thrift.transport.TIOStreamTransport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ThriftUtil {
    static final Logger log = LoggerFactory.createLogger("ThriftUtil");
    
    public static <T extends ProtocolStruct> T fromBytes(byte[] data, Class<T> cls) {
        T t = null;
        if(data == null) {
            return null;
        }
        
        try {
            // Requires cls to have an accessible no-argument constructor; otherwise the exception
            // is caught below and null is returned.
            t = (T) cls.newInstance();
            ByteArrayInputStream bais = new ByteArrayInputStream(passThrough(data));
            TIOStreamTransport trans = new TIOStreamTransport(bais);
            BinaryProtocol prot = new BinaryProtocol(trans);
            t.read(prot);
        } catch (Throwable e) {
            e.printStackTrace();
            t = null;
        }
        
        return t;
    }
    
    public static byte[] toBytes(ProtocolStruct t) {
        byte[] data = null;
        if(t == null) {
            return null;
        }
        
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            TIOStreamTransport trans = new TIOStreamTransport(baos);
            BinaryProtocol prot = new BinaryProtocol(trans);
            t.write(prot);
            // Flushes the transport so everything written reaches the byte stream before it is
            // copied.
            trans.flush();
            data = baos.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        return passThrough(data);
    }
    
    static byte[] passThrough(byte[] data) {
        return data;
    }
}
