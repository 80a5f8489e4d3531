/*
 * Robolectric tests of JdLmModule and its app hook JdLm_AppProxy, run against the stub identifier
 * and shopping SDKs. Each test first calls start, which sets the host's ANDROID_ID and the key and
 * secret in the app's manifest metadata, clears the static oaid and runs the hook's onCreate; the
 * tests then check the hook's static fields and what the module replies. Replies reach callback
 * and are stored in replies, and reply() drains the main looper, where the stub SDK posts its init
 * result, before it takes the single expected reply.
 */
package sellaro.example.com.apklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class JdLmModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final JdLmModule module = new JdLmModule();
    private final List<JSONObject> replies = new ArrayList<>();
    private final UniJSCallback callback = data -> replies.add((JSONObject) data);

    /** Starts the app as the runtime does, on a device with this ANDROID_ID (null: none) and with this key. */
    private void start(String androidId, String appKey) {
        // A null or empty ANDROID_ID makes the stub identifier SDK report no support and give
        // empty identifiers.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // The metadata Bundle of the package info held by the shadow package manager is changed in
        // place, so a later metadata read for this package sees both keys.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("lykj_jd_appkey", appKey);
        // The secret never varies, so in these tests an empty key alone gets init refused by the
        // stub shopping SDK.
        metaData.putString("lykj_jd_appsecret", "secret");
        // oaid is static and outlives calls and tests, so it is cleared for each start.
        JdLm_AppProxy.oaid = null;
        new JdLm_AppProxy().onCreate(app);
    }

    private JSONObject reply() {
        // Runs tasks posted to the main looper, such as the stub's init result, so the reply is in
        // before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one reply per call: none or two fails the test, and removing it leaves the list
        // empty for the next reply().
        assertEquals(1, replies.size());
        return replies.remove(0);
    }

    @Test
    public void appStartKeepsTheKeysAndTheOaidOfASupportingDeviceOnly() {
        start("device-1", "key");
        assertSame(app, JdLm_AppProxy.dApp);
        assertNotNull(JdLm_AppProxy.dCtx);
        assertEquals("key", JdLm_AppProxy.appkey);
        assertEquals("secret", JdLm_AppProxy.appsecret);
        assertNotNull(JdLm_AppProxy.oaid);

        // Same app, now with no ANDROID_ID: the oaid that start reset is expected to stay null.
        start(null, "key");
        assertNull(JdLm_AppProxy.oaid);
    }

    @Test
    public void initAcceptsAnAppWithKeyAndSecret() {
        start("device-1", "key");
        module.init(callback);
        JSONObject data = reply();
        assertEquals(200, data.getIntValue("code"));
        assertNotNull(data.getString("msg"));
    }

    @Test
    public void initWithoutKeyOrOaidFailsWithARandomOaidKept() {
        start(null, "");
        module.init(callback);
        String oaid = JdLm_AppProxy.oaid;
        // Round-tripping through UUID gives back the same text only for a canonical UUID; an
        // upper-case UUID string, for example, comes back lower-case.
        assertEquals(oaid, UUID.fromString(oaid).toString());
        JSONObject data = reply();
        assertEquals(-1, data.getIntValue("code"));
        // With the empty key nothing stands between "AppKey:" and " OAID:", and the message ends
        // with the generated oaid.
        assertTrue(data.getString("msg").endsWith("AppKey: OAID:" + oaid));
        assertEquals(oaid, JdLm_AppProxy.oaid);
    }

    @Test
    public void getOaidGivesTheIdentifiersOfASupportingDevice() {
        start("device-1", "key");
        module.getOAID(callback);
        JSONObject data = reply();
        assertEquals(200, data.getIntValue("code"));
        assertEquals(JdLm_AppProxy.oaid, data.getString("oaid"));
        // The stub derives the AAID and VAID from the ANDROID_ID as well, so on a supporting
        // device they are non-empty.
        assertFalse(data.getString("aaid").isEmpty());
        assertFalse(data.getString("vaid").isEmpty());
    }

    @Test
    public void getOaidOnADeviceWithoutIdentifiersFails() {
        start(null, "key");
        module.getOAID(callback);
        JSONObject data = reply();
        assertEquals(-1, data.getIntValue("code"));
        // On failure the reply has no oaid entry at all, not an empty one.
        assertFalse(data.containsKey("oaid"));
    }

    @Test
    public void openByUrlOpensThePageWithoutReply() {
        start("device-1", "key");
        module.init(callback);
        // Consumes init's reply so later checks see only what openByUrl produces.
        reply();
        module.openByUrl(new JSONObject().fluentPut("url", "https://example.com/item/1"), callback);
        // The stub SDK opens the page by starting an ACTION_VIEW activity, which the shadow
        // application records.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/item/1", started.getDataString());
        // Drained after the page opened, so a reply posted late would still be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(replies.isEmpty());
    }

    @Test
    public void openByUrlFailsForABadUrlOrARefusedInit() {
        start("device-1", "key");
        module.init(callback);
        reply();
        // No url: the stub throws on a null url, and an error reply whose message starts
        // "openByUrl " is expected instead.
        module.openByUrl(new JSONObject(), callback);
        assertTrue(reply().getString("msg").startsWith("openByUrl "));
        // The stub accepts only http and https urls.
        module.openByUrl(new JSONObject().fluentPut("url", "ftp://example.com"), callback);
        assertEquals(-1, reply().getIntValue("code"));

        // An empty key makes the stub refuse init and stay uninitialised; openByUrl must then
        // reply with an error and start nothing.
        start("device-1", "");
        module.init(callback);
        reply();
        module.openByUrl(new JSONObject().fluentPut("url", "https://example.com"), callback);
        JSONObject data = reply();
        assertEquals(-1, data.getIntValue("code"));
        assertTrue(data.getString("msg").startsWith("openByUrl "));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
