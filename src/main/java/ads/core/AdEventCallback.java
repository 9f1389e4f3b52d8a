/*
 * Contract through which an ad view reports load success or failure, free-form messages, showing,
 * closing, and a rendered View ready to attach.
 */
package ads.core;

import android.view.View;

/**
 * 广告回调接口
 */
public interface AdEventCallback {
    /**
     * 广告加载成功
     */
    void onLoadSuccess(String msg);

    void onLoadFailed(String msg);
    /**
     * 接收广告的消息
     */
    void onMessage(String what, String msg);

    /**
     * 广告展示
     */
    void onShow(String msg);

    /**
     * 广告的关闭
     */
    void onClose(String msg);

    /**
     * 广告渲染完成可开始显示
     */
    void onViewReady(View view, String msg);
}
