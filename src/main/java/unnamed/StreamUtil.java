package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {

    /** Reads the stream to its end. */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] temp = new byte[4096];
        int length;
        while ((length = in.read(temp)) >= 0) {
            buffer.write(temp, 0, length);
        }
        return buffer.toByteArray();
    }
}
