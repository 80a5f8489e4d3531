/* Stand-in for the app runtime: the app hook that the runtime calls when the application starts. */
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
