package com.huawei.openalliance.ad.ipc;

/** Stand-in for the ad SDK's callback of a remote call. */
public interface RemoteCallResultCallback<T> {
    void onRemoteCallResult(String method, CallResult<T> result);
}
