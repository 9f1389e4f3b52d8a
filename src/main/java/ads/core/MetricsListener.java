package ads.core;

/**
 * 工作轮次生命周期监听器
 */
public interface MetricsListener {

    /**
     * 会话开始时触发
     */
    void onSessionStart();

    /**
     * 会话完成时触发
     *
     * @param success 是否成功
     * @param message 消息描述
     */
    void onSessionResult(boolean success, String message);

    /**
     * 会话结束时触发
     */
    void onSessionEnd();

    /**
     * Duration in milliseconds, as passed on by AdEventDispatcher.dispatchDuration.
     */
    void onDurationReported(long milliseconds);
    void onRevenueReported(double revenue);
    void onLatencyReported(double latency);
    void onRatioReported(double ratio);
}
