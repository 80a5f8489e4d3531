/*
 * Stand-in for the device-identifier SDK. The device is the Android host: it supports the identifiers
 * when it has an ANDROID_ID, and each is derived from it: the OAID for the device, the AAID for the
 * app's package, the VAID for the developer (the package less its last part).
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    private static final int RESULT_SUPPORTED = 0;
    private static final int RESULT_NOT_SUPPORTED = 1;

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        boolean supported = androidId != null && !androidId.isEmpty();
        String pkg = context.getPackageName();
        String developer = pkg.contains(".") ? pkg.substring(0, pkg.lastIndexOf('.')) : pkg;
        String oaid = supported ? derive("oaid", androidId) : "";
        String aaid = supported ? derive("aaid:" + pkg, androidId) : "";
        String vaid = supported ? derive("vaid:" + developer, androidId) : "";
        listener.OnSupport(supported, new IdSupplier() {
            public boolean isSupported() {
                return supported;
            }

            public String getOAID() {
                return oaid;
            }

            public String getAAID() {
                return aaid;
            }

            public String getVAID() {
                return vaid;
            }
        });
        return supported ? RESULT_SUPPORTED : RESULT_NOT_SUPPORTED;
    }

    private static String derive(String scope, String androidId) {
        return UUID.nameUUIDFromBytes((scope + "/" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
