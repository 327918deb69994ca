package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IpAddressProvider {

	private static final String TAG = "network";
	private static final String CONFIG_HOST = "http://203.0.113.10:14480/ap/config?";
	private static final int CONNECT_TIME_OUT = 30000;
	private static final int READ_TIME_OUT = 30000;

	private static String getIpApiUrl() {
		return "http://ip-api.com/json";
	}

	private static String doGet(String urlStr) {

		String result = null;
		HttpURLConnection conn = null;
		BufferedInputStream in = null;
		ByteArrayOutputStream out = null;
		final int DEFAULT_BLOCK_SIZE = 8 * 1024;
		byte[] buffer = new byte[DEFAULT_BLOCK_SIZE];

		CommonLibraryLog.log("[doGET] " + urlStr);
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(READ_TIME_OUT);
			conn.setConnectTimeout(CONNECT_TIME_OUT);
			conn.setDoInput(true);

			int responseCode = conn.getResponseCode();
			if (responseCode >= 400) {
				result = null;
			} else {
				try {
					in = new BufferedInputStream(conn.getInputStream());
					out = new ByteArrayOutputStream();

					while (true) {
						int count = in.read(buffer);
						if (count <= 0) {
							break;
						}
						out.write(buffer, 0, count);
					}

					out.flush();
					result = new String(out.toByteArray());
					CommonLibraryLog.log("[doGET] " + result);

				} finally {
					if (in != null) {
						in.close();
					}

					if (out != null) {
						out.close();
					}
				}
			}
		} catch (MalformedURLException e) {
			CommonLibraryLog.logError(e);
		} catch (IOException e) {
			CommonLibraryLog.logError(e);
		}

		return result;
	}

	public static CountryInfo fetchCountryInfo() {
		CountryInfo info = null;
		// 从 ip-api.com获取
		String json = doGet(getIpApiUrl());
		if (!TextUtils.isEmpty(json)) {
			try {
				info = new Gson().fromJson(json, CountryInfo.class);
			} catch (Exception e) {
				CommonLibraryLog.logError(e);
			}
		}

		return info;
	}
}
