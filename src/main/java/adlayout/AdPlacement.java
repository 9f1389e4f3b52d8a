package adlayout;

/**
 * How a native ad view is placed.
 */
public enum AdPlacement {
    // Placed by a percentage of the screen height
    Percent
}
