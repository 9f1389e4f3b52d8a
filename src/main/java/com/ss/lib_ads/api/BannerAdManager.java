/*
 * Places one banner ad view in an activity, loads an ad into it and reports load, close and
 * failure events to an optional EventTracker. showBanner is the entry point: it stores the slot,
 * id and percentages, reuses or replaces the banner view depending on whether the activity
 * changed, positions it with resizeView, sets id and size in configureBanner, starts the load and
 * makes the view visible. preload and initAd go through showBanner with no container, and preload
 * then hides the result. The listener built in the constructor logs revenue on load and sends
 * failures to onLoadFailed, which hides the view and marks it dismissed.
 */
package com.ss.lib_ads.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.openalliance.ad.inter.HiAd;
import com.ss.lib_ads.utils.AdLogger;

import ads.core.EventTracker;
import utils.ViewUtils;

public class BannerAdManager {

    private BannerView bannerView;
    public String tag = "BannerAd";
    private String adId;
    private String adSlot;
    private float aspectRatio;
    public AdListener adListener;

    private long lastLoadTime;
    private final long timeoutMillis = 1000;

    private Context context;
    private Activity activity;
    private boolean dismissed;

    private String adCode;
    private EventTracker eventTracker;

    /**
     * After showBanner these hold fractions rather than whole percentages, except that -1 is kept
     * as the bottom marker; widthPercent is a share of screen width.
     */
    private float topPercent = -1;//-1 底部,0 top
    private float widthPercent = 1;

