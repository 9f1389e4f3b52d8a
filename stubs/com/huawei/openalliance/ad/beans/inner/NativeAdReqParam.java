package com.huawei.openalliance.ad.beans.inner;

import java.util.List;

/** Stand-in for the ad SDK's extra parameters of a native ad request. */
public class NativeAdReqParam {
    public String requestId;
    public boolean reqFlag;
    public boolean localFallback;
    public boolean returnUrls;
    public List<String> adIdList;
    public long startTime;

    public void OooO0O0(String requestId) {
        this.requestId = requestId;
    }

    public void OooO0o(boolean reqFlag) {
        this.reqFlag = reqFlag;
    }

    public void OooO0Oo(boolean localFallback) {
        this.localFallback = localFallback;
    }

    public void OooO0o0(boolean returnUrls) {
        this.returnUrls = returnUrls;
    }

    public void OooO0OO(List<String> adIdList) {
        this.adIdList = adIdList;
    }

    public void OooO00o(long startTime) {
        this.startTime = startTime;
    }
}
