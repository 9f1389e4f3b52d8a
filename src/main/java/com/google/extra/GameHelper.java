package com.google.extra;

import android.app.Activity;

import com.huawei.hms.jos.games.Games;
import com.ss.fire.utils.Utils;

/**
 * Starts the game service for the game's activity.
 */
public class GameHelper {
    private static GameHelper instance;

    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    /**
     * Shows the game service's floating buoy on the activity at once; MainActivity then shows and
     * hides it with its resume and pause.
     */
    public void init(Activity activity) {
        Utils.i("GameHelper init:" + activity.getClass().getName());
        Games.getBuoyClient(activity).showFloatWindow();
    }
}
