package adloader;

import adlistener.SplashAdHolder;

/**
 * The splash preloader as callers see it.
 */
public interface SplashAdApi {
    SplashAdHolder getSplashAdHolder();

    /** 1 or 2; other values are ignored. */
    void setSplashType(int splashType);

    void preload();

    Integer getPreloadStatus();
}
