/*
 * Builds and sends a native ad request, turns the JSON reply into ad objects grouped under the
 * reply's map keys, and reports success or failure to up to two listeners. Callers configure the
 * loader through setters, then call loadAds. loadAds checks preconditions on the calling thread,
 * fills an AdSlotParam builder and a NativeAdReqParam from the configured fields, and hands both
 * to requestNativeAd on AsyncExecutor. The remote callback decodes the result and calls
 * onAdsLoaded or onAdFailed, which deliver on the main thread unless runOnWorker is set. loadState
 * blocks overlapping requests: loadAds sets LOADING, and only a reply that sets flushReq returns
 * it to IDLE.
 */
package adloader;

import adapi.AdLoadListener;

import adlistener.AdsLoadedListener;
import adlistener.InnerAdListener;
import adlistener.InvalidIdListener;

import android.content.Context;
import android.location.Location;

import com.huawei.hms.ads.App;
import com.huawei.hms.ads.RequestOptions;
import com.huawei.hms.ads.da;
import com.huawei.hms.ads.fe;
import com.huawei.hms.ads.jb;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.utils.c;
import com.huawei.openalliance.ad.beans.inner.NativeAdReqParam;
import com.huawei.openalliance.ad.beans.metadata.DelayInfo;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.huawei.openalliance.ad.inter.data.OooO00o_2;
import com.huawei.openalliance.ad.ipc.CallResult;
import com.huawei.openalliance.ad.ipc.RemoteCallResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ads.cache.AdUtils;
import ads.cache.AsyncExecutor;
import ads.cache.CacheJson;
import ads.cache.ConfigUtil;
import ads.cache.CreativeTypeUtil;
import ads.cache.MainThreadExecutor;
import ads.cache.SystemUtil;

public class NativeAdLoader2 implements NativeAdConfigSink {
    public static final String LOG_TAG = "o0000";

    /**
     * The loader's own copy of the constructor's ids. It is never null: it is empty when the
     * caller passes null or no ids, or when the system check fails.
     */
    public final String[] adIds;

    public AdsLoadedListener listener;

    public int adType;

    public NativeAdConfiguration adConfiguration;

    public Context context;

    public int mediaType;

    public String sdkVersionTag;

    public Integer imageWidth;

    public Integer adHeight;

    public Integer adWidth;

    public String localeTag;

    // ad request delay info
    public DelayInfo delayInfo = new DelayInfo();

    /**
     * When false (the default), results are posted to the main thread. When true, listeners are
     * called on the thread that reports the result, which for remote replies is the callback's
     * thread.
     */
    public boolean runOnWorker;

    /**
     * Not the slot id sent by loadAds, which uses its own parameter. It is filled from the first
     * returned ad while still null and is reported to da.Code.
     */
    public String adSlotId;

    public Location location;

    public String requestId;

    public boolean reqFlag;

    public boolean returnUrlsFlag;

    /**
     * Defaults to 3 unless a constructor or setAdSource replaces it; it is sent in the request and
     * reported to da.Code.
     */
    public int adSource = 3;

    public List<String> adIdList;

    public InnerAdListener innerListener;

    public Integer maxAdNum;

    /**
     * Set on entry to loadAds. The main-thread delivery paths report requestEndTime minus this
     * value as a duration, while the worker paths pass it as a raw timestamp.
     */
    public long requestStartTime;

    public long requestEndTime;

    /**
     * callback time
     */
    public long callbackTime;

    public Integer pageIndex;

    public Set<String> contentIdSet;

    public String jssdkVersion;

    public boolean supportTptAd = false;

    public RequestOptions requestOptions;

    public enum LoadState {
        IDLE, LOADING
    }

    /**
     * LOADING from the moment a request is dispatched until a reply sets flushReq; while it is
     * LOADING, loadAds fails at once with 701.
     */
    public LoadState loadState = LoadState.IDLE;
    /**
     * Only the three-argument constructor sets this; the other two constructors pass false.
     */
    public boolean isLocalFallback;

    /**
     * Set only from a non-null App in setRequestOptions, so later options that carry no App keep
     * the earlier value.
     */
    public App appInfo;

    public List<Integer> adTypeList;

