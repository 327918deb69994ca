/*
 * Decrypts AES/CBC/PKCS5-padded data into UTF-8 text, read either from a stream or from a byte
 * array. Both entry points build a 128-bit AES key from the MD5 digest of the key string's UTF-8
 * bytes, using hashString and digest. The stream version always uses the fixed IV below and lets
 * errors propagate. The byte-array version can instead take its IV from the MD5 digest of a second
 * string, and it turns every failure into an empty result.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    private static final String ALGORITHM = "AES";
    private static final String UTF8 = "UTF-8";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Sixteen bytes, matching the AES block size that CBC requires of an IV. decryptStream always
     * uses it, and decrypt uses it when extKey is null.
     */
    private static final IvParameterSpec iv = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});

    private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    /**
     * Decrypt json content from given input stream.
     *
     * @param key   key to decrypt
     * @param input source input stream.
     * @return decrypted json string.
     * @throws IOException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     */
    public static String decryptStream(String key, InputStream input) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        // A null stream skips all work and yields null rather than an empty string.
        String result = null;
        if (input != null) {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The MD5 digest is 16 bytes, so the key is AES-128. hashString wraps any failure,
            // including a null key, in an unchecked RuntimeException that is not among the
            // declared exceptions.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hashString("MD5", key), ALGORITHM), iv);

            CipherInputStream cipherInputStream = new CipherInputStream(input, cipher);

            // The finally block closes both the cipher stream and the caller's stream even when
            // reading fails, so the caller must not reuse input afterwards.
            try {
                result = StringUtil.readAll(cipherInputStream, UTF8);
            } finally {
                cipherInputStream.close();
                input.close();
            }
        }
        return result;
    }

    /**
     * Decrypt given bytes into json string content.
     *
     * @param key    key to decrypt
     * @param bytes  source data bytes
     * @param extKey external key to decrypt the data.
     * @return decrypted json string.
     */
    public static String decrypt(byte[] bytes, String key, String extKey) {
        // A failure anywhere in the try, including one from hashString, lands in the catch and
        // returns "" instead of throwing.
        String result = "";
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // With an extKey, its 16-byte MD5 digest becomes the IV, so data must be decrypted
            // with the same extKey it was encrypted with. A null extKey falls back to the shared
            // fixed IV.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hashString("MD5", key), ALGORITHM), extKey == null ? iv : new IvParameterSpec(hashString("MD5", extKey)));
            bytes = cipher.doFinal(bytes);
            result = new String(bytes, UTF8);
            BoostBallLog.logDebug(result);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Hashes the string's UTF-8 bytes with the named algorithm. Both callers here pass MD5.
     */
    private static byte[] hashString(String algorithm, String input) {
        try {
            return digest(algorithm, input.getBytes(UTF8));
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Any failure, such as an unknown algorithm name, is rethrown unchecked and keeps only the
     * original message.
     */
    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(bytes);
            return md.digest();
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

}
