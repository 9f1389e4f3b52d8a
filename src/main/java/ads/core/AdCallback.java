package ads.core;

/**
 * 广告回调接口（统一监听各个广告事件）
 */
public interface AdCallback {

    /**
     * 广告数据准备完成
     */
    void onAdPrepared();

    /**
     * 广告被关闭
     */
    void onAdDismissed();

    /**
     * 广告事件消息
     */
    void onAdMessage(String message);

    /**
     * 广告奖励回调
     */
    void onAdRewarded();

    /**
     * 广告展示过程
     */
    void onAdProgress();

    /**
     * 广告价格回调
     */
    void onAdPriceReported(double price);

    /**
     * 广告加载完成
     */
    void onAdLoaded();

    /**
     * 发生错误
     */
    void onError(String message);
}
