/*
 * Hooks application startup for the uni-app runtime and fills the static fields that JdLmModule
 * reads: the Application and its Context, the Kepler key and secret from manifest meta-data, and
 * the OAID. onCreate stores the app and context first, then reads meta-data, and then starts an
 * asynchronous OAID lookup that relies on dCtx already being set. The OAID stays null until the
 * identifier SDK reports support.
 */
package sellaro.example.com.apklib;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class JdLm_AppProxy implements UniAppHookProxy {
    private static final String TAG = "jdlm_AppProxy";

    /**
     * Stays null when the manifest lacks the entry, and is passed unchanged to the Kepler init.
     */
    public static String appkey;
    public static String appsecret;
    public static Application dApp;
    public static Context dCtx;
    /**
     * Written by the listener below and, while still null, by JdLmModule.init.
     */
    public static String oaid;

    @Override
    public void onCreate(Application application) {
        Log.e(TAG, "oncreate");
        dApp = application;
        dCtx = application.getApplicationContext();
        ApplicationInfo applicationInfo = null;
        try {
            // If this lookup of the app's own package fails, applicationInfo stays null and both
            // keys stay null.
            applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Keys come from manifest meta-data; an absent entry, or no meta-data at all, yields null.
        if (applicationInfo != null && applicationInfo.metaData != null) {
            appkey = applicationInfo.metaData.getString("lykj_jd_appkey");
            appsecret = applicationInfo.metaData.getString("lykj_jd_appsecret");
        }
        // Must run after dCtx is assigned, because the lookup passes it to the SDK.
        getOAID();
    }

    public void getOAID() {
        try {
            Log.e(TAG, "get oaid");
            IIdentifierListener identifierListener = new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    if (idSupplier == null) {
                        Log.e(TAG, "idSupplier null");
                        return;
                    }
                    Log.e(TAG, "in idSupplier");
                    // When the device does not support the identifiers, oaid keeps its current
                    // value, which may be null.
                    if (idSupplier.isSupported()) {
                        Log.e(TAG, "support idSupplier");
                        JdLm_AppProxy.oaid = idSupplier.getOAID();
                    }
                }
            };
            MdidSdkHelper.InitSdk(dCtx, true, identifierListener);
        } catch (Throwable ex) {
            // Errors are only logged, so oaid is left unchanged.
            Log.e(TAG, ex.getMessage());
        }
    }

    /**
     * Sub-processes get no setup, so the static fields stay null in them.
     */
    @Override
    public void onSubProcessCreate(Application application) {

    }
}
