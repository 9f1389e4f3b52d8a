package ads.core;

/**
 * 广告交互接口（监听广告生命周期与用户交互事件）
 */
public interface AdInteractionListener {

    /**
     * 广告展示成功回调
     */
    void onAdShown();

    /**
     * 广告展示失败回调
     *
     * @param reason 失败原因
     */
    void onAdFailed(String reason);

    /**
     * 广告被点击
     */
    void onAdClicked();

    /**
     * 广告关闭
     */
    void onAdClosed();

    /**
     * 广告曝光
     */
    void onAdImpression();

    /**
     * 广告请求超时回调
     */
    void onAdTimeout();

    /**
     * 广告警告信息
     *
     * @param msg 警告信息
     */
    void onAdWarning(String msg);

    /**
     * 广告完成
     */
    void onAdCompleted();

    /**
     * 广告奖励事件
     */
    void onAdReward();

    /**
     * 广告加载完成
     */
    void onAdLoaded();
}
