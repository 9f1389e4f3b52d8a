/*
 * Shows a full-screen HMS splash ad and then closes itself. onCreate reads the ad id, app name and
 * bottom icon from the launching intent, sizes the splash view to the display, starts the load and
 * arms a ten-second timeout. A load failure, ad dismissal, a timeout that fires with window focus,
 * and a return from the background all lead to skipToMain. skipToMain's finishing flag keeps
 * repeat calls from finishing again. Shown, clicked, failed and dismissed events are passed to
 * AdEventDispatcher. The splash view is paused, resumed and destroyed along with the activity.
 */
package com.ss.lib_ads.api;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.ss.lib_ads.R;

import ads.core.AdEventDispatcher;

import com.ss.lib_ads.utils.AdLogger;

public class SplashActivity extends FragmentActivity{
    /**
     * Ten seconds. The timeout closes the activity only if it still has window focus when it
     * fires.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final int MSG_TIMEOUT =  1001;
    private String adId;

    private SplashView splashView;
    private String tag = "SplashActivity";
    public String appName = "";
    /**
     * Set by the first skipToMain and by onStop; while true, skipToMain does nothing. onRestart
     * clears it.
     */
    private boolean finishing = false;

    /**
     * Any configuration value other than landscape, including undefined, is treated as portrait.
     */
    private int getAdOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        return (orientation == Configuration.ORIENTATION_LANDSCAPE) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public SplashView.SplashAdLoadListener loadListener = new SplashView.SplashAdLoadListener() {
        @Override
        public void onAdDismissed() {
            AdLogger.print("Tag,"+ "SplashActivity onAdDismissed");
            // A dismissal is reported through dispatchLatency with 0.0 before leaving.
            AdEventDispatcher.getInstance().dispatchLatency(0.0);
            skipToMain();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            AdLogger.debug(tag,"SplashActivity onAdFailedToLoad:" + errorCode);
            // A failed load is reported as a false result carrying the code. The activity then
            // closes without waiting for the timeout.
            AdEventDispatcher.getInstance().dispatchResult(false ,"err:"+errorCode);
            /* errorCode: 广告加载失败的错误码 */
            skipToMain();
        }

        @Override
        public void onAdLoaded() {
            // Only logged, so the timeout stays armed until onStop or until it fires.
            AdLogger.debug(tag,"SplashActivity onAdLoaded");
        }
    };
    public SplashAdDisplayListener displayListener = new SplashAdDisplayListener() {
        @Override
        public void onAdShowed() {
            /* 可以在这里上报广告曝光事件 */
            AdLogger.debug(tag,"SplashActivity onAdShow");
            // The display event is reported with a 0.0 value.
            AdEventDispatcher.getInstance().dispatchRevenue(0.0);
        }
        @Override
        public void onAdClick() {
            /* 可以在这里上报广告点击事件 */
            AdEventDispatcher.getInstance().dispatchRatio(0.0);
        }
    };

    private void loadSplashAd() {
        AdLogger.info(tag,"SplashActivity mAdId:" + adId);
        AdParam adParam = new AdParam.Builder().build();

        // The orientation is locked before it is read, so the screen stays in the orientation that
        // the request and slogan are chosen for.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        int orientation = getAdOrientation();

        splashView.setAudioFocusType(1);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            splashView.setSloganResId(R.drawable.default_slogan);
        } else {
            splashView.setSloganResId(R.drawable.default_slogan_landscape);
        }
        splashView.setLogo(findViewById(R.id.logo_area));

        splashView.setAudioFocusType(1);
        splashView.setAdDisplayListener(displayListener);
        // The outcome arrives later through loadListener, and display and click events through
        // displayListener.
        splashView.load(adId, orientation, adParam, loadListener);
    }

    /**
     * Without window focus a fired timeout does nothing and the activity stays open.
     */
    private Handler mTimeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (hasWindowFocus()) {
                AdLogger.debug(tag, "SplashActivity 已超时，跳到主页面");
                skipToMain();
            }
            return false;
        }
    });

    /**
     * finishing is set before finish, so a second caller, or any caller after onStop, returns
     * without finishing again.
     */
    public void skipToMain() {
        if (finishing) { //有可能加载完广告同时右上角关闭，也有可能已经退后台 则返回。
            return;
        } else {
            finishing = true;
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdLogger.debug(tag,"SplashActivity onCreate");
        /* 导入布局 */
        setContentView(R.layout.activity_splash_kuaichuan);

        // Extras are optional. A missing bottomIcon gives -1 and leaves the image unset, and an
        // empty or missing appName leaves the text as laid out.
        TextView textAppName = findViewById(R.id.textAppName);
        ImageView bottomImg = findViewById(R.id.bottomIcon);
        /* 获取外部传参*/
        Intent intent = getIntent();
        adId = intent.getStringExtra("adId");
        appName = intent.getStringExtra("appName");
        int icon = intent.getIntExtra("bottomIcon",-1);
        if (icon >= 0) {
            bottomImg.setImageResource(icon);
        }
        if (!TextUtils.isEmpty(appName)) {
            textAppName.setText(appName);
        }
        /* 根据屏幕横竖屏合广告位，适配开屏图片的展示*/
        splashView = findViewById(R.id.splash_ad_view);
        // In both orientations the view is sized to the full display. In landscape the activity is
        // also asked to follow the sensor between the two landscape rotations.
        ViewGroup.LayoutParams params = splashView.getLayoutParams();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AdLogger.info(tag,"ORIENTATION_LANDSCAPE");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            params.width = getResources().getDisplayMetrics().widthPixels;
            params.height = getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT){
            AdLogger.info(tag,"ORIENTATION_PORTRAIT");
            params.width = getResources().getDisplayMetrics().widthPixels;
            if (icon >= 0) {
                params.height = getResources().getDisplayMetrics().heightPixels;
            } else {
                params.height = getResources().getDisplayMetrics().heightPixels;
            }
        }
        AdLogger.info(tag,"SplashActivity");

        /* 加载开屏广告 */
        loadSplashAd();

        /* 启用超时机制 */
        mTimeoutHandler.removeMessages(MSG_TIMEOUT);
        // Any pending timeout was removed just before, so at most one is queued.
        mTimeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
    }

    @Override
    public void onDestroy() {
        AdLogger.debug(tag, "SplashActivity onDestroy.");
        super.onDestroy();
        if (splashView != null) {
            splashView.destroyView();
        }
    }

    /**
     * Back does nothing, so the user cannot leave the splash with it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        AdLogger.debug(tag, "SplashActivity onPause.");
        super.onPause();
        // The splash view is paused and resumed together with the activity.
        if (splashView != null) {
            splashView.pauseView();
        }
    }

    @Override
    public void onRestart() {
        AdLogger.debug(tag, "SplashActivity onRestart.");
        super.onRestart();
        // Returning from the background clears the flag set by onStop, so skipToMain can finish
        // and a restarted splash closes at once.
        finishing = false;
        skipToMain();
    }

    @Override
    public void onResume() {
        AdLogger.debug(tag, "SplashActivity onResume.");
        super.onResume();
        if (splashView != null) {
            splashView.resumeView();
        }
    }

    @Override
    public void onStop() {
        AdLogger.debug(tag, "SplashActivity onStop.");
        // Leaving the foreground cancels the timeout and sets finishing, so late load callbacks do
        // not finish a stopped activity; onRestart closes it instead.
        mTimeoutHandler.removeMessages(MSG_TIMEOUT);
        finishing = true;
        super.onStop();
    }
}
