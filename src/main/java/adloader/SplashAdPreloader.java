/*
 * Keeps one shared splash preloader that sends splash ad preload requests through the ipc channel.
 * getOrCreateInstance builds it under the lock on first use. When cm.V accepts the context, the
 * constructor also hooks up handling for the linked splash start broadcast and initialises
 * ExSplashServiceManager. A caller stores slot parameters with setAdSlotParam and later calls
 * preload. preload fills extra fields into those parameters on a background task and sends them as
 * JSON under reqPreSplashAd.
 */
package adloader;

import adlistener.SplashAdHolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.huawei.hms.ads.cm;
import com.huawei.hms.ads.eg;
import com.huawei.hms.ads.fe;
import com.huawei.hms.ads.g;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.c;

import ads.cache.AdInfoUtil;
import ads.cache.AdUtils;
import ads.cache.AsyncExecutor;
import ads.cache.CacheJson;
import ads.cache.ConfigUtil;
import ads.cache.SystemUtil;

public final class SplashAdPreloader implements SplashAdApi {
    public static SplashAdPreloader instance;
    public static final byte[] lock = new byte[0];
    public Context context;
    public SplashAdHolder splashHolder;
    public AdSlotParam adSlotParam;
    public eg adConfigCache;
    public Integer preloadStatus = null;

    /**
     * The first registration passes no receiver and uses only the intent it returns. If that
     * intent carries the linked start action, a new c handles it immediately; a second c is then
     * registered, with the same filter and permission string, for later broadcasts.
     */
    public SplashAdPreloader(Context context) {
        this.context = context.getApplicationContext();
        adConfigCache = eg.Code(context);

        if (cm.V(this.context)) {
            /** 开屏联动 begin **/
            IntentFilter intentFilter = new IntentFilter("com.huawei.hms.EXSPLASH_START_LINKED");
            Intent intent = SystemUtil.registerReceiver(this.context, null,
                    intentFilter, "com.huawei.permission.app.DOWNLOAD", null);
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.huawei.hms.EXSPLASH_START_LINKED")) {
                Log.d("HiAdSplash", "HiAd: getIntent");
                c exSplashReceiver = new c(this.context);
                exSplashReceiver.onReceive(this.context, intent);
            }
            SystemUtil.registerReceiver(this.context, new c(this.context),
                    intentFilter, "com.huawei.permission.app.DOWNLOAD", null);

            /** 开屏联动 end **/
            ExSplashServiceManager.getInstance(this.context).init();
        }
    }

    /**
     * Only the first call's context is used; contexts passed on later calls are ignored.
     */
    public static SplashAdApi getInstance(Context context) {
        return getOrCreateInstance(context);
    }

    public static SplashAdApi getOrCreateInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new SplashAdPreloader(context);
            }
            return instance;
        }
    }

    @Override
    public SplashAdHolder getSplashAdHolder() {
        return splashHolder;
    }

    @Override
    public void setSplashType(int splashType){
        // 仅支持两种类型
        if(splashType != 1 && splashType != 2){
            // Other values return without changing the type stored through eg.
            return;
        }
        eg.Code(this.context).S(splashType);
    }

    @Override
    public void preload() {
        preloadAd(adSlotParam);
    }

    public void setAdSlotParam(AdSlotParam adSlotParam) {
        // A null argument keeps the previously stored parameters; otherwise the result of
        // Oooo00O() on the argument is stored.
        if (adSlotParam != null) {
            this.adSlotParam = adSlotParam.Oooo00O();
        }
    }

    /**
     * Does nothing for null, so preload before setAdSlotParam sends nothing. The task changes the
     * given object in place, so a call through preload also changes the stored parameters.
     */
    public void preloadAd(final AdSlotParam adSlotParam) {
        fe.V("HiAdSplash", "preloadAd request");
        // 华为设备和非华为设备都拉取广告
        if (adSlotParam != null) {
            fe.V("HiAdSplash", "request preload splash ad");
            AsyncExecutor.executeTask(new Runnable() {
                @Override
                public void run() {
                    adSlotParam.OooOOO0(true);

                    // fill preloadStatus
                    adSlotParam.OooOOoo(getPreloadStatus());

                    adSlotParam.OooOO0(com.huawei.hms.ads.utils.c.Code(adSlotParam.OooO00o()));
                    if (cm.Code(context).V()) {
                        adSlotParam.OooOo00(AdInfoUtil.getAdInfo(context));
                    }
                    adSlotParam.OooOooo(ConfigUtil.getAppVersion(context));
                    adSlotParam.OooOooO(g.Code());
                    String param = CacheJson.toJson(adSlotParam);
                    com.huawei.openalliance.ad.ipc.g.OooOoOO(context)
                            .OooOoO0("reqPreSplashAd", param, null, null);
                }
            });

            // Runs on the calling thread right after the task is scheduled, so it does not wait
            // for the request to be sent.
            AdUtils.applyRequestOptions(this.context, adSlotParam.OooO00o());
        }
    }

    @Override
    public Integer getPreloadStatus() {
        return preloadStatus;
    }
}
