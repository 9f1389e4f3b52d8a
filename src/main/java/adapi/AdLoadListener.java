package adapi;

/**
 * One loaded ad, as a load result hands it to listeners.
 */
public interface AdLoadListener {
}
