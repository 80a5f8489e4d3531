/*
 * Stand-in for the shopping SDK. Its server, which checks an app, can't be asked here: an app with a
 * key and a secret is accepted. Pages open on the device through an ACTION_VIEW intent.
 */
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final int STATUS_START = 1;
    private static final int STATUS_OPENED = 2;

    private static final KeplerApiManager WEB_VIEW_SERVICE = new KeplerApiManager();
    private static volatile boolean initialized;

    public static void asyncInitSdk(Application app, String appKey, String appSecret, String oaid, AsyncInitListener listener) {
        boolean accepted = app != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = accepted;
            if (accepted) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        });
    }

    public static KeplerApiManager getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    public KelperTask openJDUrlPage(String url, KeplerAttachParameter parameter, Context context, OpenAppAction action, int timeout) {
        if (!initialized) {
            throw new IllegalStateException("the SDK has not been initialised");
        }
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new IllegalArgumentException("not an http or https url: " + url);
        }
        action.onStatus(STATUS_START);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        action.onStatus(STATUS_OPENED);
        return new KelperTask(url);
    }
}