    public String templateId;

    public InvalidIdListener invalidIdListener;

    public String extraInfo;

    /**
     * Delegates with isLocalFallback false, then replaces the default adSource of 3.
     */
    public NativeAdLoader2(Context context, String[] adIds, int adSource) {
        this(context, adIds, false);
        this.adSource = adSource;
    }

    public NativeAdLoader2(Context context, String[] adIds, int adSource, List<String> adIdList) {
        this(context, adIds, false);
        this.adSource = adSource;
        this.adIdList = adIdList;
    }

    /**
     * If SystemUtil.isAvailable fails, only adIds is set, and context stays null. Otherwise the
     * loader keeps the application context and copies the ids, so later writes to the caller's
     * array do not reach the request.
     */
    public NativeAdLoader2(Context context, String[] adIds, boolean isLocalFallback) {
        if (!SystemUtil.isAvailable(context)) {
            this.adIds = new String[0];
        } else {
            this.context = context.getApplicationContext();
            if (adIds != null && adIds.length > 0) {
                this.adIds = new String[adIds.length];
                System.arraycopy(adIds, 0, this.adIds, 0, adIds.length);
            } else {
                this.adIds = new String[0];
            }
            this.isLocalFallback = isLocalFallback;
        }
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // The argument must be non-null, because getApp is called on it unconditionally.
        this.requestOptions = requestOptions;
        App app = requestOptions.getApp();
        if (app != null) {
            this.appInfo = app;
        }
    }

    @Override
    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    @Override
    public void setAdHeight(Integer adHeight) {
        this.adHeight = adHeight;
    }

    @Override
    public void setLocaleTag(String localeTag) {
        this.localeTag = localeTag;
    }

