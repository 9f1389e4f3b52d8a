package com.ss.lib_ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ss.lib_ads.utils.AdLogger;

/**
 * Receives screen on, screen off and user present; AdsManager registers it at runtime.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AdLogger.log("LockScreenReceiver", "onReceive:" + intent.getAction());
    }
}
