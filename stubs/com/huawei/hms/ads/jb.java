package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.huawei.openalliance.ad.ipc.CallResult;
import com.huawei.openalliance.ad.ipc.RemoteCallResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.cache.CacheJson;

/**
 * Stand-in for the ad SDK's remote call to the device's ad service. It answers in place, on the
 * caller's thread: "reqNativeAd" gets code 200 and a map from each requested slot id to one ad,
 * or 204 when no slot id was requested; other methods get 200 and the slot ids they named.
 */
public final class jb {
    private static final String TAG = "HiAdRemote";
    private static Integer nextCode;
    private static String nextMsg;
    private static int contentSeq;

    private jb() {
    }

    /**
     * Test-only: the next call, whatever its request, is answered with this code and message; a 200
     * answer also carries the message as its data.
     */
    public static synchronized void answerNext(int code, String msg) {
        nextCode = code;
        nextMsg = msg;
    }

    /** The request is an AdSlotParam (sent as JSON) or JSON already. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void Code(Context context, String method, Object request, String param,
                                RemoteCallResultCallback<T> callback, Class<T> type) {
        String json = request instanceof String ? (String) request : CacheJson.toJson(request);
        Log.i(TAG, "call " + method + " request=" + json + " param=" + param);
        CallResult<String> result = answer(method, json);
        Log.i(TAG, method + " answered code=" + result.getCode());
        if (callback != null) {
            callback.onRemoteCallResult(method, (CallResult) result);
        }
    }

    private static synchronized CallResult<String> answer(String method, String json) {
        if (nextCode != null) {
            CallResult<String> result = new CallResult<String>(nextCode, nextCode == 200 ? nextMsg : null, nextMsg);
            nextCode = null;
            nextMsg = null;
            return result;
        }
        List<String> slotIds = slotIds(json);
        if (!"reqNativeAd".equals(method)) {
            return new CallResult<String>(200, CacheJson.toJson(slotIds), null);
        }
        if (slotIds.isEmpty()) {
            // "true": the request is over, so the caller may send the next one.
            return new CallResult<String>(204, null, "true");
        }
        Map<String, List<AdContentData>> ads = new LinkedHashMap<String, List<AdContentData>>();
        for (String slotId : slotIds) {
            AdContentData ad = new AdContentData();
            ad.slotId = slotId;
            ad.contentId = slotId + "-" + (++contentSeq);
            // A large image ad; flush: one answer ends the request.
            ad.creativeType = 2;
            ad.flush = true;
            ads.put(slotId, Collections.singletonList(ad));
        }
        return new CallResult<String>(200, CacheJson.toJson(ads), null);
    }

    private static List<String> slotIds(String json) {
        List<String> ids = new ArrayList<String>();
        try {
            JSONArray array = json == null ? null : new JSONObject(json).optJSONArray("adIds");
            for (int i = 0; array != null && i < array.length(); i++) {
                ids.add(array.getString(i));
            }
        } catch (JSONException e) {
            Log.i(TAG, "bad request " + e.getMessage());
        }
        return ids;
    }
}
