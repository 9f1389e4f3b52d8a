package ads.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.VideoInfo;

/**
 * Decides when an ad's creative type must change to 99, the type shown without its video.
 */
public final class CreativeTypeUtil {
    public static final int TYPE_NO_VIDEO = 99;

    private CreativeTypeUtil() {
    }

    /**
     * True for an ad that carries a video this device cannot play: the video has no address, or
     * it needs a newer Android than this one (minSdk 0 means any).
     */
    public static boolean shouldSetCreativeType(Context context, int creativeType, VideoInfo videoInfo, int minSdk) {
        if (creativeType == TYPE_NO_VIDEO || videoInfo == null) {
            return false;
        }
        return TextUtils.isEmpty(videoInfo.videoDownloadUrl) || minSdk > Build.VERSION.SDK_INT;
    }
}
