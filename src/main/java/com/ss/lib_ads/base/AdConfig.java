package com.ss.lib_ads.base;

import java.util.List;

/**
 * One ad platform's settings and slots, as read from the ad config JSON.
 */
public class AdConfig {
    public String platformName;
    public String appId;
    public String appKey;
    // 1 runs the platform in test mode
    public int debugMode;
    public List<AdSlot> slots;

    /**
     * A named slot and the platform's unit id behind it.
     */
    public static class AdSlot {
        public String slotName;
        public String unitId;
        public int adStyle;
    }
}
