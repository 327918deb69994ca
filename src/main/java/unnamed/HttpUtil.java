/*
 * Performs a blocking HTTP request and returns the whole body as a string, decoded as UTF-8 and
 * gunzipped when the server says gzip. Every Exception, OutOfMemoryError or AssertionError is
 * printed and turned into a null return, so callers cannot tell an error from a failure. The
 * connection is disconnected in finally.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

public class HttpUtil {
	public static String fetch(String url, String method) {
		HttpURLConnection urlConnection = null;
		BufferedReader reader = null;
		try {
			URL directUrl = new URL(url);
			urlConnection = (HttpURLConnection) directUrl.openConnection();
			// The method is compared case-insensitively. Any value other than "post" is treated as
			// a plain connect; a null method fails here and yields null.
			if (method.equalsIgnoreCase("post")) {
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
				urlConnection.setRequestMethod("POST");
				urlConnection.setUseCaches(false);
				urlConnection.setRequestProperty("Content-Type", 
                        "application/x-www-form-urlencoded");
				urlConnection.connect();
				DataOutputStream wr = new DataOutputStream(
						urlConnection.getOutputStream ());
				// the POST body is always empty
				wr.writeBytes("");
				wr.flush();
				wr.close();
			} else {
				urlConnection.connect();
			}
			InputStream in = urlConnection.getInputStream();
			
			// Gzip is detected from the Content-Encoding header, in any letter case, not from the
			// body bytes.
			boolean ungzip = false;
            String contentEncoding = urlConnection.getHeaderField("Content-Encoding");
            if (contentEncoding != null) {
                ungzip = contentEncoding.toLowerCase(Locale.US).contains("gzip");
            }
            if (ungzip) {
                GZIPInputStream gzin = new GZIPInputStream(in);
                reader = new BufferedReader(new InputStreamReader(gzin, "UTF-8"));
            }else{
            	reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            }
			
			// Only sizes the builder: an unknown length (-1) gives 2048, 100 is raised to 512,
			// 5000 stays 5000, and 2,000,000 is capped at 1048576.
			int contentLength = urlConnection.getContentLength();
			int maxCapacity = 2048;
			if (contentLength > 0) {
		        maxCapacity = Math.min(Math.max(512, contentLength), 1 << 20);
		    }
			StringBuilder sb = new StringBuilder(maxCapacity);
			char[] buffer = new char[1024];
			int count;
			while ((count = reader.read(buffer)) != -1) {
				sb.append(buffer, 0, count);
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} catch (OutOfMemoryError e){
			e.printStackTrace();
			return null;
		} catch (AssertionError e){
			e.printStackTrace();
			return null;
		}finally {
			try {
				reader.close();
			} catch (Exception ex) {
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
}