    public BannerAdManager(){

        // The listener is built once and reused for every load; its callbacks read adSlot, adId
        // and eventTracker when they fire, so they report the values of the latest showBanner
        // call.
        adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                AdLogger.log(tag, "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                AdLogger.log(tag, "onAdClosed");
                if(eventTracker!=null)eventTracker.logEventWithValue(adSlot, adId, 0.0);
            }

            @Override
            public void onAdFailed(int errorCode) {
                AdLogger.log(tag, "onAdFailed:"+errorCode);
                onLoadFailed("" + errorCode);
            }

            @Override
            public void onAdImpression() {
                AdLogger.log(tag, "onAdImpression");
            }

            @Override
            public void onAdLeave() {
                AdLogger.log(tag, "onAdLeave");
            }

            @Override
            public void onAdLoaded() {
                AdLogger.log(tag, "onAdLoaded");
                if(eventTracker!=null)eventTracker.logRevenue(adSlot, 0.0);
            }

            @Override
            public void onAdOpened() {
                AdLogger.log(tag, "onAdOpened");
            }

        };
    }

    /**
     * Needs both activity and bannerView set; showBanner calls this only after configureBanner, so
     * the ad id and size are in place before the request. The screen width is only logged.
     */
    private void loadAd(){
        HiAd.getInstance(activity).enableUserInfo(true);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        AdLogger.log(tag, "loadad w="+screenWidth);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.setAdListener(adListener);
        bannerView.loadAd(adParam);
        return;
    }

    /**
     * Only does work when isDefault is true, which showBanner passes only when it built the view
     * itself with no container. Width is the real display width times widthPercent and X centers
     * it: W=1080 and widthPercent 0.8 give width 864 and X=(1080-864)/2=108. topPercent -1 anchors
     * to the bottom, 0 to the top, and any other value places Y at H times topPercent, so H=2340
     * and 0.25 give Y=585.
     */
    private void resizeView(float aspectRatio,float widthPercent,float topPercent,boolean isDefault){
        AdLogger.log(tag, "ResizeView widthPercent:"+widthPercent+"   topPercent:"+topPercent );
        if(bannerView==null)return;

        if(!isDefault)return;

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);

        int W = outMetrics.widthPixels;
        int H = outMetrics.heightPixels;
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int totalHeight = rectangle.height();

        // The cast relies on the view having FrameLayout parameters, which createBannerView
        // supplies through addContentView.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams)bannerView.getLayoutParams();
        flp.width = (int) (W * widthPercent);
        flp.gravity = Gravity.NO_GRAVITY;
        AdLogger.log(tag,"topPercent="+topPercent+",w="+flp.width+",h="+flp.height);

        if(topPercent==-1){
            flp.gravity = Gravity.BOTTOM;
            AdLogger.log(tag,"Gravity.BOTTOM;");
        }else if(topPercent==0){
            flp.gravity = Gravity.TOP;
            AdLogger.log(tag,"Gravity.TOP");
        }
        bannerView.setLayoutParams(flp);
        bannerView.setX((W-(W*widthPercent))/2);
        // An explicit Y is set only when gravity did not already anchor the view to the top or
        // bottom.
        if(flp.gravity==Gravity.NO_GRAVITY){
            bannerView.setY(H*topPercent);
            AdLogger.log(tag,"mExpressContainer.setY:"+(H*topPercent));
        }
    }

    private void configureBanner(Context context, String adId){
        this.adId = adId;
        if(null != bannerView) {
            bannerView.setAdId(adId);   // 广告位 ID
            // The size is fixed at 320x50 whatever aspectRatio was passed.
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50); // 设置横幅广告尺寸
        }
    }

    public View showBanner(String positionId,String adId,Activity activity,ViewGroup container,int widthPercent,int topPercent, float aspectRatio,EventTracker eventTracker){
        if(container!=null&&container.getChildCount()>0){
            container.removeAllViews();
        }
        this.eventTracker = eventTracker;
        this.adId = adId;
        this.adSlot = positionId;
        this.dismissed = false;

        // True on the first call, when no activity is stored, or when the new activity's hash code
        // differs from the stored one's.
        boolean change = !(this.activity!=null && activity.hashCode() == this.activity.hashCode());//是否切屏
        this.activity = activity;

        this.aspectRatio = aspectRatio;
        // Whole percentages become fractions, so 30 becomes 0.3 and a widthPercent of 100 becomes
        // 1.0.
        if(topPercent==-1){
            this.topPercent = -1;
        }else{
            this.topPercent = topPercent * 0.01f;
        }
        this.widthPercent = widthPercent * 0.01f;

        // On an activity change the old view is detached and dropped; a container that is itself a
        // BannerView is adopted, and otherwise a new view is added to the activity's content.
        if(change) {
            if (bannerView != null) {
                bannerView.removeAllViews();
                ViewUtils.removeFromParent(bannerView);
                bannerView = null;
            }

            if(container!=null && container instanceof BannerView) {
                bannerView = (BannerView)container;
            }else {
                createBannerView(activity,aspectRatio);
            }
            bannerView.bringToFront();
            resizeView(aspectRatio,this.widthPercent, this.topPercent,container==null);
        }else{
            if(container!=null && container instanceof BannerView) {
                bannerView = (BannerView)container;
                bannerView.bringToFront();
                resizeView(aspectRatio,this.widthPercent, this.topPercent,false);
            }
        }
        configureBanner(activity,this.adId);
        loadAd();

        // The view is made visible before the ad arrives; a failed load hides it again through
        // onLoadFailed.
        setBannerVisible(true);
        return bannerView;
    }

    @SuppressLint("ResourceType")
    public void createBannerView(Activity activity,float aspectRatio){
        if(activity==null)return;

        bannerView = new BannerView(activity);

        // W and H are only logged; the view is added with wrap-content size centered, and
        // resizeView sets its final width and position.
        int W = (int)(activity.getResources().getDisplayMetrics().widthPixels * this.widthPercent);
        int H = (int)(W / aspectRatio);
        AdLogger.log(tag,"CreateRelativeLayout w="+W+",h="+H);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
        bannerView.setBackgroundColor(Color.parseColor("#00000000")); //透明
        activity.addContentView(bannerView, flp);
    }

    /**
     * Clears the banner's child views, hides it, reports the failure code to the tracker and sets
     * dismissed.
     */
    public void onLoadFailed(String adCode) {
        if(bannerView!=null){
            bannerView.removeAllViews();
        }
        this.adCode = adCode;
        setBannerVisible(false);
        // No Ad
        if(eventTracker!=null)eventTracker.logEventWithValue("xiaomi", this.adCode, 0.0);
        dismissed = true;
    }

    public int getAdType() {
        return 0;
    }

    // 是否隐藏
    public void setHidden(boolean hidden) {
        setBannerVisible(!hidden);
    }

    public void setBannerVisible(boolean visible) {
        if(bannerView==null)return;

        if (visible){
            bannerView.setVisibility(View.VISIBLE);
        }
        else{
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Passes this object's own eventTracker, so events go to the tracker from an earlier
     * showBanner, or nowhere if there was none. The adId serves as both slot and ad id, and
     * context must be an Activity or the cast throws.
     */
    public void preload(Context context, String adId, int topPercent, int widthPercent, float aspectRatio) {
        showBanner(adId, adId, (Activity) context, null, widthPercent, topPercent, aspectRatio, eventTracker);
        setBannerVisible(false);
    }

    public void initAd(Context context, String adId, int topPercent, int widthPercent, float aspectRatio) {
        showBanner(adId, adId, (Activity) context, null, widthPercent, topPercent, aspectRatio, eventTracker);
    }

    private void release() {

    }

}
