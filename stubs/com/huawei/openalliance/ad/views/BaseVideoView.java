package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad SDK's base video view: owns the surface the video is drawn on. */
public abstract class BaseVideoView extends FrameLayout {
    private SurfaceListener surfaceListener;
    protected boolean surfaceAvailable = true;

    public interface SurfaceListener {
        void onSurfaceDestroyed();
    }

    public BaseVideoView(Context context) {
        super(context);
    }

    public void setSurfaceListener(SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        surfaceAvailable = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        destroySurface();
        super.onDetachedFromWindow();
    }

    /** The surface is gone (view detached or paused); the listener is told. */
    protected void destroySurface() {
        surfaceAvailable = false;
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed();
        }
    }
}
