/* Stand-in for the app runtime: the running app's context and current activity, null until the runtime sets them. */
package io.dcloud.uts;

import android.app.Activity;
import android.content.Context;

public class UTSAndroid {
    public static Context appContext;
    public static Activity uniActivity;

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getUniActivity() {
        return uniActivity;
    }
}
