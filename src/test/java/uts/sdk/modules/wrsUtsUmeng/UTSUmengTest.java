/*
 * Robolectric tests of the UTS Umeng wrapper: they call its two Companion objects and check the
 * results in the Umeng SDK itself, through its SharedPreferences, static flags, ShadowLog messages
 * and what the wrapper prints. Before each test UTSAndroid gets the shared app and a new activity,
 * debug logging is switched on and System.out is captured into out; afterwards the real stream is
 * put back. SDK state lives for the whole JVM, so tests share one Application, poll for what the
 * SDK writes on its own threads, and only one test kills the process.
 */
package uts.sdk.modules.wrsUtsUmeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.AnalyticsConstants;

import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSJSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UTSUmengTest {
    private static final String KEY = "5f0000000000000000000001";
    private static final UTSUMConfigureByJs.Companion CONFIGURE = UTSUMConfigureByJs.Companion;
    private static final UTSMobclickAgentByJs.Companion AGENT = UTSMobclickAgentByJs.Companion;
    /** The SDK keeps the context it was first given for the whole JVM, so every test gives it this app. */
    private static Application app;
    /**
     * Callback names in the order they arrive.
     */
    private final List<String> callbacks = new ArrayList<>();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real stream, saved when the test object is made so restoreOut can put it back.
     */
    private final PrintStream stdout = System.out;

    @Before
    public void startApp() {
        // Only the first test's application is kept; later tests give the SDK that object, not
        // their own.
        if (app == null) {
            app = RuntimeEnvironment.getApplication();
        }
        UTSAndroid.appContext = app;
        UTSAndroid.uniActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test starts with debug logging on, whatever an earlier test set.
        CONFIGURE.setLogEnabledByJs(true);
        // Autoflush, so each printed line is in out before the test reads it.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    private void init() {
        CONFIGURE.allInitByJs(KEY, "test", 1, "", args -> callbacks.add("allInit"));
    }

    private SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences(name, 0);
    }

    /** The SDK writes from its own threads: retries the check for a while. */
    private static void eventually(Runnable check) throws InterruptedException {
        // Up to 50 tries 100 ms apart, about five seconds, each after draining the main looper;
        // the last check runs outside the catch so its failure reaches the test.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                check.run();
                return;
            } catch (AssertionError notYet) {
                Thread.sleep(100);
            }
        }
        check.run();
    }

    private static boolean logged(String text) {
        // Matches a substring of any message logged so far in this test.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void sdkStartsThenCallsBack() throws InterruptedException {
        CONFIGURE.preInitByJs(KEY, "test", args -> callbacks.add("preInit"));
        CONFIGURE.UMInitByJs(KEY, "test", 1, "", args -> callbacks.add("UMInit"));
        init();
        // Checked straight after init with no waiting, so each callback must come during its own
        // call and in call order.
        assertEquals(Arrays.asList("preInit", "UMInit", "allInit"), callbacks);
        assertEquals(KEY, prefs("umeng_common_config").getString("appkey", null));
        // The init status is set later on another thread, so it is polled.
        eventually(() -> assertTrue(UMConfigure.getInitStatus()));
    }

    @Test
    public void settingsReachTheSdk() throws InterruptedException {
        CONFIGURE.setLogEnabledByJs(false);
        assertFalse(UMConfigure.isDebugLog());
        CONFIGURE.setLogEnabledByJs(true);
        assertTrue(UMConfigure.isDebugLog());
        CONFIGURE.setProcessEventByJs(true);
        assertTrue(AnalyticsConstants.SUB_PROCESS_EVENT);
        CONFIGURE.submitPolicyGrantResultByJs(false);
        // A refusal is stored as 2 and a grant as 1; -1 means nothing is written yet.
        eventually(() -> assertEquals(2, prefs("um_policy_grant").getInt("policyGrantResult", -1)));
        CONFIGURE.submitPolicyGrantResultByJs(true);
        eventually(() -> assertEquals(1, prefs("um_policy_grant").getInt("policyGrantResult", -1)));
        CONFIGURE.setUpUMCommonLogManagerByJs();
        // On Android this call only prints that it is iOS-only.
        assertTrue(out.toString().startsWith("setUpUMCommonLogManager仅支持iOS"));
    }

    @Test
    public void accountSignsInAndOff() throws InterruptedException {
        init();
        AGENT.onProfileSignInByJs("user-1", "provider-1");
        // The user file's name ends with the package name.
        SharedPreferences user = prefs("mobclick_agent_user_" + app.getPackageName());
        eventually(() -> assertEquals("user-1", user.getString("au_u", null)));
        assertEquals("provider-1", user.getString("au_p", null));
        AGENT.onProfileSignOffByJs();
        // Signing off removes the stored user id.
        eventually(() -> assertNull(user.getString("au_u", null)));
    }

    @Test
    public void pagesArePairedByName() throws InterruptedException {
        init();
        // Manual mode, so pages are tracked by the names passed to onPageStart and onPageEnd.
        AGENT.setPageCollectionModeByJs("manual");
        AGENT.onPageStartByJs("Home");
        AGENT.onPageEndByJs("Home");
        AGENT.onPageEndByJs("NeverStarted");
        // Only an end without a matching start logs a message naming the page.
        eventually(() -> assertTrue(logged("对于页面NeverStarted，")));
        assertFalse(logged("对于页面Home，"));
    }

    @Test
    public void pageModeNamesMapToTheSdkModesAndOtherNamesAreIgnored() {
        String[] names = {"manual", "legacy_manual", "auto", "legacy_auto"};
        MobclickAgent.PageMode[] modes = {MobclickAgent.PageMode.MANUAL, MobclickAgent.PageMode.LEGACY_MANUAL,
                MobclickAgent.PageMode.AUTO, MobclickAgent.PageMode.LEGACY_AUTO};
        for (int i = 0; i < names.length; i++) {
            AGENT.setPageCollectionModeByJs(names[i]);
            assertEquals(modes[i], UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION);
        }
        // Names match case by case: "Manual" changes nothing, so the mode stays LEGACY_AUTO from
        // the loop's last pass.
        AGENT.setPageCollectionModeByJs("Manual");
        assertEquals(MobclickAgent.PageMode.LEGACY_AUTO, UMConfigure.AUTO_ACTIVITY_PAGE_COLLECTION);
    }

    /** The SDK counts no events after a kill in the same JVM, so this is the only test that kills. */
    @Test
    public void customEventsAreSavedWhenKillEndsTheProcess() throws InterruptedException {
        init();
        AGENT.setCatchUncaughtExceptionsByJs(true);
        SharedPreferences config = prefs("umeng_general_config");
        // The check is relative to this starting count: the five event calls below give before +
        // 5.
        int before = config.getInt("ekvc", 0);
        Map<String, Object> values = new HashMap<>();
        values.put("type", "book");
        values.put("gift", true);
        UTSJSONObject attributes = new UTSJSONObject(values);
        AGENT.onEventByJs("click");
        AGENT.onEventLabelByJs("click", "button");
        AGENT.onEventObjectByJs("play", new UTSJSONObject(Collections.singletonMap("seconds", 7)));
        AGENT.onEventAttributesByJs("buy", attributes);
        AGENT.onEventAttributesCounterByJs("pay", attributes, 12);
        AGENT.onKillProcessByJs();
        // ShadowProcess only records the kill, so the JVM and the test go on.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The counts are saved from the SDK's own threads, so they are polled.
        eventually(() -> assertEquals(before + 5, config.getInt("ekvc", 0)));
    }

    @Test
    public void withoutAnAppContextNothingRunsAndNoCallbackComes() {
        // The next test's @Before puts the context back.
        UTSAndroid.appContext = null;
        CONFIGURE.preInitByJs(KEY, "test", args -> callbacks.add("preInit"));
        CONFIGURE.UMInitByJs(KEY, "test", 1, "", args -> callbacks.add("UMInit"));
        init();
        AGENT.onEventByJs("click");
        AGENT.onKillProcessByJs();
        // No callback and no kill: every call is expected to stop at the missing context.
        assertTrue(callbacks.isEmpty());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void durationEventsOnlyPrintThatTheyAreIosOnly() {
        UTSJSONObject attributes = new UTSJSONObject(Collections.singletonMap("type", "book"));
        AGENT.beginEventByJs("e");
        AGENT.endEventByJs("e");
        AGENT.beginEventLabelByJs("e", "l");
        AGENT.endEventLabelByJs("e", "l");
        AGENT.beginEventPrimarykeyByJs("e", "k");
        AGENT.endEventPrimarykeyByJs("e", "k");
        AGENT.beginEventPrimarykeyAttributesByJs("e", "k", attributes);
        AGENT.eventDurationsByJs("e", 1);
        AGENT.eventLabelDurationsByJs("e", "l", 1);
        AGENT.eventAttributesDurationsByJs("e", attributes, 1);
        // Nothing else prints between these calls, so line i belongs to the i-th call.
        String[] lines = out.toString().split("\n");
        String[] names = {"beginEvent", "endEvent", "beginEventLabel", "endEventLabel", "beginEventPrimarykey",
                "endEventPrimarykey", "beginEventPrimarykeyAttributes", "eventDurations", "eventLabelDurations", "eventAttributesDurations"};
        // Ten calls, ten lines: a call printing twice or not at all fails.
        assertEquals(names.length, lines.length);
        for (int i = 0; i < names.length; i++) {
            assertTrue(lines[i].startsWith(names[i] + "仅支持iOS "));
        }
    }
}
