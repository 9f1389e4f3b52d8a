package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ss.fire.utils.Utils;
import com.udid.cn.huawei.R;

/**
 * Actions of the floating menu's buttons.
 */
public class FloatActionHelper {

    public static void onProxyClick() {
        openPage(R.string.privacy_policy_url);
    }

    public static void onAgreementClick() {
        openPage(R.string.user_agreement_url);
    }

    // Opens the address kept in the string resource in a browser, from the game's activity.
    private static void openPage(int urlResId) {
        Activity activity = Utils.getUnityActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlResId)));
        activity.startActivity(intent);
    }
}
