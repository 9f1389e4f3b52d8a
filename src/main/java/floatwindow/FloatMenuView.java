/*
 * Draggable floating button with a pop-out menu, which FloatWindow places in its own window.
 * Dragging is vertical only: dispatchTouchEvent adds finger movement to offsetY and passes it to
 * the TouchCallback, which moves the window, and on release clamps it to the screen. A press
 * shorter than 500 ms is passed through as a tap so onClick runs. Every menu button toggles the
 * menu, and two of them call FloatActionHelper first. The channel id read in init decides which
 * optional buttons show.
 */
package floatwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ss.fire.utils.Utils;
import com.udid.cn.huawei.R;

import util.FloatActionHelper;
import com.ss.lib_ads.utils.ScreenUtil;
import util.DimenUtil;

public class FloatMenuView extends LinearLayout implements View.OnClickListener {

    public interface TouchCallback {
        void onPositionChanged(int x, int y);
    }
    /**
     * True while menuView is attached; dragging happens only while it is false.
     */
    public boolean menuVisible;
    public View menuView;
    public Button floatButton;
    public View feedbackButton;
    public View moreButton;
    public View proxyButton;
    public View agreementButton;

    public int screenHeight;
    public int screenWidth;

    /**
     * Static, so the last touch point is shared by all instances.
     */
    public static float lastRawX;
    public static float lastRawY;
    public long touchDownTime;

    /**
     * Offsets are measured from the window's anchor at the left edge, vertically centered. offsetY
     * starts at -100dp to match the y FloatWindow gives the window, so the first drag continues
     * from where the window appears. DimenUtil must be initialized before construction for this
     * initializer.
     */
    public int offsetX;
    public int offsetY = -DimenUtil.dp2px(100);

    public Activity activity;

    public TouchCallback touchCallback;

    public String channelId;

    /**
     * Exceptions from init are logged and not rethrown, so construction returns even if some views
     * or fields were left unset.
     */
    public FloatMenuView(Activity context) {
        super(context);
        try {
            init(context);
        } catch (Exception e) {
            Utils.i("float ex:" + e.toString());
        }

    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Hiding detaches menuView and showing attaches it again; menuVisible is what gates dragging
     * in dispatchTouchEvent.
     */
    public final void toggleMenu() {
        if (menuVisible) {
            removeView(menuView);
            menuVisible = false;
            menuView.setVisibility(View.GONE);
        } else {
            // The parent check avoids adding menuView a second time, which would throw because a
            // view can have only one parent.
            if (menuView.getParent() == null) addView(menuView);
            menuView.setVisibility(View.VISIBLE);
            menuVisible = true;
        }
    }

    /**
     * channelId must be read before initViews, which compares it to choose the visible buttons.
     */
    public final void init(Activity context) {
        activity = context;
        screenHeight = ScreenUtil.getScreenHeight(activity);
        screenWidth = ScreenUtil.getScreenWidth(activity);
        channelId = Utils.getChannelId(activity);
        packageName = activity.getPackageName();

        initViews();
    }

    public final void initViews() {
        // With this as root, the layout is attached to this view and the returned view is this, so
        // the lookups search the inflated children.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.float_game_view, this);
        menuView = contentView.findViewById(R.id.fw_menuview);
        floatButton = contentView.findViewById(R.id.fw_float_btn);
        floatButton.setOnClickListener(this);
        feedbackButton = contentView.findViewById(R.id.fw_feedback_btn);
        moreButton = contentView.findViewById(R.id.fw_more_btn);
        proxyButton = contentView.findViewById(R.id.fw_proxy_btn);
        agreementButton = contentView.findViewById(R.id.fw_agreement_btn);

        // The first listed channel shows only moreButton, the next three show only
        // agreementButton, and any other channel hides both; the feedback and proxy buttons keep
        // their layout visibility.
        if (channelId.equals("oppo")) {
            moreButton.setVisibility(View.VISIBLE);
            agreementButton.setVisibility(View.GONE);
        } else if (channelId.equals("vivo")) {
            moreButton.setVisibility(View.GONE);
            agreementButton.setVisibility(View.VISIBLE);
        } else if (channelId.equals("xiaomi")) {
            moreButton.setVisibility(View.GONE);
            agreementButton.setVisibility(View.VISIBLE);
        } else if (channelId.equals("huawei")) {
            moreButton.setVisibility(View.GONE);
            agreementButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
            agreementButton.setVisibility(View.GONE);
        }

        moreButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        proxyButton.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        // Down records the start point and time for the move deltas and for the tap test on
        // release.
        case MotionEvent.ACTION_DOWN:
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            touchDownTime = System.currentTimeMillis();
            break;
        case MotionEvent.ACTION_MOVE:
            // After each add, the int offsets are cast back from float, so fractional deltas are
            // truncated toward zero rather than accumulated. Only offsetY is sent; x stays 0,
            // keeping the window on the left edge.
            if (!menuVisible) {
                float dX = event.getRawX() - lastRawX;
                float dY = event.getRawY() - lastRawY;
                offsetX += dX;
                offsetY += dY;
                touchCallback.onPositionChanged(0, offsetY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
            }
            break;
        case MotionEvent.ACTION_UP:
            // A press under 500 ms goes to the children as a normal touch, so the button's click
            // fires and the clamp below is skipped.
            if (System.currentTimeMillis() - touchDownTime < 500) {
                return super.dispatchTouchEvent(event);
            }
            // Clamp the vertical offset so the view stays 45dp inside the screen edges
            if (offsetY < 0 && offsetY < (-screenHeight / 2 + DimenUtil.dp2px(45))) {
                // Example with screenHeight 2000 and dp2px(45) = 135: offsetY -950 becomes -865
                // and 900 becomes 865, because y is measured from the vertical center.
                offsetY = -screenHeight / 2 + DimenUtil.dp2px(45);
            }
            if (offsetY > 0 && offsetY > (screenHeight / 2 - DimenUtil.dp2px(45))) {
                offsetY = screenHeight / 2 - DimenUtil.dp2px(45);
            }

            lastRawX = event.getRawX();
            lastRawY = event.getRawY();

            touchCallback.onPositionChanged(0, offsetY);
            // Returning false without calling super keeps this up event from the children, so a
            // drag or long press never triggers a click.
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * @return the touchCallback
     */
    public TouchCallback getTouchCallback() {
        return touchCallback;
    }

    @Override
    public void onClick(View v) {
        // Each of the five buttons toggles the menu; only proxy and agreement run an action,
        // before toggling.
        if (v.getId() == floatButton.getId()) {
            toggleMenu();
        } else if (v.getId() == feedbackButton.getId()) {
            toggleMenu();
        } else if (v.getId() == moreButton.getId()) {
            toggleMenu();
        } else if (v.getId() == proxyButton.getId()) {
            FloatActionHelper.onProxyClick();
            toggleMenu();
        } else if (v.getId() == agreementButton.getId()) {
            FloatActionHelper.onAgreementClick();
            toggleMenu();
        }

    }

    /**
     * @param touchCallback
     *            the touchCallback to set
     */
    public void setTouchCallback(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public String packageName;
}
