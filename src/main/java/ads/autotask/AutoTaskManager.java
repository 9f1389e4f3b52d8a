/*
 * Runs a one-second tick on a shared Handler that walks a map of tasks keyed by ad type, and fires
 * each task whose nextTime has been reached on the internal clock curTime. scheduleTask adds or
 * replaces an entry, and resetTaskCd pushes one back by its interval. startAutoTask stores the
 * activity and starts the tick, so it must be called before any task runs. A banner task creates a
 * banner only while none is loaded and three minutes have passed since the last close, with
 * bannerListener keeping that state. An "apad" task reads its config and may show one of two ad
 * types.
 */
package ads.autotask;

import android.app.Activity;
import android.os.Handler;

import com.google.unity.ads.UnityAdListener;
import com.ss.fire.utils.ControlHelper;
import com.ss.fire.utils.Utils;
import com.ss.lib_ads.utils.AdLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import adcontrol.AdSwitch;

import adlayout.AdPlacement;

import ads.core.AdsManager;
import ads.core.EventTracker;

public class AutoTaskManager {

    // 定义一个内部类作为数据结构来存储这些信息
    public static class TaskInfo {

        public String adType;        // 类型
        public int     remainingCount; // 剩余次数（-1表示无限循环）
        public long    nextTime;     // 下一次执行的时刻
        public long    intervalMs;   // 时间间隔（毫秒）
        public long    maxIntervalMs;// 时间间隔最大值（毫秒）
        public long    stepMs;       // 增量步长（毫秒）
    }

    public static Handler         handler      = new Handler();
    public static HashMap<String, TaskInfo> taskMap = new HashMap<String, TaskInfo>();
    public static Activity          activity;
    /**
     * It advances only while the main activity is in the foreground and ads are enabled, so task
     * times count active time, not wall time.
     */
    public static long              curTime   = 0; // 累计计时（毫秒），每次执行加1000

    public static long                  baseStep     = 1;
    public static long                  block_time   = 0;
    public static UnityAdListener       unityAdListener;


    public static void setUnityAdListener(UnityAdListener listener)
    {
        AdLogger.log("autotask setUnityAdListener");
        unityAdListener = listener;
    }

    /**
     * Set true by logRevenue and false by logProperty and logEventWithValue; the "asb" task
     * creates a banner only while this is false.
     */
    public static boolean bannerLoaded = false;

    /**
     * The callbacks drive banner state: logRevenue acts as loaded, logEventWithValue as closed,
     * and logProperty clears the loaded flag; the other three only log.
     */
    public static EventTracker bannerListener = new EventTracker()
    {
        @Override
        public void logEvent(String slotId) {
            AdLogger.log("banner onAdRenderFail");
        }

        @Override
        public void logLevel(String slotId, double price) {
            AdLogger.log("banner OnClick");
        }

        @Override
        public void logPrice(String slotId, double price) {
            AdLogger.log("banner AutoRefreshed");
        }

        @Override
        public void logProperty(String slotId, String properties) {
            bannerLoaded = false;
        }

        @Override
        public void logRevenue(String slotId, double revenue) {

            bannerLoaded = true;
            // Zeroing the close time means that if the banner later drops through logProperty,
            // which sets no close time, the next tick may reload it at once.
            bannerLastCloseTime = 0;
            if (null != unityAdListener) {
                AdLogger.log("autotask onAdLoaded");
                unityAdListener.onAdLoaded();
            }
        }

        @Override
        public void logEventWithValue(String slotId, String name, double value) {
            // Wall-clock close time; the banner task waits 3*60*1000 = 180000 ms from here before
            // creating another banner.
            bannerLastCloseTime = new Date().getTime();
            bannerLoaded = false;
            AdLogger.log("banner OnClose");
        }
    };