    @Override
    public void setListener(AdsLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setInvalidIdListener(InvalidIdListener invalidIdListener) {
        this.invalidIdListener = invalidIdListener;
    }

    @Override
    public void loadAds(int pageSize, String adSlotId, boolean supportCacheTemplate) {
        // Start of the request timeline; the same timestamp goes into delayInfo and into the
        // NativeAdReqParam below.
        requestStartTime = System.currentTimeMillis();
        delayInfo.Oooo0O0().OooO0Oo(requestStartTime);
        fe.V(LOG_TAG, "loadAds");

        // Checks run in this order and each one stops the request with flushReq true: unavailable
        // system 1001, request already in flight 701, no ad ids 702, appInfo set where
        // SystemUtil.isAppInfoSupported is false 706.
        if (!SystemUtil.isAvailable(this.context)) {
            onAdFailed(1001, true);
            return;
        }

        if (LoadState.LOADING == loadState) {
            fe.V(LOG_TAG, "waiting for request finish");
            onAdFailed(701, true);
            return;
        }

        if (adIds == null || adIds.length == 0) {
            fe.I(LOG_TAG, "empty ad ids");
            onAdFailed(702, true);
            return;
        }
        if (appInfo != null && !SystemUtil.isAppInfoSupported(context)) {
            fe.I(LOG_TAG, "hms ver not support set appInfo.");
            onAdFailed(706, true);
            return;
        }

        AdUtils.applyRequestOptions(context, requestOptions);

        // Set only after every check passes, so a rejected call leaves the state as it found it.
        loadState = LoadState.LOADING;

        // Sends the adSlotId parameter, not the field; adIds goes in as a fixed-size list backed
        // by the array.
        final AdSlotParam.OooO0O0_2 builder = new AdSlotParam.OooO0O0_2(); builder.OooOOOo(Arrays.asList(adIds))
                .Oooo0o0(pageSize)
                .OooOOOO(adSlotId)
                .OooO(1)
                .OooOoO0(ConfigUtil.getLocale(context))
                .OoooO0(ConfigUtil.getCountryCode(context))
                .OooOOo(supportCacheTemplate)
                .OooOO0o(c.Code(requestOptions))
                .OooOO0(location)
                .OooO0o0(adSource)
                .OooOooo(adType)
                .Oooo0oO(sdkVersionTag)
                .OooO0OO(mediaType)
                .OooOOo0(contentIdSet)
                .OooOoOO(localeTag)
                .OooOOO(imageWidth)
                .OooOO0O(appInfo)
                .OooO0o(maxAdNum)
                .OoooO0O(extraInfo)
                .Oooo0oo(adTypeList)
                .OooO0oO(templateId)
                .OoooO(supportTptAd);

        // Size is sent only when both width and height are set; either one alone is dropped.
        if (adWidth != null && this.adHeight != null) {
            builder.Oooo0o(adWidth);
            builder.OooOoO(adHeight);
        }

        if (pageIndex != null) {
            builder.Oooo0(pageIndex);
        }

        if (this.adConfiguration != null) {
            // invert
            builder.Oooo(!adConfiguration.isReturnUrlsForImages());
            builder.OooOoo0(this.adConfiguration.isRequestMultiImages());
        }

        if (jssdkVersion != null) {
            builder.Oooo000(jssdkVersion);
        }

        // prepare param for inner ad request
        final NativeAdReqParam param = new NativeAdReqParam();
        param.OooO0O0(requestId);
        param.OooO0o(reqFlag);
        param.OooO0Oo(isLocalFallback);
        param.OooO0o0(returnUrlsFlag);
        param.OooO0OO(adIdList);
        param.OooO00o(requestStartTime);
        // Measures the queueing delay before the worker starts: if the task runs 15 ms after this
        // line, delayInfo.OooOoo receives 15.
        final long sendTime = System.currentTimeMillis();
        // loadAds returns at once; results come back only through the callback registered in
        // requestNativeAd.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                delayInfo.OooOoo(System.currentTimeMillis() - sendTime);
                requestNativeAd(builder, param);
            }
        });
    }

    @Override
    public void setContentIdSet(Set<String> contentIdSet) {
        this.contentIdSet = contentIdSet;
    }

    /**
     * The page index is also recorded in delayInfo; loadAds passes it to the builder only when it
     * is non-null.
     */
    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
        this.delayInfo.OooOo00(pageIndex);
    }

    public void setJssdkVersion(String jssdkVersion) {
        fe.V(LOG_TAG, "setJssdkVersion: %s", jssdkVersion);
        this.jssdkVersion = jssdkVersion;
    }

    /**
     * Overload that sends a null slot id, so the slot id field is later taken from the first
     * returned ad.
     */
    public void loadAds(int pageSize, boolean supportCacheTemplate) {
        loadAds(pageSize, null, supportCacheTemplate);
    }

    public void setInnerListener(InnerAdListener innerListener) {
        this.innerListener = innerListener;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Sends builder.Oooo00O() and the JSON of param as method reqNativeAd through jb.Code,
     * expecting a String result in onRemoteCallResult.
     */
    public final void requestNativeAd(AdSlotParam.OooO0O0_2 builder, NativeAdReqParam param) {
        jb.Code(context.getApplicationContext(), "reqNativeAd", builder.Oooo00O(), CacheJson.toJson(param), new RemoteCallResultCallback<String>() {
            @Override
            public void onRemoteCallResult(String method, CallResult<String> callResult) {
                callbackTime = System.currentTimeMillis();
                delayInfo.Oooo0O0().OooO(callbackTime);
                List<AdContentData> contentDataList;
                // Decides at the end whether loadState goes back to IDLE; it starts false, so a
                // reply that never sets it keeps the loader LOADING.
                boolean flushReq = false;
                // Code 200 carries a JSON map from key to list of AdContentData, which is rebuilt
                // as a map from the same keys to AdLoadListener lists.
                if (callResult.getCode() == 200) {
                    Map<String, List<AdContentData>> contentDataMap = CacheJson.fromJson(callResult.getData(), Map.class, List.class, AdContentData.class);
                    // A map that is null or empty is treated as no fill: failure 204 with flushReq
                    // forced true.
                    if (contentDataMap != null && contentDataMap.size() > 0) {
                        Map<String, List<AdLoadListener>> adLoadListenerMap = new HashMap<String, List<AdLoadListener>>(contentDataMap.size());
                        for (Map.Entry<String, List<AdContentData>> entry : contentDataMap.entrySet()) {
                            String key = entry.getKey();
                            contentDataList = entry.getValue();
                            // Entries whose list is null are skipped and get no key in the result
                            // map.
                            if (contentDataList != null) {
                                List<AdLoadListener> adLoadListeners = new ArrayList<AdLoadListener>(contentDataList.size());
                                for (AdContentData contentData : contentDataList) {
                                    // Takes the slot id of the first ad seen and keeps it for
                                    // later requests, because the field is not cleared.
                                    if (adSlotId == null) {
                                        adSlotId = contentData.OooOo0o();
                                    }
                                    // When CreativeTypeUtil decides from the three ad values, the
                                    // ad's creative type is replaced with TYPE_NO_VIDEO before it
                                    // is wrapped.
                                    if (CreativeTypeUtil.shouldSetCreativeType(context, contentData.OoooOo0(), contentData.L(), contentData.Oooo00o())) {
                                        fe.Code(LOG_TAG, "set creativeType to %s", CreativeTypeUtil.TYPE_NO_VIDEO);
                                        contentData.Oooo0O0(CreativeTypeUtil.TYPE_NO_VIDEO);
                                    }
                                    // Each ad is wrapped in OooO00o_2 together with the current
                                    // adConfiguration, and these wrappers are what listeners
                                    // receive.
                                    OooO00o_2 nativeAdImpl = new OooO00o_2(contentData);
                                    nativeAdImpl.OooOOO(adConfiguration);
                                    adLoadListeners.add(nativeAdImpl);
                                    // Once any ad's Oooooo() returns true, later ads are not
                                    // asked. For example, ads that return false, true, false leave
                                    // flushReq true after the second ad and skip the third call.
                                    if (!flushReq) {
                                        flushReq = contentData.Oooooo();
                                    }
                                }
                                adLoadListenerMap.put(key, adLoadListeners);
                            }
                        }
                        onAdsLoaded(adLoadListenerMap, flushReq);
                    } else {
                        flushReq = true;
                        onAdFailed(204, true);
                    }
                } else if (callResult.getCode() == 602) {
                    // contentId无效
                    List<String> invalidContentIds = CacheJson.fromJson(callResult.getMsg(), List.class);
                    // The listener is called only when both it and the decoded list are present;
                    // flushReq stays false on this branch, so loadState is left unchanged.
                    if (invalidIdListener != null && invalidContentIds != null) {
                        fe.Code(LOG_TAG, "InValidContentIdsGot: %s", invalidContentIds.toString());
                        invalidIdListener.onInvalidContentIds(invalidContentIds);
                    }
                } else {
                    // For other codes the message text decides the flush: Boolean.valueOf gives
                    // true only for "true" in any letter case, so null or other text gives false.
                    // Code -10 reports no failure but can still reset loadState.
                    flushReq = Boolean.valueOf(callResult.getMsg());
                    if (-10 != callResult.getCode()) {
                        onAdFailed(callResult.getCode(), flushReq);
                    }
                }
                if (flushReq) {
                    loadState = LoadState.IDLE;
                }

            }
        }, String.class);
    }

    public void setAdConfiguration(NativeAdConfiguration nativeAdConfig) {
        this.adConfiguration = nativeAdConfig;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Records the hand-off time in delayInfo, then calls listener before innerListener and reports
     * code 200 with the ad map to da.Code.
     */
    public void onAdsLoaded(final Map<String, List<AdLoadListener>> adLoadListeners, final boolean isFlushReq) {
        fe.V(LOG_TAG, "onAdsLoaded, size:" + (adLoadListeners != null ? Integer.valueOf(adLoadListeners.size()) : null) + ", listener:" + this.listener + " innerlistener: " + this.innerListener);
        final long sendTime = System.currentTimeMillis();
        delayInfo.Oooo0O0().OooO0o0(sendTime);
        if (!runOnWorker) {
            // 默认回传主线程
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Listener fields are read when the posted task runs, not when it is posted,
                    // so a setter called in between takes effect.
                    AdsLoadedListener adsLoadedListener = listener;
                    requestEndTime = System.currentTimeMillis();
                    delayInfo.Oooo0O0().OooO0oO(requestEndTime);
                    // Time spent waiting for the main thread: posted at 1000 ms and run at 1012 ms
                    // gives 12.
                    final long consumedTime = requestEndTime - sendTime;
                    delayInfo.OooOOO(consumedTime);
                    fe.V(LOG_TAG, "onAdsLoaded main thread switch: %s ms", consumedTime);
                    if (adsLoadedListener != null) {
                        adsLoadedListener.onAdsLoaded(adLoadListeners);
                    }
                    InnerAdListener innerAdsLoadedListener = innerListener;
                    if (innerAdsLoadedListener != null) {
                        innerAdsLoadedListener.onAdsLoaded(adLoadListeners, isFlushReq);
                    }

                    da.Code(context, 200, adSlotId, adSource, adLoadListeners,
                            requestEndTime - requestStartTime, delayInfo);

                }
            });

        } else { // 执行onAdsLoaded的线程
            // On this path da.Code receives raw timestamps instead of a duration and delayInfo,
            // and requestEndTime is not updated.
            delayInfo.OooOo0O(sendTime);
            fe.V(LOG_TAG, "onAdsLoaded thread");
            if (listener != null) {
                listener.onAdsLoaded(adLoadListeners);
            }
            if (innerListener != null) {
                innerListener.onAdsLoaded(adLoadListeners, isFlushReq);
            }
            da.Code(context, 200, adSlotId, adSource, adLoadListeners, requestStartTime, sendTime, callbackTime);
        }
    }

    public void setAdTypeList(List<Integer> adTypeList) {
        this.adTypeList = adTypeList;
    }

    public void setReqFlag(boolean reqFlag) {
        this.reqFlag = reqFlag;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setRunOnWorker(boolean runOnWorker) {
        this.runOnWorker = runOnWorker;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Follows the same two delivery paths as onAdsLoaded, but passes the error code to both
     * listeners and a null ad map to da.Code. It does not change loadState.
     */
    public void onAdFailed(final int errorCode, final boolean isFlushReq) {
        fe.V(LOG_TAG, "onAdFailed, errorCode:" + errorCode);
        final long sendTime = System.currentTimeMillis();
        delayInfo.Oooo0O0().OooO0o0(sendTime);
        if (!this.runOnWorker) {
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    AdsLoadedListener adsLoadedListener = listener;
                    requestEndTime = System.currentTimeMillis();
                    delayInfo.Oooo0O0().OooO0oO(requestEndTime);
                    final long consumedTime = requestEndTime - sendTime;
                    delayInfo.OooOOO(consumedTime);
                    fe.V(LOG_TAG, "onAdFailed main thread switch: %s ms", consumedTime);
                    if (adsLoadedListener != null) {
                        adsLoadedListener.onAdFailed(errorCode);
                    }
                    InnerAdListener innerAdListener = innerListener;
                    if (innerAdListener != null) {
                        innerAdListener.onAdFailed(errorCode, isFlushReq);
                    }
                    da.Code(context, errorCode, adSlotId, adSource, null,
                            requestEndTime - requestStartTime, delayInfo);
                }
            });

        } else { // 执行onAdFailed的线程
            fe.V(LOG_TAG, "onAdFailed thread");
            if (listener != null) {
                listener.onAdFailed(errorCode);
            }
            if (innerListener != null) {
                innerListener.onAdFailed(errorCode, isFlushReq);
            }
            da.Code(context, errorCode, adSlotId, adSource, null, requestStartTime, sendTime, callbackTime);
        }
    }

    public void setReturnUrlsFlag(boolean returnUrlsFlag) {
        this.returnUrlsFlag = returnUrlsFlag;
    }

    /**
     * Passed to the builder as is, including null, on the next loadAds.
     */
    public void setMaxAdNum(Integer maxAdNum) {
        this.maxAdNum = maxAdNum;
    }

    public void setSupportTptAd(final boolean supportTptAd) {
        fe.V(LOG_TAG, "setSupportTptAd: %s", supportTptAd);
        this.supportTptAd = supportTptAd;
    }

    @Override
    public void setAdWidth(Integer adWidth) {
        this.adWidth = adWidth;
    }

    @Override
    public void setSdkVersionTag(String sdkVersionTag) {
        this.sdkVersionTag = sdkVersionTag;
    }

    @Override
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
