package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

/** The controllers' allow/deny branches, the group, and the time rules they count in. */
@RunWith(RobolectricTestRunner.class)
public class RuleEngineTest {

    private Context context;
    private SharedPreferences prefs;
    private Locale locale;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("update_control", Context.MODE_PRIVATE);
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** A time rule whose window label the test moves on. */
    static class MovableRule implements TimeRule {
        String label = "w1";

        @Override
        public String getLabel(long timestamp) {
            return label;
        }

        @Override
        public boolean matches(long timestamp) {
            return true;
        }
    }

    private static OccurrenceInfo config(String json) throws Exception {
        OccurrenceInfo config = new OccurrenceInfo();
        config.fromJson(new JSONObject(json));
        return config;
    }

    private static StatPolicy policy(int type, String extra) throws Exception {
        StatPolicy policy = new StatPolicy();
        policy.fromJson(new JSONObject().put("type", type).put("count", 1).put("interval", 1000).put("extra", extra));
        return policy;
    }

    @Test
    public void modelFactoryBuildsTheConfigsGroup() throws Exception {
        // an update's occurrence rules: within the time spans, twice per day, one hour apart, in the US only
        OccurrenceInfo config = config("{\"timeSpans\":[{\"type\":8},{\"type\":1,\"timeStart\":\"0\",\"timeEnd\":\"1\"}],"
                + "\"controllers\":[{\"type\":1,\"count\":2},{\"type\":2,\"interval\":3600000},"
                + "{\"type\":4096,\"extra\":\"eq us\"}]}");
        ControlRule rule = ModelFactory.createOccurrenceRule(config, prefs, "update1");
        assertTrue(rule.isAllowed());
        rule.recordShown();
        assertFalse(rule.isAllowed());
        assertEquals(1, prefs.getLong("update1" + CountLimitController.SUFFIX_LAST_COUNT, 0));
        assertEquals(TimeUtil.formatDate(System.currentTimeMillis()),
                prefs.getString("update1" + CountLimitController.SUFFIX_LAST_TIME_KEY, null));

        Locale.setDefault(Locale.FRANCE);
        prefs.edit().clear().commit();
        assertFalse(ModelFactory.createOccurrenceRule(config, prefs, "update1").isAllowed());
        assertTrue(ModelFactory.createOccurrenceRule(null, prefs, "update1").isAllowed());
        // spans that never match: the time rule denies
        assertFalse(ModelFactory.createOccurrenceRule(config("{\"timeSpans\":[{\"type\":3}]}"), prefs, "u").isAllowed());
    }

    @Test
    public void eachControllerTypeMakesItsController() throws Exception {
        Object[][] types = {{1, "", CountLimitController.class}, {2, "", MinIntervalController.class},
                {4, "", AlwaysController.class}, {8, "", SinceInstallController.class},
                {16, "", SinceStartController.class}, {32, "a.b", PackageAbsentController.class},
                {64, "a.b", PackageInstalledController.class}, {128, "", LastTimeController.class},
                {256, "%10", GrayController.class}, {512, "a.b|eq 1", PackageVersionController.class},
                {1024, "%10", RandomController.class}, {2048, "%10", RandomStatefulController.class},
                {4096, "eq us", CountryCodeController.class}, {8192, "eq en", LanguageController.class},
                {16384, "eq en_us", LocaleController.class}, {32768, "2,3", EveryNthController.class},
                {65536, "3", StateCounterController.class}, {3, "", NeverController.class}};
        for (Object[] type : types) {
            ControlRule rule = ModelFactory.createControlRule(policy((Integer) type[0], (String) type[1]), prefs, "k", new ForeverRule());
            assertEquals("type " + type[0], type[2], rule.getClass());
        }
        // without a time rule the windowed controllers cannot count: never
        assertEquals(NeverController.class, ModelFactory.createControlRule(policy(1, ""), prefs, "k", null).getClass());
        // the stateless set only
        ControlRuleGroup stateless = ModelFactory.buildControlRules(Arrays.asList(policy(2, ""), policy(4, ""), policy(8192, "eq fr")), prefs, "k");
        assertFalse(stateless.isAllowed());
        assertEquals(2, stateless.controllers.size());

        Object[][] spans = {{1, "08:00:00", TimeRangeRule.class}, {2, "2000-01-01 00:00:00", WindowTimeRule.class},
                {4, "", ForeverRule.class}, {8, "", TodayRule.class}, {16, "", NullRule.class}};
        for (Object[] span : spans) {
            TimeWindow window = new TimeWindow();
            window.readJson(new JSONObject().put("type", span[0]).put("timeStart", span[1]).put("timeEnd", span[1]));
            assertEquals("span " + span[0], span[2], ModelFactory.createTimeRule(window).getClass());
        }
    }

