package sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ss.fire.utils.Utils;
import com.talretix.unitybridge.MainActivity;

import ad.helper.AdManager;
import ads.core.AdsManager;

/**
 * Starts the ad layer and the activity tracking that the game's code reads.
 */
public class SdkBootstrap {

    /**
     * Called from MainActivity.onCreate, before its onResume, so the callbacks registered here
     * already see that activity's first resume.
     */
    public static void init(Activity activity) {
        Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                // Read by MainActivity.ShowSplash to decide whether the splash may show.
                Utils.setCurrentActivity(a.getClass().getName());
                if (a instanceof MainActivity) {
                    Utils.onMainActivityResume();
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                // AutoTaskManager counts time only while the main activity is in the foreground.
                if (a instanceof MainActivity) {
                    Utils.onMainActivityPause();
                }
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
        // An empty JSON string makes AdsManager read the shipped config asset.
        AdsManager.getInstance().init(app, "");
        AdManager.init(activity);
    }
}
