/*
 * Stand-in for Facebook Audience Network's ad delivery: fetches a placement's ad fields as JSON from the
 * stand-in server (http://an.facebook.com/v1/ads?placement_id=...) on a worker thread and answers on the
 * main thread; no ad for the placement (404) is a no-fill error.
 */
package com.facebook.ads;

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

        void onError(AdError error);
    }

    static void fetch(final String placementId, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject fields = null;
                AdError error = null;
                try {
                    URL url = new URL("http://an.facebook.com/v1/ads?placement_id=" + URLEncoder.encode(String.valueOf(placementId), "UTF-8"));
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
                    } else {
                        error = new AdError(AdError.NO_FILL_ERROR_CODE, "No fill");
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    error = new AdError(AdError.NETWORK_ERROR_CODE, "Network Error: " + e);
                }
                final JSONObject result = fields;
                final AdError failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onAd(result);
                        } else {
                            callback.onError(failure);
                        }
                    }
                });
            }
        }, "FAN-stand-in").start();
    }
}
