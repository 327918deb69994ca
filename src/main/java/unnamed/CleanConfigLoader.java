/*
 * Fetches an encrypted cleaning configuration over HTTP, decrypts it with AES and parses the JSON
 * into a CleanResponse with Gson. The key and IV come from cachedConfig, a JSON object read from
 * the encrypted "cleandata" asset by preloadLocalConfig. That object maps a publisher id taken
 * from the URL's pubid parameter to a [key, iv] array. preloadLocalConfig should run before
 * fetchConfig; otherwise no lookup succeeds and a fixed key literal is used.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CleanConfigLoader {
    private static final int CONNECT_TIME_OUT = 30000;
    private static final int READ_TIME_OUT = 30000;
    /**
     * Shared static state, null until preloadLocalConfig parses the asset; a failed preload leaves
     * the previous value in place.
     */
    static JSONObject cachedConfig = null;



    /**
     * Blocking network call. Returns null when the download fails, the body is empty or Gson
     * throws; a null decrypt result is left to Gson.
     */
    public static CleanResponse fetchConfig(String url) {
        BoostBallLog.logDebug(url);
        CleanResponse response = null;

        byte[] bytes = downloadBytes(url);
        if (bytes != null && bytes.length >= 1) {
            String publisherId = extractPubId(url);
            String[] keyIv = lookupKeyIv(publisherId);
            String extIv = null;
            // The IV is passed only when the entry has a non-empty second element; otherwise
            // decrypt receives null.
            if (keyIv != null && !TextUtils.isEmpty(keyIv[1])) {
                extIv = keyIv[1];
            }
            // When there is no entry for the publisher, the fixed key literal is used.
            String result = AesCrypto.decrypt(bytes, keyIv == null ? "PLACEHOLDER_KEY" : keyIv[0], extIv);
            try {
                response = new Gson().fromJson(result, CleanResponse.class);
            } catch (Exception e) {
                BoostBallLog.logError(e);
            }
        }

        return response;
    }

    private static String extractPubId(String url) {
        String publisherId = "";
        if (!TextUtils.isEmpty(url)) {
            int key = url.indexOf("pubid=");
            if (key != -1) {
                int delimiter = url.indexOf('&', key + 6);
                if (delimiter == -1) {
                    publisherId = url.substring(key + 6);
                } else {
                    publisherId = url.substring(key + 6, delimiter);
                }
            }
        }
        return publisherId;
    }

    /**
     * Every exception is printed and swallowed, and the stream is closed in finally even when
     * decryption or parsing fails.
     */
    public static void preloadLocalConfig(Context context) {
        InputStream content = null;
        try {
            content = context.getAssets().open("cleandata");
            String result = AesCrypto.decryptStream("PLACEHOLDER_KEY", content);
            cachedConfig = new JSONObject(result);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (content != null) {
                try {
                    content.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Status codes of 400 or above yield null, as do malformed URLs and I/O errors, which are
     * logged.
     */
    private static byte[] downloadBytes(String url) {

        BoostBallLog.logDebug("[doGET] " + url);
        try {
            URL connectUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
            conn.setReadTimeout(READ_TIME_OUT);
            conn.setConnectTimeout(CONNECT_TIME_OUT);
            conn.setDoInput(true);
            int responseCode = conn.getResponseCode();
            if (responseCode >= 400) {
                return null;
            }
            // Read entity's bytes from input stream.
            byte[] buf = new byte[8192];
            BufferedInputStream input = null;
            ByteArrayOutputStream output = null;
            try {
                input = new BufferedInputStream(conn.getInputStream());
                output = new ByteArrayOutputStream();
                // Buffer used to transport the bytes from one stream to another
                // Read bytes to the Buffer until there is nothing more to read(-1).
                int read = 0;
                // InputStream.read returns -1 at end of stream, so the loop ends there.
                while ((read = input.read(buf)) > 0) {
                    output.write(buf, 0, read);
                }
                output.flush();
                return output.toByteArray();
            } finally {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            }

        } catch (MalformedURLException e) {
            BoostBallLog.logError(e);
        } catch (IOException e) {
            BoostBallLog.logError(e);
        }
        return null;
    }

    /**
     * getJSONArray throws for an unknown publisher id, including "", and the caught exception
     * leaves keyIv null.
     */
    private static String[] lookupKeyIv(String publisherId) {
        String[] keyIv = null;
        if (cachedConfig != null) {
            try {
                JSONArray array = cachedConfig.getJSONArray(publisherId);
                keyIv = new String[2];
                keyIv[0] = (String) array.get(0);
                keyIv[1] = (String) array.get(1);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return keyIv;
    }

}
