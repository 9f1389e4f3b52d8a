/*
 * Keeps ad display state in static fields and sends interstitial, rewarded and splash requests to
 * AdsManager. init must run before the other calls, because it stores the context, start time and
 * screen size. A reward request runs on the UI thread and opens a spinner. rewardListener later
 * closes the spinner and reports click, close and result to the registered AdCallback, tagged with
 * rewardTag. The interstitial and interstitial-video listeners set interactionShowing,
 * videoPlaying and timestamps, and those fields decide whether later show calls go ahead.
 */
package ad.helper;

import ads.autotask.AutoTaskManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ss.fire.utils.Utils;
import com.udid.cn.huawei.R;

import adcontrol.AdSwitch;
import adcontrol.AdAnalytics;

import ads.core.AdInteractionListener;
import ads.core.AdStateListener;
import ads.core.AdsManager;
import ads.core.MetricsListener;

import callback.AdCallback;

public class AdManager {
    //插屏最后展示时间(秒)
    public static long interactionLastTime;
    //插屏间隔时间
    public static  long interactionIntervalSec = 30;
    //插屏展示中
    public static boolean interactionShowing;


    //激励广告或插屏视频是否正在展示
    public static boolean videoPlaying;
    //激励广告请求成功的时间
    public static long rewardLastTime;
    /**
     * Set back to zero by init and by videoInteractionListener when a video shows or closes.
     */
    public static int rewardWaitCount;


    public static boolean videoFlag;
    //插屏视频展示时间点
    public static long videoShowTime;


    /**
     * Created on first use by showProgress and reused after that, so all messages share one
     * dialog.
     */
    public static ProgressDialog progressDialog;
    /**
     * May stay null; every use below checks for null before calling it.
     */
    public static AdCallback callback;
    public static Context appContext;
    /**
     * The placeholder sizes of 100 stay until init reads the real display metrics.
     */
    public static int screenHeight = 100;
    public static int screenWidth = 100;
    /**
     * Holds the tag of the latest showRewardVideo call, which every rewardListener callback
     * reports back.
     */
    public static String rewardTag = "";
    public static String videoTag = "";
    public static long initTime;

