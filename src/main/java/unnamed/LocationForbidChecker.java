package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class LocationForbidChecker {

	public static String getCountryName(Context context, double latitude, double longitude) {
		String countryName = null;

		if (latitude != 0 && longitude != 0) {
			Geocoder geoCoder = new Geocoder(AppContextHolder.getAppContext(context), Locale.ENGLISH);
			try {
				List<Address> list = geoCoder.getFromLocation(latitude, longitude, 1);
				Address address = null;
				if (list.size() > 0) {
					address = list.get(0);
				}
				if (address == null || address.getCountryCode() == null) {
					countryName = null;
				} else {
					countryName = address.getCountryName();
				}

			} catch (Exception e) {
				CommonLibraryLog.logError(e);
			}
		}
		return countryName;
	}

	public static boolean isChineseLocale() {
		String local = null;
		try {
			local = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
			if (!TextUtils.isEmpty(local)) {
				return local.equals(CHINA_LOCALE);
			}

		} catch (Exception e) {
			CommonLibraryLog.log(e);
		}
		return false;
	}

	/**
	 * 检查网络运营商，判断是否有sim卡及运营商是否属于中国(MCC 460)
	 */
	public static boolean isChinaMobileSim(Context context) {
		boolean isChina = false;
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager.getNetworkOperator();
		try {
			if (TextUtils.isEmpty(operator)) {
				CommonLibraryLog.log("no imsi");
				EventTracker.getInstance(context).sendDailyEvent("SDK_HaveNot_Imei", null, null);
			} else {
				CommonLibraryLog.log("have imsi");
				EventTracker.getInstance(context).sendDailyEvent("SDK_Have_Imei", null, null);
				if (Integer.parseInt(operator.substring(0, 3)) == 460) {
					isChina = true;
				}
			}

		} catch (Exception e) {
			CommonLibraryLog.logError(e);
		}

		return isChina;

	}

	public static boolean isInChina(Context context, double latitude, double longitude) {
		CommonLibraryLog.log("latitude" + latitude);
		CommonLibraryLog.log("longitude" + longitude);
		boolean isChina = false;
		if (latitude <= 0 || longitude <= 0) {
			return isChina;
		}

		try {

			String location = getCountryName(context, latitude, longitude);

			if (location != null && !TextUtils.isEmpty(location)) {

				CommonLibraryLog.log("location" + location);
				isChina = location.equalsIgnoreCase(COUNTRY_NAME);
			}
		} catch (Exception e) {
			CommonLibraryLog.log(e);
		}
		return isChina;

	}

	// 是否是中国的国家码
	public static boolean isChinaCountryCode(CountryInfo countryInfo) {
		boolean isChina = false;

		try {
			if (countryInfo != null && countryInfo.countryCode != null ) {
				isChina = countryInfo.countryCode.equalsIgnoreCase(COUNTRY_CODE);
			}
		} catch (Exception e) {
			CommonLibraryLog.log(e);
		}

		return isChina;
	}

	private static final String COUNTRY_NAME = "China";
	private static final String COUNTRY_CODE = "cn";
	private static final String CHINA_LOCALE = "zh_CN";
}
