/*
 * Computes MD5 digests of files, streams, strings and byte arrays, and renders them as hex text.
 * The hex methods call the byte-level digest methods, then pass the result with an upper-case flag
 * to HexUtil.toHexString; the one-argument overloads pass false. Files are streamed through
 * digestStream in 1024-byte chunks, and strings are UTF-8 encoded before hashing.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5HexUtil {
    
    public static String getFileMd5(File file) throws IOException ,
            NoSuchAlgorithmException {
        return getFileMd5(file, false);
    }
    
    public static String getFileMd5(File file, boolean upper) throws IOException ,
            NoSuchAlgorithmException {
        byte[] digest = digestFile(file);
        return HexUtil.toHexString(digest, upper);
    }
    
    public static String getStringMd5(String str) throws UnsupportedEncodingException ,
            NoSuchAlgorithmException {
        return getStringMd5(str, false);
    }
    
    public static String getStringMd5(String str, boolean upper) throws UnsupportedEncodingException ,
            NoSuchAlgorithmException {
        byte[] digest = digestString(str);
        return HexUtil.toHexString(digest, upper);
    }
    
    
    public static byte[] digestFile(File file) throws IOException, NoSuchAlgorithmException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return digestStream(fis);
        } finally {
            // Runs whether digesting succeeds or throws, so the file handle is released on every
            // path; fis is still null here only if opening the file failed.
            IoUtil.closeQuietly(fis);
        }
    }
    
    public static byte[] digestStream(InputStream is) throws IOException, NoSuchAlgorithmException {
        MessageDigest mdTemp = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[1024];
        int numRead = 0;
        // Feeds each chunk to the digest until read returns -1 at end of stream; the caller keeps
        // ownership of the stream, which is not closed here.
        while((numRead = is.read(buffer)) > 0) {
            mdTemp.update(buffer, 0, numRead);
        }
        byte[] digest = mdTemp.digest();
        return digest;
    }
    
    public static byte[] digestString(String str) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] bs = str.getBytes("utf-8");
        return digestBytes(bs);
    }
    
    public static byte[] digestBytes(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest mdTemp = MessageDigest.getInstance("MD5");
        return mdTemp.digest(bytes);
    }
}
