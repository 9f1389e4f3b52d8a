package com.huawei.hms.ads;

/** Stand-in for the ad SDK's app info that an app may send with its ad requests. */
public class App {
    public String name;

    public App() {
    }

    public App(String name) {
        this.name = name;
    }
}
