package com.huawei.openalliance.ad.inter.data;

import adapi.AdLoadListener;

import com.huawei.hms.ads.nativead.NativeAdConfiguration;

/** Stand-in for the ad SDK's loaded native ad: one ad's content and the app's native settings. */
public class OooO00o_2 implements AdLoadListener {
    public final AdContentData contentData;
    public NativeAdConfiguration configuration;

    public OooO00o_2(AdContentData contentData) {
        this.contentData = contentData;
    }

    public void OooOOO(NativeAdConfiguration configuration) {
        this.configuration = configuration;
    }
}
