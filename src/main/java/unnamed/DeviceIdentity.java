package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.rendalia.ime.skin.MainApp;

/**
 * This device's identity: ids from the system, deviceId = md5 hex of imei + android id.
 */
public class DeviceIdentity {
    private static DeviceIdentity instance;

    private final Context context;
    private String deviceId;

    private DeviceIdentity(Context context) {
        this.context = context;
    }

    public static synchronized DeviceIdentity getInstance() {
        if (instance == null) {
            instance = new DeviceIdentity(MainApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public static String getAndroidId(Context context) {
        return AndroidUtil.getAndroidId(context);
    }

    public synchronized String getDeviceId() {
        if (deviceId == null) {
            try {
                deviceId = Md5HexUtil.getStringMd5(StringUtil.safeString(getImei()) + StringUtil.safeString(getAndroidId(context)));
            } catch (Exception e) {
                return null;
            }
        }
        return deviceId;
    }

    public String getImei() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public String getImsi() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public String getMac() {
        try {
            return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
