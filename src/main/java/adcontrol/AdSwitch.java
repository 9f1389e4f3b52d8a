package adcontrol;

/**
 * The ads switch: ads are on unless turned off.
 */
public class AdSwitch {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
