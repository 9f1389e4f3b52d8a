package adloader;

import android.content.Context;

import com.huawei.hms.ads.fe;
import com.huawei.openalliance.ad.ipc.CallResult;
import com.huawei.openalliance.ad.ipc.RemoteCallResultCallback;
import com.huawei.openalliance.ad.ipc.g;

import org.json.JSONException;
import org.json.JSONObject;

import ads.cache.AsyncExecutor;
import ads.cache.ConfigUtil;

/**
 * Tells the device's ad service, once per process, that this app takes part in linked splash
 * (开屏联动), so the service may hand a splash it started over to the app.
 */
public final class ExSplashServiceManager {
    private static final String TAG = "ExSplashService";
    private static final byte[] LOCK = new byte[0];
    private static ExSplashServiceManager instance;
    private final Context context;
    private boolean initialized;

    private ExSplashServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ExSplashServiceManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ExSplashServiceManager(context);
            }
            return instance;
        }
    }

    /** Later calls do nothing. The call to the service runs on the serial worker. */
    public void init() {
        synchronized (LOCK) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        AsyncExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                try {
                    param.put("pkgName", context.getPackageName());
                    param.put("appVersion", ConfigUtil.getAppVersion(context));
                } catch (JSONException e) {
                    fe.I(TAG, "init param " + e.getClass().getSimpleName());
                }
                g.OooOoOO(context).OooOoO0("initExSplash", param.toString(), new RemoteCallResultCallback<String>() {
                    @Override
                    public void onRemoteCallResult(String method, CallResult<String> result) {
                        fe.V(TAG, "%s result: %s", method, result.getCode());
                    }
                }, String.class);
            }
        });
    }
}