    /**
     * Resets rewardWaitCount, so a second call clears that counter as well as refreshing the size
     * and start time.
     */
    public static void init(Context context){
        appContext = context;
        initTime = currentTimeSeconds();
        WindowManager wm = (WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics gives the full display size, including system decoration areas.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        rewardWaitCount = 0;
    }

    public static void setCallback(AdCallback callback){
        AdManager.callback = callback;
    }

    public static AdCallback getCallback(){
        return callback;
    }

    public static String getVideoTag(){
        return videoTag;
    }

    public static String getRewardTag(){
        return rewardTag;
    }

    /**
     * Requests an interstitial only when no interstitial or video is on screen and the minimum
     * interval has passed.
     */
    public static void showInteractionAd(){
        long curTime = currentTimeSeconds();
        if(interactionShowing || videoPlaying){
            return;
        }
        // Uses a strict comparison: with a last time of 1000 and an interval of 30, 1030 is
        // skipped and 1031 shows.
        if(curTime - interactionLastTime > interactionIntervalSec) {
            AdsManager.getInstance().showRewardAd("interaction", Utils.getUnityActivity(), 100, 100, interactionListener);
            // Stamped at request time, and stamped again when the listener reports the ad actually
            // shown.
            interactionLastTime = currentTimeSeconds();
            Utils.i("ShowInteractionAd");
        }else{
            Utils.i("ShowInteractionAd nInteractionLastTime="+String.valueOf(interactionLastTime)+" curTime="+String.valueOf(curTime));
        }
    }
    //视频播放中时重复请求的次数, 超过1次后重新请求
    public static int videoPlayCount = 0;
    /**
     * While a video is playing, the first two calls are ignored and the third goes through. For
     * example, counts 0 and 1 return after incrementing, and at count 2 the counter resets and a
     * new request is made.
     */
    public static void showRewardVideo(String tag){
        rewardTag = tag;
        // Captured before the runnable so rewardLastTime records when the request was made, not
        // when the UI thread ran it.
        final long curTime = currentTimeSeconds();
        if(AdManager.videoPlaying && videoPlayCount <= 1){
            videoPlayCount++;
            Utils.i("视频正在播放中.."+ videoPlayCount);
            return;
        }
        videoPlayCount = 0;
        // Runs on the UI thread because showProgress creates and shows a dialog.
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean flag = AdsManager.getInstance().requestAd("reward", Utils.getUnityActivity(), getRewardListener(),"","");
                Utils.i("ShowRewardVideo: "+String.valueOf(flag));
                // requestAd returns whether the request was accepted. The spinner appears either
                // way, only with a different message.
                if(flag){
                    showProgress("播放视频..");
                    rewardLastTime = curTime;
                }else{
                    // Nothing here dismisses this dialog; the user can close it because
                    // showProgress makes it cancelable.
                    showProgress("暂时没有广告..");
                }
            }
        });

    }


    public static void showSplash(){
        Utils.i("ShowSplash");
        // When the switch is off, no splash request is sent at all.
        if (!AdSwitch.isEnabled()) {//关闭不请求
            return;
        }
        // The metrics callbacks only log; they change no state in this class.
        AdsManager.getInstance().showSplash("splash",Utils.getUnityActivity(),"",R.drawable.kaipinglogo,new MetricsListener() {

            @Override
            public void onSessionStart() {
            }

            @Override
            public void onSessionEnd() {
                Utils.i("onSplashAdLoaded:");
            }

            @Override
            public void onSessionResult(boolean success, String msg) {
                Utils.i("onSplashNoAdError:"+msg);
            }

            @Override
            public void onDurationReported(long duration) {

            }

            @Override
            public void onRevenueReported(double revenue) {

            }

            @Override
            public void onLatencyReported(double latency) {

            }

            @Override
            public void onRatioReported(double ratio) {

            }
        });
    }

    /**
     * Shared by every reward request, so each callback reads the current rewardTag rather than the
     * tag active when its ad was requested.
     */
    public static AdInteractionListener rewardListener = new AdInteractionListener() {
        @Override
        public void onAdShown() {

        }

        @Override
        public void onAdImpression() {
            // Setting this on impression blocks showInteractionAd and makes showRewardVideo defer
            // new requests.
            AdManager.videoPlaying = true;
            Utils.i("reward onPlayStart");
            dismissProgress();

            AdAnalytics.onRewardVideoStart();
        }

        @Override
        public void onAdClicked() {
            //广告被点击
            Utils.i("reward onClick");
            if(AdManager.getCallback() != null){
                AdManager.getCallback().onAdClick(AdManager.getRewardTag());
            }
        }

        @Override
        public void onAdClosed() {
            //广告关闭
            Utils.i("reward OnClose");
            dismissProgress();
            // Clearing the flag here lets interstitials and new reward requests proceed.
            AdManager.videoPlaying = false;
            if(AdManager.getCallback() != null){
                AdManager.getCallback().onAdClose(AdManager.getRewardTag());
            }
        }

        @Override
        public void onAdCompleted() {
        }

        @Override
        public void onAdReward() {
            //发放奖励
            Utils.i("reward onReward");
            if(AdManager.getCallback() != null){
                AdManager.getCallback().onAdResult(true,AdManager.getRewardTag());
            }
            AutoTaskManager.resetTaskCd("apad");
        }

        @Override
        public void onAdWarning(String msg) {
        }

        @Override
        public void onAdFailed(String msg) {
            // When the requested ad fails, the spinner closes and the caller gets a failed result.
            dismissProgress();
            if(AdManager.getCallback() != null){
                AdManager.getCallback().onAdResult(false,AdManager.getRewardTag());
            }
        }
        @Override
        public void onAdTimeout() {
            // A timeout takes the same path as a failure: the spinner closes and the caller gets a
            // false result.
            onAdFailed("timeout");
        }

        @Override
        public void onAdLoaded() {
        }
    };

    public static AdInteractionListener getRewardListener(){
        return rewardListener;
    }

    /**
     * Passed to the interstitial request in showInteractionAd; its callbacks report nothing to
     * AdCallback.
     */
    public static AdStateListener interactionListener = new AdStateListener() {
        @Override
        public void onStateMessage(String message) {

        }

        @Override
        public void onStateReset() {

        }

        @Override
        public void onStateStart() {
            //广告点击
            Utils.i("插屏OnClick");

        }

        @Override
        public void onStateReady() {
            //广告展示
            Utils.i("插屏OnShow");
            // Stays true until onStateStop, so showInteractionAd refuses new requests while one is
            // on screen.
            AdManager.interactionShowing = true;
            AdManager.interactionLastTime = currentTimeSeconds();
            AutoTaskManager.resetTaskCd("apad");

            AdAnalytics.onInteractionShown();
        }

        @Override
        public void onStateStop() {
            //广告关闭
            Utils.i("插屏OnClose");
            AdManager.interactionShowing = false;
        }
    };


    /**
     * Reports to AdCallback using videoTag and shares videoPlaying with the reward flow.
     */
    public static AdStateListener videoInteractionListener = new AdStateListener() {
        @Override
        public void onStateMessage(String message) {

        }

        @Override
        public void onStateReset() {

        }

        @Override
        public void onStateStart() {
            //广告点击
            Utils.i("插屏视频OnClick");
            if(AdManager.getCallback() != null){
                callback.onAdClick(AdManager.videoTag);
            }
        }

        @Override
        public void onStateReady() {
            //广告展示
            Utils.i("插屏视频OnShow");
            AdManager.videoPlaying = true;
            AdManager.videoShowTime = currentTimeSeconds();
            AdManager.rewardWaitCount = 0;
            AdAnalytics.onInteractionVideoShown();
            if(AdManager.getCallback() != null){
                // This reports success when the video appears on screen, not when it finishes.
                callback.onAdResult(true,AdManager.videoTag);
            }

        }

        @Override
        public void onStateStop() {
            //广告关闭
            Utils.i("插屏视频OnClose");
            AdManager.videoFlag = false;
            AdManager.rewardWaitCount = 0;
            AdManager.videoPlaying = false;
            if(AdManager.getCallback() != null){
                AdManager.getCallback().onAdClose(AdManager.videoTag);
            }
        }
    };

    /**
     * Whole seconds since the epoch; integer division drops the milliseconds.
     */
    public static long currentTimeSeconds(){
        return System.currentTimeMillis()/1000;
    }

    public static void showProgress(String msg){
        // The dialog is bound to the activity current at its first use and keeps its spinner style
        // afterwards.
        if(progressDialog==null){
            progressDialog = new ProgressDialog(Utils.getUnityActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void dismissProgress(){
        // Does nothing if showProgress was never called.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }
}