    @Test
    public void countLimitCountsPerWindowAndResetsInTheNext() {
        MovableRule window = new MovableRule();
        ControlRule rule = new CountLimitController(prefs, "u1", window, 2);
        assertTrue(rule.isAllowed());
        rule.recordShown();
        assertTrue(rule.isAllowed());
        rule.recordShown();
        assertFalse(rule.isAllowed());
        window.label = "w2";
        assertTrue(rule.isAllowed());
        assertFalse(new CountLimitController(prefs, "u1", new NullRule(), 2).isAllowed());
    }

    @Test
    public void stateCounterTakesItsLimitFromExtraAndKeepsItsOwnCount() {
        MovableRule window = new MovableRule();
        ControlRule counter = new StateCounterController(prefs, "u2", window, " 1 ");
        ControlRule countLimit = new CountLimitController(prefs, "u2", window, 5);
        assertTrue(counter.isAllowed());
        counter.recordShown();
        assertFalse(counter.isAllowed());
        assertTrue(countLimit.isAllowed());
        assertEquals(0, prefs.getLong("u2" + CountLimitController.SUFFIX_LAST_COUNT, 0));
    }

    @Test
    public void lastTimeAndCountLimitInOneGroupKeepSeparateLabels() {
        // last-time controller listed first, as a config may list it: its label must not count as the count limit's
        MovableRule window = new MovableRule();
        ControlRule group = new ControlRuleGroup(Arrays.<ControlRule>asList(
                new LastTimeController(prefs, "u3", window, 0), new CountLimitController(prefs, "u3", window, 2)));
        group.recordShown();
        group.recordShown();
        window.label = "w2";
        group.recordShown();
        assertEquals(1, prefs.getLong("u3" + CountLimitController.SUFFIX_LAST_COUNT, 0));
    }

    @Test
    public void lastTimeAllowsAfterIntervalOnly() {
        MovableRule window = new MovableRule();
        ControlRule rule = new LastTimeController(prefs, "u4", window, TimeUtil.HOUR);
        assertTrue(rule.isAllowed());
        rule.recordShown();
        assertFalse(rule.isAllowed());
        window.label = "w2";
        assertTrue(rule.isAllowed());
    }

    @Test
    public void minIntervalDeniesUntilIntervalPassed() {
        ControlRule rule = new MinIntervalController(prefs, "u5", TimeUtil.HOUR);
        assertTrue(rule.isAllowed());
        rule.recordShown();
        assertFalse(rule.isAllowed());
        assertTrue(new MinIntervalController(prefs, "u5", -1).isAllowed());
    }

    @Test
    public void installAndStartTimeControllersAllowOnceIntervalPassed() {
        ControlRule sinceInstall = new SinceInstallController(prefs, TimeUtil.HOUR);
        ControlRule sinceStart = new SinceStartController(prefs, TimeUtil.HOUR);
        assertFalse(sinceInstall.isAllowed());
        assertFalse(sinceStart.isAllowed());
        long longAgo = System.currentTimeMillis() - 2 * TimeUtil.HOUR;
        prefs.edit().putLong(SinceInstallController.KEY_APP_INSTALL_TIME, longAgo)
                .putLong(SinceStartController.KEY_APP_START_TIME, longAgo).commit();
        assertTrue(sinceInstall.isAllowed());
        assertTrue(sinceStart.isAllowed());
        SinceStartController.recordStartTime(context, prefs);
        assertFalse(sinceStart.isAllowed());
    }

    @Test
    public void everyNthControllerAllowsEveryNthCheck() {
        ControlRule rule = new EveryNthController(context, prefs, "u6", "2,3");
        assertFalse(rule.isAllowed());
        assertTrue(rule.isAllowed());
        assertFalse(rule.isAllowed());
        assertFalse(rule.isAllowed());
        assertTrue(rule.isAllowed());
        // counted past 3 under a longer interval, then the interval is set back to 3: the next check allows
        ControlRule longer = new EveryNthController(context, prefs, "u6", "2,5");
        for (int i = 0; i < 3; i++) {
            assertFalse(longer.isAllowed());
        }
        assertTrue(rule.isAllowed());
    }

