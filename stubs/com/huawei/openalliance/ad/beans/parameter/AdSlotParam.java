package com.huawei.openalliance.ad.beans.parameter;

import android.location.Location;

import com.huawei.hms.ads.App;
import com.huawei.hms.ads.RequestOptions;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Stand-in for the ad SDK's ad request, as it is sent (as JSON) to the device's ad service. */
public class AdSlotParam {
    public List<String> adIds;
    public int pageSize;
    public String slotId;
    public int requestType;
    public String locale;
    public String countryCode;
    public boolean supportCacheTemplate;
    public RequestOptions requestOptions;
    // "latitude,longitude", or null.
    public String location;
    public int adSource;
    public int adType;
    public String sdkVersionTag;
    public int mediaType;
    public List<String> contentIds;
    public String localeTag;
    public Integer imageWidth;
    public App appInfo;
    public Integer maxAdNum;
    public String extraInfo;
    public List<Integer> adTypeList;
    public String templateId;
    public boolean supportTptAd;
    public Integer adWidth;
    public Integer adHeight;
    public Integer pageIndex;
    public boolean downloadImages;
    public boolean requestMultiImages;
    public String jssdkVersion;
    public boolean preload;
    public Integer preloadStatus;
    public String adInfo;
    public String appVersion;
    public String sdkVersion;

    /** A copy; its lists are copies too. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public AdSlotParam Oooo00O() {
        AdSlotParam copy = new AdSlotParam();
        try {
            for (Field field : AdSlotParam.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    Object value = field.get(this);
                    field.set(copy, value instanceof List ? new ArrayList((List) value) : value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    public void OooOOO0(boolean preload) {
        this.preload = preload;
    }

    public void OooOOoo(Integer preloadStatus) {
        this.preloadStatus = preloadStatus;
    }

    public void OooOO0(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public RequestOptions OooO00o() {
        return requestOptions;
    }

    public void OooOo00(String adInfo) {
        this.adInfo = adInfo;
    }

    public void OooOooo(String appVersion) {
        this.appVersion = appVersion;
    }

    public void OooOooO(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /** Builder of a request. */
    public static class OooO0O0_2 {
        private final AdSlotParam param = new AdSlotParam();

        public OooO0O0_2 OooOOOo(List<String> adIds) {
            param.adIds = adIds == null ? null : new ArrayList<String>(adIds);
            return this;
        }

        public OooO0O0_2 Oooo0o0(int pageSize) {
            param.pageSize = pageSize;
            return this;
        }

        public OooO0O0_2 OooOOOO(String slotId) {
            param.slotId = slotId;
            return this;
        }

        public OooO0O0_2 OooO(int requestType) {
            param.requestType = requestType;
            return this;
        }

        public OooO0O0_2 OooOoO0(String locale) {
            param.locale = locale;
            return this;
        }

        public OooO0O0_2 OoooO0(String countryCode) {
            param.countryCode = countryCode;
            return this;
        }

        public OooO0O0_2 OooOOo(boolean supportCacheTemplate) {
            param.supportCacheTemplate = supportCacheTemplate;
            return this;
        }

        public OooO0O0_2 OooOO0o(RequestOptions requestOptions) {
            param.requestOptions = requestOptions;
            return this;
        }

        public OooO0O0_2 OooOO0(Location location) {
            param.location = location == null ? null : location.getLatitude() + "," + location.getLongitude();
            return this;
        }

        public OooO0O0_2 OooO0o0(int adSource) {
            param.adSource = adSource;
            return this;
        }

        public OooO0O0_2 OooOooo(int adType) {
            param.adType = adType;
            return this;
        }

        public OooO0O0_2 Oooo0oO(String sdkVersionTag) {
            param.sdkVersionTag = sdkVersionTag;
            return this;
        }

        public OooO0O0_2 OooO0OO(int mediaType) {
            param.mediaType = mediaType;
            return this;
        }

        public OooO0O0_2 OooOOo0(Set<String> contentIds) {
            param.contentIds = contentIds == null ? null : new ArrayList<String>(contentIds);
            return this;
        }

        public OooO0O0_2 OooOoOO(String localeTag) {
            param.localeTag = localeTag;
            return this;
        }

        public OooO0O0_2 OooOOO(Integer imageWidth) {
            param.imageWidth = imageWidth;
            return this;
        }

        public OooO0O0_2 OooOO0O(App appInfo) {
            param.appInfo = appInfo;
            return this;
        }

        public OooO0O0_2 OooO0o(Integer maxAdNum) {
            param.maxAdNum = maxAdNum;
            return this;
        }

        public OooO0O0_2 OoooO0O(String extraInfo) {
            param.extraInfo = extraInfo;
            return this;
        }

        public OooO0O0_2 Oooo0oo(List<Integer> adTypeList) {
            param.adTypeList = adTypeList == null ? null : new ArrayList<Integer>(adTypeList);
            return this;
        }

        public OooO0O0_2 OooO0oO(String templateId) {
            param.templateId = templateId;
            return this;
        }

        public OooO0O0_2 OoooO(boolean supportTptAd) {
            param.supportTptAd = supportTptAd;
            return this;
        }

        public OooO0O0_2 Oooo0o(Integer adWidth) {
            param.adWidth = adWidth;
            return this;
        }

        public OooO0O0_2 OooOoO(Integer adHeight) {
            param.adHeight = adHeight;
            return this;
        }

        public OooO0O0_2 Oooo0(Integer pageIndex) {
            param.pageIndex = pageIndex;
            return this;
        }

        public OooO0O0_2 Oooo(boolean downloadImages) {
            param.downloadImages = downloadImages;
            return this;
        }

        public OooO0O0_2 OooOoo0(boolean requestMultiImages) {
            param.requestMultiImages = requestMultiImages;
            return this;
        }

        public OooO0O0_2 Oooo000(String jssdkVersion) {
            param.jssdkVersion = jssdkVersion;
            return this;
        }

        /** Builds the request; later builder calls do not change it. */
        public AdSlotParam Oooo00O() {
            return param.Oooo00O();
        }
    }
}
