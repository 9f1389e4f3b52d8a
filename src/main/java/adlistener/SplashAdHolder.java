package adlistener;

/**
 * A preloaded splash ad as the splash preloader hands it out.
 */
public interface SplashAdHolder {
}
