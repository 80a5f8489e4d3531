/*
 * Runs a scripted session under Robolectric: package.json supplies the hook class and the plugin
 * list, the hook's onCreate runs first, then UTSAndroid's static context and activity are set and
 * each module is made once and kept by name. Each line of the calls file is resolved by reflection
 * to a target and method, its JSON arguments are converted to the parameter types, the call is
 * made, the main looper is drained and every activity started is printed. Lines run in file order
 * against the same module instances.
 */
package sellaro.example.com.apklib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.uts.UTSAndroid;
import io.dcloud.uts.UTSCallback;
import io.dcloud.uts.UTSJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: does the app runtime's part under Robolectric. It starts the app as the runtime does
 * (package.json's hooksClass), then hands each line of the file named by -Dcalls,
 * {@code <name> <method> <JSON array of arguments>}, to the registered module or UTS class, and prints
 * what each callback gets. Run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        // Robolectric's log goes to standard output, mixed in with the printed replies.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // Without -Dandroid_id the device setting is left as it is.
        String androidId = System.getProperty("android_id", "");
        if (!androidId.isEmpty()) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        }
        JSONObject android = JSON.parseObject(read("package.json")).getJSONObject("_dp_nativeplugin").getJSONObject("android");
        ((UniAppHookProxy) Class.forName(android.getString("hooksClass")).getDeclaredConstructor().newInstance()).onCreate(app);
        // Set before any call, since UTS calls find the context and activity through these
        // statics; setup() takes the activity through to resumed.
        UTSAndroid.appContext = app;
        UTSAndroid.uniActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> modules = new HashMap<>();
        for (Object plugin : android.getJSONArray("plugins")) {
            JSONObject module = (JSONObject) plugin;
            // A later plugin with the same name replaces the earlier one in the map.
            modules.put(module.getString("name"), Class.forName(module.getString("class")).getDeclaredConstructor().newInstance());
        }
        for (String line : read(System.getProperty("calls")).split("\n")) {
            // At most three parts, so spaces inside the JSON stay: umeng onEventByJs ["click"]
            // gives umeng, onEventByJs and ["click"]. Blank or shorter lines are skipped.
            String[] call = line.trim().split(" ", 3);
            if (call.length < 3) {
                continue;
            }
            boolean module = modules.containsKey(call[0]);
            Object target = module ? modules.get(call[0])
                    : Class.forName("uts.sdk.modules.wrsUtsUmeng." + call[0]).getField("Companion").get(null);
            Method method = null;
            for (Method m : target.getClass().getMethods()) {
                // With overloads of one name the last match in getMethods' unspecified order is
                // used; for modules only @UniJSMethod methods count.
                if (m.getName().equals(call[1]) && (!module || m.isAnnotationPresent(UniJSMethod.class))) {
                    method = m;
                }
            }
            if (method == null) {
                throw new NoSuchMethodException(line);
            }
            // JSON elements are matched to parameters by index; at a callback's index the element
            // is never read.
            JSONArray json = JSON.parseArray(call[2]);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            String name = call[0] + "." + call[1] + " -> ";
            for (int i = 0; i < types.length; i++) {
                if (types[i] == UniJSCallback.class) {
                    // Each reply is printed after the line's name and method, as JSON.
                    args[i] = (UniJSCallback) data -> System.out.println(name + JSON.toJSONString(data));
                } else if (types[i] == UTSCallback.class) {
                    args[i] = (UTSCallback) data -> System.out.println(name + JSON.toJSONString(data));
                } else if (types[i] == UTSJSONObject.class) {
                    // The JSON object at that index is a Map and seeds the UTSJSONObject.
                    args[i] = new UTSJSONObject(json.getJSONObject(i));
                } else {
                    args[i] = json.getObject(i, types[i]);
                }
            }
            method.invoke(target, args);
            // Runs work posted to the main looper, such as posted callbacks, before the next line.
            shadowOf(Looper.getMainLooper()).idle();
            // Empties the shadow's queue of started activities, printing each one.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + started);
            }
        }
    }

    private static String read(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }
}
