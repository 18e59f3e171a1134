/*
 * Toolbar with three slot containers (left, center, right) from an inflated layout. The slots hold
 * either the default back image and title text view or views supplied by the caller. init empties
 * every slot and puts the default back button on the left. Clicking it calls the registered
 * listener, or finishes the hosting activity if there is none, then reports the click to Sensors
 * analytics. createTopbar attaches a new bar to an activity's content frame and pushes the
 * existing content down by the bar's height.
 */
package com.sydato.goodselect.view.topbar.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sydato.goodselect.R;
import com.sydato.goodselect.utils.DeviceUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class Topbar extends Toolbar {

    private LinearLayout mLeftLayout;
    private LinearLayout mCenterLayout;
    private LinearLayout mRightLayout;
    /**
     * Used for dp conversion, and also cast to Activity when the back button is clicked with no
     * listener set, so the default back action needs an Activity context.
     */
    private Context mContext;
    private onLeftClickListener mListener;
    /**
     * Public so callers can change the default back image directly; it is inflated without a
     * parent and attached to the left slot by setDisplayLeft.
     */
    public ImageView mLeftViewDefault;
    private TextView mCenterViewDefault;

    public Topbar(Context context) {
        super(context);
        init(context);
    }

    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnLeftClickListener(onLeftClickListener lis) {
        mListener = lis;
    }

    public interface onLeftClickListener {
        void onClick();
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout's children to the toolbar, so the three
        // slot ids resolve below.
        LayoutInflater.from(context).inflate(R.layout.layout_pp_topbar, this);
        mLeftLayout = findViewById(R.id.pp_topbar_left);
        mCenterLayout = findViewById(R.id.pp_topbar_center);
        mRightLayout = findViewById(R.id.pp_topbar_right);
        // Inflated with a null root, so these default views start detached and are added to slots
        // later.
        mCenterViewDefault = (TextView) LayoutInflater.from(context).inflate(R.layout.topbar_default_center, null);
        mLeftViewDefault = (ImageView) LayoutInflater.from(context).inflate(R.layout.topbar_default_left, null);
        mLeftViewDefault.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick();
                } else {
                    ((Activity) mContext).finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Empties all slots of any content the layout file placed there, before the default left
        // view is added.
        mLeftLayout.removeAllViews();
        mCenterLayout.removeAllViews();
        mRightLayout.removeAllViews();
        setDisplayLeft(true);
    }

    public void setLeftImage(int res) {
        mLeftViewDefault.setImageResource(res);
    }

    /**
     * When shown, the left slot is reset to the default back image, which drops any custom view
     * set through setLeftView.
     */
    public void setDisplayLeft(boolean display) {
        if (display) {
            mLeftLayout.setVisibility(VISIBLE);
            mLeftLayout.removeAllViews();
            mLeftLayout.addView(mLeftViewDefault);
        } else {
            mLeftLayout.setVisibility(GONE);
        }
    }

    public static Topbar createTopbar(Activity activity) {
        return createTopbar(activity, null);
    }

    public static Topbar createTopbar(Activity activity, String value) {
        // Despite its name this is the bar's own height, 48dp in pixels. It is used both as the
        // bar height and as the content's top margin.
        int statusBarHeight = DeviceUtil.dipToPx(activity, 48);
        //add topbar
        Topbar topBar = new Topbar(activity);
        topBar.setBackgroundColor(activity.getResources().getColor(R.color.white));
        topBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight));

        // The content frame holds the activity's layout; the bar is appended after it, so it draws
        // on top at the frame's top edge.
        FrameLayout parent = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        parent.addView(topBar);
        //set topMargin
        View container = parent.getChildAt(0);
        if (container instanceof Topbar && parent.getChildCount() == 2) {
            container = parent.getChildAt(1);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = statusBarHeight;
        // Replaces the content's layout params with match_parent both ways, so any earlier size or
        // margins on it are discarded.
        container.setLayoutParams(params);

        // A null or empty title leaves the center slot empty.
        if (!TextUtils.isEmpty(value)) {
            topBar.setCenterContent(value);
        }
        return topBar;
    }

    public void setTitleColor(int color) {
        // Takes a color resource id, not a color value.
        mCenterViewDefault.setTextColor(getResources().getColor(color));
    }

    public void setCenterContent(String text) {
        mCenterLayout.removeAllViews();
        mCenterViewDefault.setText(text);
        // Each call resets the text color to the text_color_333333 resource, so setTitleColor only
        // lasts if called after setCenterContent.
        mCenterViewDefault.setTextColor(getResources().getColor(R.color.text_color_333333));
        mCenterLayout.addView(mCenterViewDefault);
    }

    public void setCenterContent(CharSequence text) {
        mCenterLayout.removeAllViews();
        mCenterViewDefault.setText(text);
        mCenterViewDefault.setTextColor(getResources().getColor(R.color.text_color_333333));
        mCenterLayout.addView(mCenterViewDefault);
    }

    public View getLeftView() {
        return mLeftLayout;
    }

    public View getCenterView() {
        // Returns the default title view, even when setCenterView has put another view in the
        // center slot.
        return mCenterViewDefault;
    }

    public void setRightView(View view) {
        mRightLayout.removeAllViews();
        mRightLayout.addView(view);
    }

    public void setLeftView(View view) {
        mLeftLayout.removeAllViews();
        mLeftLayout.addView(view);
    }

    public void setCenterView(View view) {
        // Casts the center slot's params to RelativeLayout params and sets an 8dp right margin
        // before replacing the slot content; setCenterViewMargin does the same.
        RelativeLayout.LayoutParams parasm = (RelativeLayout.LayoutParams) mCenterLayout.getLayoutParams();
        parasm.rightMargin = DeviceUtil.dipToPx(mContext, 8);
        mCenterLayout.setLayoutParams(parasm);
        mCenterLayout.removeAllViews();
        mCenterLayout.addView(view);
    }

    /**
     * 设置中间view 并设置边距
     *
     * @param view
     */
    public void setCenterViewMargin(View view) {
        RelativeLayout.LayoutParams parasm = (RelativeLayout.LayoutParams) mCenterLayout.getLayoutParams();
        parasm.rightMargin = DeviceUtil.dipToPx(mContext, 8);
        mCenterLayout.setLayoutParams(parasm);
        mCenterLayout.removeAllViews();
        mCenterLayout.addView(view);
    }

}
