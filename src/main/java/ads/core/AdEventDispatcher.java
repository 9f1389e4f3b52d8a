/*
 * Forwards session lifecycle events and metric values to one MetricsListener held by a lazily
 * created shared instance. Each dispatch method checks the listener first and drops the event when
 * none is set, so events raised before setListener are lost rather than queued. setListener
 * replaces any earlier listener, and passing null stops all delivery.
 */
package ads.core;

/**
 * 全局监听器（用于将广告工作轮次生命周期事件传递给上层系统）
 */
public class AdEventDispatcher {

    /**
     * 单例实例（懒加载，非线程安全）
     */
    private static AdEventDispatcher instance;

    /**
     * 工作轮次生命周期监听器
     */
    private MetricsListener listener;

    /**
     * 私有构造方法
     */
    private AdEventDispatcher() {
    }

    /**
     * 获取全局单例实例
     */
    public static AdEventDispatcher getInstance() {
        // The first call creates the instance; every later call returns that same object, so a
        // listener set once is seen by all callers.
        if (instance == null) {
            instance = new AdEventDispatcher();
        }
        return instance;
    }

    /**
     * The value is passed through unchanged, with no range or unit check.
     */
    public void dispatchLatency(double val) {
        if (listener != null) {
            listener.onLatencyReported(val);
        }
    }

    public void dispatchRevenue(double val) {
        if (listener != null) {
            listener.onRevenueReported(val);
        }
    }

    /**
     * 分发任务总时长
     * @param duration 毫秒
     */
    public void dispatchDuration(long duration) {
        // The duration is expected in milliseconds and is forwarded as given.
        if (listener != null) {
            listener.onDurationReported(duration);
        }
    }

    /**
     * 设置工作轮次生命周期监听器
     */
    public void setListener(MetricsListener listener) {
        // Only one listener is kept, so this overwrites the previous one.
        this.listener = listener;
    }

    /**
     * 获取当前监听器
     */
    public MetricsListener getListener() {
        return listener;
    }

    /**
     * 工作轮次：执行完成
     *
     * @param status 是否成功
     * @param message 附加信息
     */
    public void dispatchResult(boolean status, String message) {
        if (listener != null) {
            listener.onSessionResult(status, message);
        }
    }

    public void dispatchRatio(double ratio) {
        if (listener != null) {
            listener.onRatioReported(ratio);
        }
    }

    /**
     * 工作轮次：结束
     */
    public void dispatchSessionEnd() {
        if (listener != null) {
            listener.onSessionEnd();
        }
    }

    /**
     * 工作轮次：开始
     */
    public void dispatchSessionStart() {
        if (listener != null) {
            listener.onSessionStart();
        }
    }
}
