/*
 * Stand-in for Google Mobile Ads' ad delivery: fetches an ad unit's ad fields as JSON from the stand-in
 * server (http://googleads.g.doubleclick.net/mads/gma?ad_unit=...&format=...) on a worker thread and
 * answers on the main thread; no ad for the unit (404) is ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class AdServer {

    interface Callback {
        void onAd(JSONObject fields);

        void onError(int errorCode);
    }

    static void fetch(final String adUnitId, final String format, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject fields = null;
                int error = AdRequest.ERROR_CODE_NO_FILL;
                try {
                    URL url = new URL("http://googleads.g.doubleclick.net/mads/gma?ad_unit="
                            + URLEncoder.encode(String.valueOf(adUnitId), "UTF-8") + "&format=" + format);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                        fields = new JSONObject(out.toString("UTF-8"));
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    error = AdRequest.ERROR_CODE_NETWORK_ERROR;
                }
                final JSONObject result = fields;
                final int errorCode = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onAd(result);
                        } else {
                            callback.onError(errorCode);
                        }
                    }
                });
            }
        }, "GMA-stand-in").start();
    }
}
