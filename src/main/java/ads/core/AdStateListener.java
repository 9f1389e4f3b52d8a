package ads.core;

/**
 * 广告状态监听器
 */
public interface AdStateListener {

    /**
     * 回调：广告请求开始
     */
    void onStateStart();

    /**
     * 回调：广告请求完成
     */
    void onStateStop();

    /**
     * 回调：状态更新消息
     *
     * @param message 当前状态信息
     */
    void onStateMessage(String message);

    /**
     * 回调：广告重置
     */
    void onStateReset();

    /**
     * 回调：广告准备就绪
     */
    void onStateReady();
}
