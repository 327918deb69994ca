/*
 * Computes raw 16-byte MD5 digests of a string, encoded as UTF-8, or of a byte array. A new
 * MessageDigest is taken on every call, so the methods share no state.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * a tiny md5 util class
 */
public class Md5Util
{
    public static byte[] md5Text(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        //get md5 bytes
        byte[] data = text.getBytes("utf-8");
        // The encoding is fixed to UTF-8, so the same text gives the same digest on every device.
        return md5Bytes(data);
    }

    public static byte[] md5Bytes(byte[] data) throws NoSuchAlgorithmException
    {
        MessageDigest md;
        md = MessageDigest.getInstance("MD5");

        byte[] md5hash = md.digest(data);
        return md5hash;
    }
}
