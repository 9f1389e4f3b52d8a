/*
 * Declares the setters that shape one native ad request (ad type, options, sizes, locale and
 * version tags, template, content ids) and the two listeners, one for loaded ads or an error code
 * and one for content ids found invalid; loadAds starts the request.
 */
package adloader;

import adlistener.AdsLoadedListener;
import adlistener.InvalidIdListener;

import com.huawei.hms.ads.RequestOptions;

import java.util.Set;

/**
 * The settings and the load call of a native ad loader.
 */
public interface NativeAdConfigSink {
    void setAdType(int adType);

    void setRequestOptions(RequestOptions requestOptions);

    void setImageWidth(Integer imageWidth);

    void setAdHeight(Integer adHeight);

    void setAdWidth(Integer adWidth);

    void setLocaleTag(String localeTag);

    void setSdkVersionTag(String sdkVersionTag);

    void setTemplateId(String templateId);

    void setContentIdSet(Set<String> contentIdSet);

    void setListener(AdsLoadedListener listener);

    void setInvalidIdListener(InvalidIdListener invalidIdListener);

    /**
     * Page size, slot id and cache-template support come with the call itself rather than through
     * a setter.
     */
    void loadAds(int pageSize, String adSlotId, boolean supportCacheTemplate);
}
