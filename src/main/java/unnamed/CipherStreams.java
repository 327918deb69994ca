/*
 * Wraps byte streams so that everything written is encrypted in one piece and everything read is
 * decrypted in one piece, through a pluggable whole-array transform. The output stream keeps all
 * writes in memory and sends nothing to the underlying stream until it is closed; then it encrypts
 * the whole buffer at once and forwards the result. The input stream, on its first read-side call,
 * reads its source to end of stream, decrypts the whole payload, and serves every later read,
 * skip, mark and reset from an in-memory copy. The AES transform builds one CBC cipher per
 * direction on first use and reuses it.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * data=AES(json)
 * 
 *
 */
public class CipherStreams {
	/**
	 * Works on complete payloads only, never on partial chunks. Both streams catch whatever these
	 * methods throw and rethrow it as an IOException.
	 */
	static public interface CipherTransform {
		byte[] encrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
				BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
		
		byte[] decrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
				BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
	}
	
	/**
	 * The caller must close this stream: close is the only point where data reaches the wrapped
	 * stream.
	 */
	static public class EncryptingOutputStream extends OutputStream{
		
		protected final OutputStream out;
		protected final CipherTransform cipher;
		/**
		 * Holds all plaintext until close, so memory use grows with the size of the payload.
		 */
		protected final ByteArrayOutputStream buffer;
		
		public EncryptingOutputStream(OutputStream out, CipherTransform cipher){
			this.out = out;
			this.cipher = cipher;
			this.buffer = new ByteArrayOutputStream();
		}

		/**
		 * Encrypts the whole buffer in one call and writes the ciphertext. The wrapped stream is
		 * closed in finally, so it is closed even when encryption fails, and that failure surfaces
		 * as an IOException.
		 */
		@Override
		public void close() throws IOException {
			try{
				buffer.close();
				
				byte[] data = buffer.toByteArray();
				byte[] encrypted = cipher.encrypt(data);
				out.write(encrypted);
			}catch(Exception ex){
				throw new IOException(ex);
			}finally{
				out.close();
			}
		}

		/**
		 * Nothing can be sent before the full plaintext is known, so flushing has nothing to push
		 * and deliberately skips the wrapped stream.
		 */
		@Override
		public void flush() {
			// do nothing
		}

		@Override
		public void write(int oneByte) {
			buffer.write(oneByte);
		}

		@Override
		public void write(byte[] buffer) throws IOException {
			this.buffer.write(buffer);
		}

		@Override
		public void write(byte[] buffer, int offset, int count) {
			this.buffer.write(buffer, offset, count);
		}

	}
	
	static public class DecryptingInputStream extends InputStream{
		
		/**
		 * Stays null until ensureDecrypted succeeds for the first time.
		 */
		protected ByteArrayInputStream decrypted;
		protected final InputStream source;
		protected final CipherTransform cipher;
		
		public DecryptingInputStream(InputStream in, CipherTransform cipher){
			this.source = in;
			this.cipher = cipher;
		}
		
		/**
		 * Reads the source in 256-byte chunks until read returns -1. For example, a 600-byte
		 * source arrives as 256, 256 and 88 bytes. The whole ciphertext then goes to a single
		 * decrypt call. If decryption fails, decrypted stays null and the failure is rethrown as
		 * an IOException.
		 */
		void ensureDecrypted() throws IOException{
			if(this.decrypted==null){
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] temp = new byte[256];
				int length;
				while((length=source.read(temp))>=0){
					buffer.write(temp, 0, length);
				}
				buffer.close();

				try {
					byte[] encrypted = buffer.toByteArray();
					byte[] decrypt = cipher.decrypt(encrypted);
					decrypted = new ByteArrayInputStream(decrypt);
				} catch (Exception e) {
					throw new IOException(e);
				}
			}
		}
		
		@Override
		public int available() throws IOException {
			this.ensureDecrypted();
			// Forces the whole source to be read and decrypted. It then reports the decrypted
			// bytes not yet consumed.
			return decrypted.available();
		}

