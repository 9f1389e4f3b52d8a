package com.huawei.hms.ads;

/** Stand-in for the ad SDK's request options: the app info sent with each request. */
public class RequestOptions {
    public App app;

    public RequestOptions() {
    }

    public RequestOptions(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }
}