    /**
     * Each run reposts itself after 1000 ms even when the foreground or switch check fails, so
     * polling never stops; curTime and the tasks advance only when both checks pass.
     */
    public static Runnable taskRunner = new Runnable() {
        @Override
        public void run() {
            if (Utils.IsMainActivityInForeground() && AdSwitch.isEnabled()) {
                curTime += 1000;
                // Locks the same map as scheduleTask and resetTaskCd so entries are not changed
                // mid-walk; removal goes through the iterator to avoid a
                // ConcurrentModificationException.
                synchronized (getTaskMap()) {
                    Iterator<Map.Entry<String, TaskInfo>> it = getTaskMap().entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, TaskInfo> entry = it.next();
                        TaskInfo                    info  = entry.getValue();
                        boolean                     doRemove = false;
                        // A count of 0 is skipped here and removed below, and -1 never counts
                        // down; with nextTime 5000 the task fires on the tick where curTime
                        // reaches 5000.
                        if (info.remainingCount != 0 && curTime >= info.nextTime) {
                            switch (info.adType) {
                                case "asb": {
                                    if(!bannerLoaded) {
                                        long current = new Date().getTime();
                                        // A zero close time means no close has been recorded, so
                                        // the three-minute wait is skipped.
                                        if (bannerLastCloseTime == 0 || current - bannerLastCloseTime >= 3 * 60 * 1000) {
                                            AdsManager.getInstance().createBannerView("banner", AutoTaskManager.getActivity(), null, 100, -1, 6.4f, bannerListener);
                                        }
                                    }
                                    break;
                                }
                                case "apad": {
                                    ControlHelper.TNAutoAdItem adItem = ControlHelper.getInstance().getAdItem();
                                    //根据配置刷新
                                    info.intervalMs = adItem.cd * 1000;
                                    info.maxIntervalMs = adItem.cd * 1000;
                                    AdLogger.logAutoPlay("TASK_AUTO_PLAY_AD interval=" + info.intervalMs);
                                    if (adItem.ads == null) {
                                        AdLogger.logAutoPlay("config error");
                                        break;
                                    }
                                    //已有广告就不播
                                    if (AdsManager.getInstance().isSdkReady() || AdsManager.getInstance().isAdReady("")) {
                                        break;
                                    }
                                    // The threshold is prob*10000/100, so prob 25 gives 2500: n of
                                    // 2500 or more shows ads.get(0), and lower shows ads.get(1).
                                    // Either branch needs ads to hold at least two entries.
                                    int n = Utils.getRandomNum(0, 9999);
                                    if (n >= adItem.prob * 10000 / 100) {
                                        AdLogger.logAutoPlay("auto ShowAd n=" + n + ">=" + (adItem.prob * 10000 / 100) + ",type0=" + adItem.ads.get(0));
                                        showAdByType(adItem.ads.get(0));
                                    } else {
                                        AdLogger.logAutoPlay("auto ShowAd n=" + n + "<" + (adItem.prob * 10000 / 100) + ",type1=" + adItem.ads.get(1));
                                        showAdByType(adItem.ads.get(1));
                                    }
                                    break;
                                }
                                case "aains": {
                                    if (isAutoShowEnabled()) {
                                        // doRemove drops the entry at the end of this pass,
                                        // whatever its remainingCount.
                                        doRemove = true;
                                    }
                                    break;
                                }
                                default:
                                    break;

                            }
                            // The interval grows by stepMs per firing up to maxIntervalMs:
                            // interval 10000, step 5000 and max 20000 give 15000, then 20000,
                            // 20000. nextTime counts from curTime at firing, so a late tick does
                            // not catch up.
                            info.intervalMs += info.stepMs;
                            if( info.intervalMs>info.maxIntervalMs)
                                info.intervalMs = info.maxIntervalMs;
                            info.nextTime = curTime + info.intervalMs;
                            if (info.remainingCount != -1) {
                                info.remainingCount--;
                            }
                        }
                        if (info.remainingCount == 0 || doRemove) {
                            it.remove();
                        }
                    }
                }
            }
            getHandler().postDelayed(this, 1000);
        }
    };

    /**
     * A zero maxIntervalMs takes the current interval, so the cap in the runner does not cut the
     * interval to 0. Delay is in the same active milliseconds as curTime, and delay 0 makes the
     * task due on the next active tick, because the runner adds 1000 before comparing.
     */
    public static void scheduleTask(TaskInfo info, long delay) {
        // 未设置最大间隔时取当前间隔
        if(info.maxIntervalMs==0)
        {
            info.maxIntervalMs = info.intervalMs;
        }
        if (delay == 0) {
            info.nextTime = curTime;
        } else {
            info.nextTime = curTime + delay;
        }
        synchronized (taskMap) {
            taskMap.put(info.adType, info);
        }
    }

    /**
     * Restarts a task's wait from now, so the next fire is at curTime + intervalMs, without using
     * up a run; unknown names are ignored.
     */
    public static void resetTaskCd(String taskName) {
        if (taskMap.containsKey(taskName)) {
            synchronized (taskMap) {
                AdLogger.log("ResetTaskCD next_time1=" + taskMap.get(taskName).nextTime+",curTime="+curTime);
                TaskInfo t = taskMap.get(taskName);
                t.nextTime = curTime + t.intervalMs;
                AdLogger.log("ResetTaskCD next_time2=" + taskMap.get(taskName).nextTime + ",interval=" + t.intervalMs);
            }
        }
    }



    /**
     * Maps config codes 1 to 4 to an AdsManager call using the stored activity; any other code
     * does nothing.
     */
    public static void showAdByType(int type){
        switch (type) {
            case 1: {
                AdsManager.getInstance().showRewardAd("interaction",activity,0,0,null);
                break;
            }

            case 2: {
                AdsManager.getInstance().showVideoAd(activity,0,0,null,false);
                break;
            }
            case 3: {
                AdsManager.getInstance().setPayload("native");
                AdsManager.getInstance().createSizedView("native",activity, AdPlacement.Percent, null,0,40,true,null);
                break;
            }
            case 4:
                AdsManager.getInstance().requestAd("reward", activity, null, "", "");
                break;

        }
    }


    public static HashMap<String, TaskInfo> getTaskMap() {
        return taskMap;
    }

    public static void startAutoTask(Activity activity) {
        // Kept in a static field and used by the tick for banners and by showAdByType.
        AutoTaskManager.activity = activity;//全局广告activity
        // The first tick runs one second after start, and each tick posts the next one. A start
        // again replaces the pending tick, so only one chain runs.
        handler.removeCallbacks(taskRunner);
        handler.postDelayed(taskRunner, 1000);
    }

    public static long bannerLastCloseTime = 0;

    public static Activity getActivity() {
        return activity;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Returns false, so the "aains" task never sets doRemove and ends only when its remainingCount
     * reaches 0.
     */
    public static boolean isAutoShowEnabled() {
        return false;
    }
}
