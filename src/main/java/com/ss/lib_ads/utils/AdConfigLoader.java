package com.ss.lib_ads.utils;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ss.lib_ads.base.AdConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Reads the ad configs: a JSON array of AdConfig, shipped as the asset ad_config.json.
 */
public class AdConfigLoader {
    private static final String TAG = "AdConfigLoader";
    public static final String CONFIG_ASSET = "ad_config.json";

    /**
     * Parses the given JSON, or the config asset when it is empty. Returns null when the asset is
     * missing or the text cannot be read as configs.
     */
    public static List<AdConfig> loadConfigs(Application app, String json) {
        try {
            String text = TextUtils.isEmpty(json) ? readAsset(app, CONFIG_ASSET) : json;
            return JSON.parseArray(text, AdConfig.class);
        } catch (Exception e) {
            AdLogger.error(TAG, "loadConfigs failed: " + e);
            return null;
        }
    }

    private static String readAsset(Application app, String name) throws Exception {
        try (InputStream in = app.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