		/**
		 * mark and markSupported cannot declare IOException, so they use this variant, which
		 * prints the failure instead of throwing it.
		 */
		void ensureDecryptedQuietly() {
			try {
				ensureDecrypted();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * decrypted may still be null if close is called before any read, hence the check.
		 */
		@Override
		public void close() throws IOException {
			if(source!=null){
				source.close();
			}
			
			if(decrypted!=null){
				decrypted.close();
			}
		}

		@Override
		public synchronized void mark(int readlimit) {
			ensureDecryptedQuietly();
			decrypted.mark(readlimit);
		}

		@Override
		public boolean markSupported() {
			ensureDecryptedQuietly();
			// A ByteArrayInputStream supports mark, so this returns true once decryption has
			// succeeded.
			return decrypted.markSupported();
		}

		@Override
		public int read() throws IOException {
			this.ensureDecrypted();
			return decrypted.read();
		}
		
		@Override
		public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
			this.ensureDecrypted();
			return decrypted.read(buffer,byteOffset,byteCount);
		}

		@Override
		public synchronized void reset() throws IOException {
			this.ensureDecrypted();
			// Returns to the last mark. Without a mark, a ByteArrayInputStream goes back to the
			// start of the decrypted data.
			decrypted.reset();
		}

		@Override
		public long skip(long byteCount) throws IOException {
			this.ensureDecrypted();
			return decrypted.skip(byteCount);
		}
	}

	
	static public class AesCipher implements CipherTransform {
		final byte[] key;
		final byte[] iv;
		
		/**
		 * The key and IV are the UTF-8 bytes of the strings, so the checks count bytes, not
		 * characters. Sixteen ASCII characters give a 16-byte key for AES-128, while 24 or 32
		 * bytes select AES-192 or AES-256.
		 */
		public AesCipher(String key, String iv) throws IOException{
			this.key = key.getBytes("utf-8");
			this.iv = iv.getBytes("utf-8");
			
			if(this.key.length!=16 && this.key.length!=24 && this.key.length!=32){
				throw new IOException("Aes key length must be 16/24/32");
			}
			
			if(this.iv.length!=16){
				throw new IOException("Aes iv length must be 16");
			}
		}
		
		/**
		 * Keeps the given arrays as they are, without copying them, and applies the same length
		 * checks.
		 */
		public AesCipher(byte[] key, byte[] iv) throws IOException{
			this.key = key;
			this.iv = iv;
			
			if(this.key.length!=16 && this.key.length!=24 && this.key.length!=32){
				throw new IOException("Aes key length must be 16/24/32");
			}
			
			if(this.iv.length!=16){
				throw new IOException("Aes iv length must be 16");
			}
		}
		
		/**
		 * Created lazily and reused. doFinal resets a JCE cipher to its initialized state, so
		 * every encrypt call starts again from the configured IV.
		 */
		Cipher encryptCipher;
		
		@SuppressLint("TrulyRandom")
		void initEncryptCipher() 
				throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException{
			if(encryptCipher==null){
				SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		        IvParameterSpec ivSpec = new IvParameterSpec(iv);

		        Cipher cipher;
				cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		        
		        this.encryptCipher = cipher;
			}
		}
		
		@Override
		public byte[] encrypt(byte[] data) 
				throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
			initEncryptCipher();
			// PKCS5 padding rounds the output up to the next multiple of 16 bytes and always adds
			// at least one byte. So 20 bytes of input become 32, and exactly 16 bytes also become
			// 32.
			return this.encryptCipher.doFinal(data);
		}
		
		Cipher decryptCipher;
		
		void initDecryptCipher() 
				throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException{
			if(decryptCipher==null){
				SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		        IvParameterSpec ivSpec = new IvParameterSpec(iv);

		        Cipher cipher;
				cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
		        
		        this.decryptCipher = cipher;
			}
		}
		
		@Override
		public byte[] decrypt(byte[] data) 
				throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
			initDecryptCipher();
			// The input must be a multiple of 16 bytes, or doFinal throws
			// IllegalBlockSizeException. Padding that does not check out gives
			// BadPaddingException.
			return this.decryptCipher.doFinal(data);
		}
	}
}
