package com.huawei.openalliance.ad.ipc;

import android.content.Context;

import com.huawei.hms.ads.jb;

/** Stand-in for the ad SDK's channel to the device's ad service; keeps the last request it sent. */
public final class g {
    private static g instance;
    private final Context context;
    public String lastMethod;
    public String lastParam;

    private g(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized g OooOoOO(Context context) {
        if (instance == null) {
            instance = new g(context);
        }
        return instance;
    }

    /** Sends the call; the callback and its data type may be null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void OooOoO0(String method, String param, RemoteCallResultCallback callback, Class type) {
        synchronized (this) {
            lastMethod = method;
            lastParam = param;
        }
        jb.Code(context, method, param, null, callback, type);
    }
}
