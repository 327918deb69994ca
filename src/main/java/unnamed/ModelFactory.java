/*
 * Builds report objects that describe the device, locale and app, reads result codes out of
 * response structs, and turns policy and time-window lists into controller and time-rule objects.
 * Each report builder takes the application context from the MainApp singleton, and
 * buildClientInfo puts the three reports into one DeviceReport. createOccurrenceRule is where rule
 * building starts: it merges the time windows into one composite TimeRule, passes that rule to the
 * controllers, and puts a RuleController for it at the front of the group. Type values are matched
 * by exact equality through matchesFlagValue. Unknown, null or failing entries fall back to
 * NeverController or NullRule instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.rendalia.ime.skin.MainApp;

import org.apache.thrift.TEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class ModelFactory {
    /**
     * Version code, version name and installer come from AndroidUtil; the package name is read
     * straight from the context.
     */
    public static AppInfo buildAppInfo() {
        Context applicationContext = MainApp.getInstance().getApplicationContext();
        AppInfo appInfo = new AppInfo();
        appInfo.setVersionCode(AndroidUtil.getVersionCode(applicationContext));
        appInfo.setVersionName(AndroidUtil.getVersionName(applicationContext));
        appInfo.setPackageName(applicationContext.getPackageName());
        appInfo.setInstaller(AndroidUtil.getInstallerPackageName(applicationContext));
        return appInfo;
    }

    /**
     * Each call builds new objects from the three builders below and nests them in one
     * DeviceReport.
     */
    public static DeviceReport buildClientInfo() {
        DeviceReport deviceReport = new DeviceReport();
        deviceReport.setDeviceInfo(buildDeviceInfo());
        deviceReport.setSystemInfo(buildLocaleInfo());
        deviceReport.setAppInfo(buildAppInfo());
        return deviceReport;
    }

    /**
     * Every field but the Android ID comes from the DeviceIdentity singleton. The Android ID comes
     * from the static getAndroidId, called with the application context. The type is always set to
     * the NONE value.
     */
    public static DeviceInfo buildDeviceInfo() {
        Context applicationContext = MainApp.getInstance().getApplicationContext();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setType(DeviceType.NONE.getValue());
        deviceInfo.setDeviceId(DeviceIdentity.getInstance().getDeviceId());
        deviceInfo.setImei(DeviceIdentity.getInstance().getImei());
        deviceInfo.setImsi(DeviceIdentity.getInstance().getImsi());
        deviceInfo.setBrand(DeviceIdentity.getInstance().getBrand());
        deviceInfo.setModel(DeviceIdentity.getInstance().getModel());
        deviceInfo.setOsVersion(DeviceIdentity.getInstance().getOsVersion());
        deviceInfo.setSdkVersion(DeviceIdentity.getInstance().getSdkVersion());
        deviceInfo.setMac(DeviceIdentity.getInstance().getMac());
        deviceInfo.setAdId("");
        DeviceIdentity.getInstance();
        deviceInfo.setAndroidId(DeviceIdentity.getAndroidId(applicationContext));
        return deviceInfo;
    }

    /**
     * The country comes from the default Locale, while the language comes from AndroidUtil's
     * configuration lookup.
     */
    public static LocationInfo buildLocaleInfo() {
        Context applicationContext = MainApp.getInstance().getApplicationContext();
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCountry(Locale.getDefault().getCountry());
        locationInfo.setCity("");
        locationInfo.setLang(AndroidUtil.getConfigLanguage(applicationContext));
        return locationInfo;
    }

    /**
     * Returns the Response nested in the three response types that carry one. Any other struct
     * gives null, and so does null itself, because instanceof is false for null.
     */
    public static Response extractPayload(ProtocolStruct tBase) {
        if (tBase instanceof SkinPackageInfoResponse) {
            return ((SkinPackageInfoResponse) tBase).getRes();
        }
        if (tBase instanceof SkinPackageResponse) {
            return ((SkinPackageResponse) tBase).getRes();
        }
        if (tBase instanceof ConfigBundle) {
            return ((ConfigBundle) tBase).getRes();
        }
        return null;
    }

    /**
     * Wraps one TimeRule per window, in iteration order, into a CompositeRule. Null elements
     * become NullRule. The collection itself must not be null, since the for-each loop would throw
     * NullPointerException.
     */
    public static TimeRule createTimeRules(Collection<TimeWindow> collection) {
        ArrayList arrayList = new ArrayList();
        for (TimeWindow timeWindow : collection) {
            arrayList.add(createTimeRule(timeWindow));
        }
        return new CompositeRule(arrayList);
    }

    /**
     * Unlike buildControlRulesWithTimeRule, this keeps only non-null policies whose type passes
     * isTypeFlagged, and it gives each controller a null TimeRule. A null collection yields an
     * empty group.
     */
    public static ControlRuleGroup buildControlRules(Collection<StatPolicy> collection, SharedPreferences sharedPreferences, String str) {
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            for (StatPolicy statPolicy : collection) {
                if (statPolicy != null && isTypeFlagged(statPolicy.getType())) {
                    arrayList.add(createControlRule(statPolicy, sharedPreferences, str, null));
                }
            }
        }
        return new ControlRuleGroup(arrayList);
    }

    /**
     * Keeps every policy, null ones included; createControlRule turns a null policy into
     * NeverController. The same timeRule is forwarded to each controller. A null collection yields
     * an empty group.
     */
    public static ControlRuleGroup buildControlRulesWithTimeRule(Collection<StatPolicy> collection, SharedPreferences sharedPreferences, String str, TimeRule timeRule) {
        ArrayList arrayList = new ArrayList();
        if (collection != null) {
            for (StatPolicy statPolicy : collection) {
                arrayList.add(createControlRule(statPolicy, sharedPreferences, str, timeRule));
            }
        }
        return new ControlRuleGroup(arrayList);
    }

    /**
     * Picks the controller whose StatPolicyType value equals the policy type exactly. A null
     * policy, a type matching no constant, or an exception thrown while building gives
     * NeverController.
     */
    public static ControlRule createControlRule(StatPolicy statPolicy, SharedPreferences sharedPreferences, String str, TimeRule timeRule) {
        if (statPolicy == null) {
            return new NeverController();
        }
        try {
            // BIT_1 uses the count. BIT_2, BIT_8, BIT_16 and BIT_128 use the interval. BIT_4 takes
            // nothing, and the rest take the extra value. Only BIT_1, BIT_128 and BIT_65536
            // receive the TimeRule; SharedPreferences and the key go only to the controllers that
            // are passed them here.
            return matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_1) ? new CountLimitController(sharedPreferences, str, timeRule, statPolicy.getCount()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_2) ? new MinIntervalController(sharedPreferences, str, statPolicy.getInterval()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_4) ? new AlwaysController() : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_8) ? new SinceInstallController(sharedPreferences, statPolicy.getInterval()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_16) ? new SinceStartController(sharedPreferences, statPolicy.getInterval()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_32) ? new PackageAbsentController(MainApp.getInstance(), statPolicy.getExtra()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_64) ? new PackageInstalledController(MainApp.getInstance(), statPolicy.getExtra()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_128) ? new LastTimeController(sharedPreferences, str, timeRule, statPolicy.getInterval()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_256) ? new GrayController(MainApp.getInstance(), statPolicy.getExtra()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_512) ? new PackageVersionController(MainApp.getInstance(), statPolicy.getExtra()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_1024) ? new RandomController(MainApp.getInstance(), statPolicy.getExtra()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_2048) ? new RandomStatefulController(MainApp.getInstance(), sharedPreferences, str, statPolicy.getExtra()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_4096) ? new CountryCodeController(MainApp.getInstance(), statPolicy.getExtra()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_8192) ? new LanguageController(MainApp.getInstance(), statPolicy.getExtra()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_16384) ? new LocaleController(MainApp.getInstance(), statPolicy.getExtra()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_32768) ? new EveryNthController(MainApp.getInstance(), sharedPreferences, str, statPolicy.getExtra()) : matchesFlagValue(statPolicy.getType(), StatPolicyType.BIT_65536) ? new StateCounterController(sharedPreferences, str, timeRule, statPolicy.getExtra()) : new NeverController();
        } catch (Exception e) {
            // A failure while building one controller is printed and replaced by NeverController,
            // so one bad policy does not stop the group from being built.
            e.printStackTrace();
            return new NeverController();
        }
    }

    /**
     * A null config gives AlwaysController. Otherwise the time spans become one composite
     * TimeRule, which is handed to every controller and also wrapped in a RuleController at index
     * 0. Example: two time spans and three controllers give a group of four rules, with the
     * RuleController first. A config with no spans and no controllers gives an empty group.
     */
    public static ControlRule createOccurrenceRule(OccurrenceInfo config, SharedPreferences sharedPreferences, String str) {
        if (config == null) {
            return new AlwaysController();
        }
        TimeRule timeRule = config.getTimeSpans() != null ? createTimeRules(config.getTimeSpans()) : null;
        ControlRuleGroup group = buildControlRulesWithTimeRule(config.getControllers(), sharedPreferences, str, timeRule);
        if (timeRule != null) {
            group.add(0, new RuleController(timeRule));
        }
        return group;
    }

    /**
     * Maps a window type to its rule by exact equality. ONE and TWO take the window's start and
     * end, while FOUR and EIGHT take no arguments. A null window, an unmatched type or a thrown
     * exception gives NullRule.
     */
    public static TimeRule createTimeRule(TimeWindow timeWindow) {
        if (timeWindow == null) {
            return new NullRule();
        }
        try {
            return matchesFlagValue(timeWindow.getType(), TimeWindowType.ONE) ? new TimeRangeRule(timeWindow.getTimeStart(), timeWindow.getTimeEnd()) : matchesFlagValue(timeWindow.getType(), TimeWindowType.TWO) ? new WindowTimeRule(timeWindow.getTimeStart(), timeWindow.getTimeEnd()) : matchesFlagValue(timeWindow.getType(), TimeWindowType.FOUR) ? new ForeverRule() : matchesFlagValue(timeWindow.getType(), TimeWindowType.EIGHT) ? new TodayRule() : new NullRule();
        } catch (Exception e) {
            e.printStackTrace();
            return new NullRule();
        }
    }

    /**
     * True only for eight policy types, each of whose controllers is built without
     * SharedPreferences, key or TimeRule; buildControlRules keeps just these.
     */
    public static boolean isTypeFlagged(int i) {
        return matchesFlagValue(i, StatPolicyType.BIT_4) || matchesFlagValue(i, StatPolicyType.BIT_256) || matchesFlagValue(i, StatPolicyType.BIT_32) || matchesFlagValue(i, StatPolicyType.BIT_64) || matchesFlagValue(i, StatPolicyType.BIT_512) || matchesFlagValue(i, StatPolicyType.BIT_4096) || matchesFlagValue(i, StatPolicyType.BIT_8192) || matchesFlagValue(i, StatPolicyType.BIT_16384);
    }

    /**
     * Same exact-equality check as matchesFlagValue, typed for ResultCode.
     */
    public static boolean matchesErrorCode(int i, ResultCode resultCode) {
        return matchesFlagValue(i, resultCode);
    }

    /**
     * Compares by equality, not by bit masking, and a null enum matches nothing. Example: an input
     * of 3 matches neither a constant holding 1 nor one holding 2.
     */
    public static boolean matchesFlagValue(int i, TEnum tEnum) {
        return tEnum != null && i == tEnum.getValue();
    }

    /**
     * Returns false when the struct carries no Response or the code is null. Otherwise it compares
     * the payload's code with the ResultCode value.
     */
    public static boolean payloadMatchesCode(ProtocolStruct tBase, ResultCode resultCode) {
        Response extractPayload = extractPayload(tBase);
        if (extractPayload == null || resultCode == null) {
            return false;
        }
        return matchesErrorCode(extractPayload.getCode(), resultCode);
    }

    /**
     * Returns the lang field of the two request types that have one; anything else, null included,
     * gives null.
     */
    public static String extractString(ProtocolStruct tBase) {
        if (tBase instanceof ClientRequest) {
            return ((ClientRequest) tBase).getLang();
        }
        if (tBase instanceof LegacyClientRequest) {
            return ((LegacyClientRequest) tBase).getLang();
        }
        return null;
    }
}
