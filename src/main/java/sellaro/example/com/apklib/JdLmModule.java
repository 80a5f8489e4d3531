/*
 * Exposes three calls to the uni-app JavaScript side that drive the Kepler SDK and the MSA
 * identifier SDK. They use the keys, Application, Context and OAID that JdLm_AppProxy holds in
 * static fields, so they depend on the proxy's onCreate having filled those fields first. Each
 * reply is a JSONObject whose "code" is 200 on success or -1 on failure, plus either a "msg" or
 * the identifier values. Work started here finishes in SDK listeners, so replies may arrive after
 * the method has returned.
 */
package sellaro.example.com.apklib;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.UUID;

/**
 * 功能示例类，封装为 UniModule 对外提供
 */
public class JdLmModule extends UniModule {
    private static final String TAG = "JdLmModule";

    /**
     * Holds the task returned by the most recent openByUrl call; each call replaces it.
     */
    KelperTask mKelperTask;
    Handler mHandler;

    /**
     * One instance is shared by every openByUrl call, and it only logs the status code it
     * receives.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(int code) {
            Log.e(TAG, String.valueOf(code));
        }
    };

    /**
     * Each call returns a fresh random UUID, so a fallback id lasts only as long as the static
     * field holding it.
     */
    public static String generateOAID() {
        return UUID.randomUUID().toString();
    }

    @UniJSMethod(uiThread = true)
    public void init(final UniJSCallback callback) {
        final JSONObject data = new JSONObject();
        Log.e(TAG, "in init");
        // The proxy's asynchronous lookup may not have finished, or may have found no support, so
        // a missing OAID is replaced here; the proxy's listener can still overwrite it later.
        if (JdLm_AppProxy.oaid == null) {
            JdLm_AppProxy.oaid = generateOAID();
        }
        Log.e(TAG, "oaid:" + JdLm_AppProxy.oaid);
        // The result arrives through the listener; the catch handles only exceptions thrown while
        // starting the call.
        try {
            KeplerApiManager.asyncInitSdk(JdLm_AppProxy.dApp, JdLm_AppProxy.appkey, JdLm_AppProxy.appsecret, JdLm_AppProxy.oaid, new AsyncInitListener() {
                @Override
                public void onSuccess() {
                    Log.e(TAG, "京东联盟初始化成功");
                    data.put("code", 200);
                    data.put("msg", "京东联盟初始化成功");
                    if (callback != null) {
                        callback.invoke(data);
                    }
                }

                @Override
                public void onFailure() {
                    Log.e(TAG, "京东联盟初始化失败 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致");
                    data.put("code", -1);
                    // The reply includes the app key and OAID in use, so they can be compared with
                    // the registered values.
                    data.put("msg", "京东联盟初始化失败 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致 AppKey:" + JdLm_AppProxy.appkey + " OAID:" + JdLm_AppProxy.oaid);
                    if (callback != null) {
                        callback.invoke(data);
                    }
                }
            });
        } catch (Throwable ex) {
            Log.e(TAG, ex.getMessage());
            data.put("code", -1);
            data.put("msg", "初始化失败 " + ex.getMessage());
            if (callback != null) {
                callback.invoke(data);
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void getOAID(final UniJSCallback callback) {
        // This object is filled inside the listener, which may run after getOAID has returned.
        final JSONObject data = new JSONObject();
        try {
            MdidSdkHelper.InitSdk(JdLm_AppProxy.dCtx, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // With no supplier, the callback is never invoked, so the JS side gets no
                    // reply.
                    if (idSupplier == null) {
                        return;
                    }
                    // "code" starts at -1 and becomes 200 only on supported devices; an
                    // unsupported device gets -1 with no identifiers and no "msg".
                    data.put("code", -1);
                    if (idSupplier.isSupported()) {
                        data.put("code", 200);
                        data.put("oaid", idSupplier.getOAID());
                        data.put("aaid", idSupplier.getAAID());
                        data.put("vaid", idSupplier.getVAID());
                    }
                    if (callback != null) {
                        callback.invoke(data);
                    }
                }
            });
        } catch (Throwable ex) {
            Log.e(TAG, ex.getMessage());
            data.put("code", -1);
            data.put("msg", "getOaid " + ex.getMessage());
            if (callback != null) {
                callback.invoke(data);
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void openByUrl (final JSONObject options, final UniJSCallback callback) {
        // This read happens outside the try, so a null options object throws to the caller instead
        // of reaching the callback.
        Log.e(TAG, options.getString("url"));
        JSONObject data = new JSONObject();
        try {
            // On success no callback reply is sent; the SDK's status goes only to mOpenAppAction.
            mKelperTask = KeplerApiManager.getWebViewService().openJDUrlPage(options.getString("url"), new KeplerAttachParameter(), JdLm_AppProxy.dCtx, mOpenAppAction, 10);
            Log.e(TAG, String.valueOf(mKelperTask));
        }  catch (Throwable ex) {
            Log.e(TAG, ex.getMessage());
            data.put("code", -1);
            data.put("msg", "openByUrl " + ex.getMessage());
            if (callback != null) {
                callback.invoke(data);
            }
        }
    }
}
