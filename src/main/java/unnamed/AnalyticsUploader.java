/*
 * Sends locally gathered analytics to a server and records in the "analytics" shared preferences
 * which sends succeeded. Sending events, data or preferences first needs two one-time steps to
 * have succeeded: a new-user record with the install time, device info and location, and a device
 * info record. The isNewUserReady and isInfoReady helpers check the stored flags and otherwise try
 * that upload inline. Event uploads read batches of up to EVENT_LIMIT rows from AnalyticsDatabase,
 * post them as JSON built with Gson, and delete the batch's row ids only when the response has
 * "code" 0, looping until the table is empty.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.stat.analytics.bean.ActiveEvent;
import com.stat.analytics.bean.ActiveEvents;
import com.stat.analytics.bean.Event;
import com.stat.analytics.bean.Events;
import com.stat.analytics.bean.Info;
import com.stat.analytics.bean.NewUserEvent;
import com.stat.analytics.bean.NewUserEvents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUploader
{
	public static final String TAG = "NetApi";
	/**
	 * One shared Gson instance turns the bean objects into request bodies.
	 */
	static final Gson gson = new Gson();

	/**
	 * Uses the first enabled provider that matches an empty Criteria and its last known fix; no
	 * new fix is requested. Coordinates are stored through PrefsHelper only once both are
	 * non-zero.
	 */
	public static Address locateAddress(Context context)
	{
		double longi = 0, lati = 0;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(new Criteria(), true);
		Location lastLocation = null;

		if (providers != null && providers.size() > 0)
			lastLocation = locationManager.getLastKnownLocation(providers.get(0));

		if (lastLocation != null)
		{
			lati = lastLocation.getLatitude();
			longi = lastLocation.getLongitude();
		}

		// Both 0 means no provider or no fix. A real fix with latitude exactly 0.0 also returns
		// null here.
		if (lati == 0 || longi == 0)
			return null;
		PrefsHelper.putDouble(context, BoostBallDefaults.LOCATION_LATITUDE, lati);
		PrefsHelper.putDouble(context, BoostBallDefaults.LOCATION_LONGITUDE, longi);

		/// 联网反查地址信息
		Address address = null;
		Geocoder geocoder = new Geocoder(context.getApplicationContext(), Locale.ENGLISH);

		try
		{
			List<Address> addrs = geocoder.getFromLocation(lati, longi, 1);

			if (addrs != null && addrs.size() > 0)
				address = addrs.get(0);
		}
		catch (IOException e)
		{

		}
		catch (Exception e)
		{

		}

		/// 解地址无法获取的话，直接用经纬度作为地址信息
		if (address == null)
		{
			address = new Address(Locale.getDefault());
			address.setLatitude(lati);
			address.setLongitude(longi);
		}

		return address;
	}

	/**
	 * Callers treat a null result from HttpRequest.execute as a failed send.
	 */
	private static String sendRequest(Context context, String url, String data)
	{
		HttpRequest request = new HttpRequest(context, url, data);
		return request.execute();
	}

	/**
	 * Reads every entry of the separate "analytics_pref" file and turns keys and values into text
	 * with toString, so an int 3 becomes "3". Null keys and null values are skipped.
	 */
	public static Map<String, String> getPreferencesMap(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("analytics_pref", 0);
		Map allMap = sp.getAll();

		Map<String,String> target = null;

		if (allMap == null)
		{
			target = new HashMap<String, String>();
			return target;
		}

		target = new HashMap<String, String>();

		for (Object key : allMap.keySet())
		{
			if (key == null)
				continue;

			Object value = allMap.get(key);

			if (value == null)
				continue;

			target.put(key.toString(), value.toString());
		}

		return target;
	}

	/**
	 * A null map gives an empty object, and a key whose put throws is skipped.
	 */
	public static JSONObject mapToJson(Map<String, String> map)
	{
		JSONObject jso = new JSONObject();

		if (map != null)
			for (String key : map.keySet())
			{
				try
				{
					jso.put(key, map.get(key));
				}
				catch (Exception e)
				{

				}
			}

		return jso;
	}

	/**
	 * The && short-circuits, so new events are sent only if uploadEvents returns true. Active
	 * events and preferences are not sent here.
	 */
	public static boolean uploadPendingData(Context context)
	{
		return uploadEvents(context) && uploadNewEvents(context);
	}

	/**
	 * Address fields overwrite the defaults only when an address is given; isInfoReady passes
	 * null, so only the defaults are sent.
	 */
	public static boolean uploadInfo(Context context, Address address)
	{
		Info info = new Info();
		info.loadDefault(context);

		if (address != null)
		{
			info.g_country = address.getCountryName();
			info.g_province = address.getAdminArea();
			info.g_city = address.getLocality();
			info.g_lati = address.getLatitude();
			info.g_longi = address.getLongitude();
			info.g_country_code = address.getCountryCode();
		}

		String url = Endpoints.infoUrl();
		String data = gson.toJson(info);
		String response = sendRequest(context, url, data);
		
		if (response == null)
			return false;

		return checkInfoResponse(context, response);
	}

	/**
	 * Any non-null response counts as success; the server's "code" is not read.
	 */
	public static boolean uploadData(Context context, String data)
	{
		if (!isNewUserReady(context) || !isInfoReady(context))
			return false;

		if (sendRequest(context, Endpoints.dataUrl(), data) == null)
			return false;

		return true;
	}

	/**
	 * commit writes synchronously and returns whether the write succeeded. uploadPreferences sends
	 * only while this flag is true.
	 */
	public static boolean setDirtyFlag(Context context, boolean dirty)
	{
		SharedPreferences sp = context.getSharedPreferences("analytics", 0);
		Editor ed = sp.edit();

		ed.putBoolean("pref_dirty", dirty);
		return ed.commit();
	}

	/**
	 * Rows per request. For example, 120 rows go as 50, 50 and 20, and then an empty query ends
	 * the loop.
	 */
	static final int EVENT_LIMIT = 50;

	public static boolean uploadEvents(Context context)
	{
		if (!isNewUserReady(context) || !isInfoReady(context))
			return false;

		AnalyticsDatabase db = AnalyticsDatabase.getInstance(context);

		while (true)
		{
			List<Event> events = new ArrayList<Event>();
			List<Long> ids = new ArrayList<Long>();
			db.queryEvents(events, ids, EVENT_LIMIT);

			int count = events.size();

			if (count <= 0)
				break;

			Events evs = new Events();
			evs.event = events;
			String data = gson.toJson(evs);

			if (data == null)
				return false;

			String response = sendRequest(context, Endpoints.eventsUrl(), data);

			if (response == null)
				return false;

			// A response that does not parse or has no "code" leaves -1, so the batch stays
			// stored, is sent again on a later call, and the method returns false.
			int code = -1;

			try
			{
				JSONObject jso = new JSONObject(response);
				code = jso.getInt("code");
			}
			catch (Exception e)
			{

			}

			if (code == 0)
				db.deleteEvents(ids);
			else
				return false;
		}

		return true;
	}

	/**
	 * Once the flag is stored this returns true without reading the response; otherwise the flag
	 * is stored only when "code" is 0.
	 */
	private static boolean checkInfoResponse(Context context, String response)
	{
		if (isInfoUploaded(context))
			return true;

		boolean success = false;

		try
		{
			JSONObject jso = new JSONObject(response);

			if (jso.getInt("code") == 0)
			{
				SharedPreferences sp = context.getSharedPreferences("analytics", 0);
				Editor ed = sp.edit();
				ed.putBoolean("upload_info_success", true);
				ed.commit();
				success = true;
			}
		}
		catch (JSONException e)
		{

		}

		return success;
	}

	/**
	 * Works like uploadEvents but reads "event_new". Because its ids include rows that failed to
	 * parse, a successful batch deletes those rows too.
	 */
	public static boolean uploadNewEvents(Context context)
	{
		if (!isNewUserReady(context) || !isInfoReady(context))
			return false;

		while (true)
		{
			AnalyticsDatabase db = AnalyticsDatabase.getInstance(context);
			List<Event> events = new ArrayList<Event>();
			List<Long> ids = new ArrayList<Long>();
			db.queryNewEvents(events, ids, EVENT_LIMIT);

			int count = events.size();

			if (count <= 0)
				break;

			Events evs = new Events();
			evs.event = events;
			String data = gson.toJson(evs);

			if (data == null)
				return false;

			String response = sendRequest(context, Endpoints.eventsUrl(), data);

			if (response == null)
				return false;

			int code = -1;

			try
			{
				JSONObject jso = new JSONObject(response);
				code = jso.getInt("code");
			}
			catch (Exception e)
			{

			}

			if (code == 0)
				db.deleteNewEvents(ids);
			else
				return false;
		}

		return true;
	}

	/**
	 * Same as checkInfoResponse, but for the "upload_new_user_success" flag.
	 */
	private static boolean checkNewUserResponse(Context context, String response)
	{
		if (isNewUserUploaded(context))
			return true;

		boolean success = false;

		try
		{
			JSONObject jso = new JSONObject(response);

			if (jso.getInt("code") == 0)
			{
				SharedPreferences sp = context.getSharedPreferences("analytics", 0);
				Editor ed = sp.edit();
				ed.putBoolean("upload_new_user_success", true);
				ed.commit();
				success = true;
			}
		}
		catch (JSONException e)
		{

		}

		return success;
	}

	/**
	 * When "install_time" is missing, the current time is sent as the install time. locateAddress
	 * may also store the coordinates as a side effect.
	 */
	public static boolean uploadNewUser(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("analytics", 0);

		if (sp == null)
			return false;

		ArrayList<NewUserEvent> events = new ArrayList<NewUserEvent>();
		NewUserEvents newUserEvents = new NewUserEvents();
		newUserEvents.g_event = events;
		newUserEvents.g_event.add(NewUserEvent.newEvent(sp.getLong("install_time", System.currentTimeMillis())));

		Info info = new Info();
		info.loadDefault(context);

		Address address = locateAddress(context);

		if (address != null)
		{
			info.g_country = address.getCountryName();
			info.g_province = address.getAdminArea();
			info.g_city = address.getLocality();
			info.g_lati = address.getLatitude();
			info.g_longi = address.getLongitude();
			info.g_country_code = address.getCountryCode();
		}

		newUserEvents.g_info = info;

		String data = gson.toJson(newUserEvents);

		if (data == null)
			return false;

		String response = sendRequest(context, Endpoints.newUserUrl(), data);

		if (response == null)
			return false;

		return checkNewUserResponse(context, response);
	}

	/**
	 * Each batch carries a fresh Info, so locateAddress and a geocoder lookup run once per batch
	 * of 50.
	 */
	public static boolean uploadActiveEvents(Context context)
	{
		if (!isNewUserReady(context) || !isInfoReady(context))
			return false;

		AnalyticsDatabase db = AnalyticsDatabase.getInstance(context);

		while (true)
		{
			List<ActiveEvent> events = new ArrayList<ActiveEvent>();
			List<Long> ids = new ArrayList<Long>();
			db.queryActiveEvents(events, ids, EVENT_LIMIT);

			int count = events.size();

			if (count <= 0)
				break;

			ActiveEvents evs = new ActiveEvents();
			evs.g_event = events;

			Info info = new Info();
			info.loadDefault(context);

			Address address = locateAddress(context);

			if (address != null)
			{
				info.g_country = address.getCountryName();
				info.g_province = address.getAdminArea();
				info.g_city = address.getLocality();
				info.g_lati = address.getLatitude();
				info.g_longi = address.getLongitude();
				info.g_country_code = address.getCountryCode();
			}

			evs.g_info = info;

			String data = gson.toJson(evs);

			if (data == null)
				return false;

			String response = sendRequest(context, Endpoints.activeEventsUrl(), data);

			if (response == null)
				return false;

			int code = -1;

			try
			{
				JSONObject jso = new JSONObject(response);
				code = jso.getInt("code");
			}
			catch (Exception e)
			{

			}

			if (code == 0)
				db.deleteActiveEvents(ids);
			else
				return false;
		}

		return true;
	}

	public static boolean isDirty(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("analytics", 0);
		return sp.getBoolean("pref_dirty", false);
	}

	/**
	 * Sends only when the dirty flag is set. The map is wrapped under "g_pref" and posted to the
	 * events URL.
	 */
	public static boolean uploadPreferences(Context context)
	{
		if (!isNewUserReady(context) || !isInfoReady(context) || !isDirty(context))
			return false;

		JSONObject jso = mapToJson(getPreferencesMap(context));
		JSONObject mainJso = new JSONObject();

		try
		{
			mainJso.put("g_pref", jso);
		}
		catch (Exception e)
		{
			
		}

		String data = mainJso.toString();

		if (data == null)
			return false;

		String response = sendRequest(context, Endpoints.eventsUrl(), data);

		if (response == null)
			return false;

		try
		{
			jso = new JSONObject(response);

			// The flag is cleared only when "code" is 0, yet the method returns true for any
			// non-null response, so a rejected send keeps the flag set and is sent again next
			// time.
			if (jso.getInt("code") == 0)
				setDirtyFlag(context, false);
		}
		catch (Exception e)
		{

		}

		return true;
	}

	/**
	 * Returns the stored flag, or else tries one upload with no address. Callers check new-user
	 * readiness first, so no info upload is tried while that check fails.
	 */
	private static boolean isInfoReady(Context context)
	{
		return isInfoUploaded(context) || uploadInfo(context, null);
	}

	private static boolean isInfoUploaded(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("analytics", 0);
		return sp.getBoolean("upload_info_success", false);
	}

	/**
	 * Returns the stored flag, or else tries the new-user upload once during this call.
	 */
	private static boolean isNewUserReady(Context context)
	{
		return isNewUserUploaded(context) || uploadNewUser(context);
	}

	private static boolean isNewUserUploaded(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("analytics", 0);
		return sp.getBoolean("upload_new_user_success", false);
	}
}
