/*
 * Callback that receives an integer progress value when it changes.
 */
package com.huawei.openalliance.ad.views;

public interface ProgressListener {
    void onProgressChanged(int progress);
}