    @Test
    public void packageControllers() {
        String self = context.getPackageName();
        assertTrue(new PackageAbsentController(context, "com.absent.one, com.absent.two").isAllowed());
        assertFalse(new PackageAbsentController(context, "com.absent.one," + self).isAllowed());
        assertTrue(new PackageInstalledController(context, "com.absent.one," + self).isAllowed());
        assertFalse(new PackageInstalledController(context, "com.absent.one").isAllowed());
        assertTrue(new PackageVersionController(context, self + "|eq 1").isAllowed());
        assertTrue(new PackageVersionController(context, "|bt 1 3|gt 5").isAllowed());
        assertFalse(new PackageVersionController(context, self + "|!in 1 2").isAllowed());
        assertFalse(new PackageVersionController(context, "com.absent.one|lt 100").isAllowed());
    }

    @Test
    public void localeControllers() {
        assertTrue(new CountryCodeController(context, "in us gb").isAllowed());
        assertFalse(new CountryCodeController(context, "!eq US").isAllowed());
        assertTrue(new LanguageController(context, "eq fr|eq en").isAllowed());
        assertFalse(new LanguageController(context, "in fr de").isAllowed());
        assertTrue(new LocaleController(context, "eq en_us").isAllowed());
    }

    @Test
    public void randomControllers() {
        assertTrue(new RandomController(context, "%100").isAllowed());
        assertFalse(new RandomController(context, "%0").isAllowed());
        ControlRule stateful = new RandomStatefulController(context, prefs, "u7", "%100");
        assertTrue(stateful.isAllowed());
        // the draw stands until shown: a check against a threshold at the draw denies, one past it allows
        int drawn = prefs.getInt("u7" + RandomStatefulController.SUFFIX_LAST_RANDOM, -1);
        assertFalse(new RandomStatefulController(context, prefs, "u7", String.valueOf(drawn)).isAllowed());
        assertTrue(new RandomStatefulController(context, prefs, "u7", String.valueOf(drawn + 1)).isAllowed());
    }

    @Test
    public void groupAllowsOnlyWhenAllAllowAndRecordsToAll() {
        ControlRule minInterval = new MinIntervalController(prefs, "u8", TimeUtil.HOUR);
        ControlRule countLimit = new CountLimitController(prefs, "u8", new ForeverRule(), 1);
        ControlRuleGroup group = new ControlRuleGroup(Arrays.asList(new AlwaysController(), minInterval, countLimit));
        assertTrue(group.isAllowed());
        group.add(0, new NeverController());
        assertFalse(group.isAllowed());
        group.recordShown();
        assertFalse(minInterval.isAllowed());
        assertFalse(countLimit.isAllowed());
        assertFalse(new RuleController(new NullRule()).isAllowed());
        assertTrue(new RuleController(new ForeverRule()).isAllowed());
    }

    @Test
    public void timeWindows() throws Exception {
        long now = System.currentTimeMillis();
        String today = TimeUtil.formatDate(now);
        TimeRule allDay = new TimeRangeRule("00:00:00", "86400");
        assertTrue(allDay.matches(now));
        assertEquals(today + " 00:00:00", allDay.getLabel(now));
        assertFalse(allDay.matches(now - TimeUtil.DAY));
        TimeRule window = new WindowTimeRule("2000-01-01 13:00:00", "2100-01-01 00:00:00");
        assertEquals("2000-01-01 13:00:00", window.getLabel(now));
        assertFalse(window.matches(TimeUtil.parseDate("2000-01-01 12:59:59")));
        assertTrue(new TodayRule().matches(now));
        assertEquals(today, new TodayRule().getLabel(now));
        assertFalse(new TodayRule().matches(TimeUtil.startOfTomorrow(now) + TimeUtil.SECOND));
        TimeRule composite = new CompositeRule(Arrays.asList(new NullRule(), new ForeverRule(), new TodayRule()));
        assertEquals("forever", composite.getLabel(now));
        assertNull(new CompositeRule(Arrays.<TimeRule>asList(new NullRule())).getLabel(now));
    }

    @Test
    public void timeOfDayIsParsedOnTheTwentyFourHourClock() {
        assertEquals(12 * TimeUtil.HOUR + 30 * TimeUtil.MINUTE, TimeUtil.parseTimeOfDay("12:30:00"));
        assertEquals(90 * TimeUtil.SECOND, TimeUtil.parseTimeOfDay("90"));
        long oneThirty = TimeUtil.startOfDay(System.currentTimeMillis()) + 13 * TimeUtil.HOUR + 30 * TimeUtil.MINUTE;
        assertTrue(TimeUtil.formatDateTime(oneThirty).endsWith(" 13:30:00"));
    }
}
