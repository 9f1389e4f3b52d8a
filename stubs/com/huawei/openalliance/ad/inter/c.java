package com.huawei.openalliance.ad.inter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Stand-in for the ad SDK's linked-splash receiver: notes each start of a linked splash. */
public class c extends BroadcastReceiver {
    public static long lastLinkedStart;
    private final Context context;

    public c(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        lastLinkedStart = System.currentTimeMillis();
        Log.i("HiAdSplash", "linked splash start " + intent.getAction() + " in " + this.context.getPackageName());
    }
}
