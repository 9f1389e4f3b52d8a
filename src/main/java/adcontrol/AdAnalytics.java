package adcontrol;

import android.content.Context;

import com.ss.fire.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the analytics SDK and reports the ad events to it. All calls use the game's activity,
 * so Utils.Init must have run first.
 */
public class AdAnalytics {
    // UMConfigure device type of a phone
    private static final int DEVICE_TYPE_PHONE = 1;

    public static void init() {
        Context ctx = Utils.getUnityActivity();
        // No push service is used, so the push secret is empty.
        UMConfigure.init(ctx, Utils.getUMengKey(ctx), Utils.getChannelId(ctx), DEVICE_TYPE_PHONE, "");
    }

    public static void onRewardVideoStart() {
        MobclickAgent.onEvent(Utils.getUnityActivity(), "reward_video_start");
    }

    public static void onInteractionShown() {
        MobclickAgent.onEvent(Utils.getUnityActivity(), "interaction_show");
    }

    public static void onInteractionVideoShown() {
        MobclickAgent.onEvent(Utils.getUnityActivity(), "interaction_video_show");
    }
}
