/*
 * LinearLayout that reserves room for the system status bar. On KitKat and above it reads the
 * platform status_bar_height dimension. The first StatusBarHeightView attribute sets the type.
 * Type 0 makes the view exactly that tall. Type 1 adds the height as top padding and measures
 * normally.
 */
package com.sydato.goodselect.view.topbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sydato.goodselect.R;

public class StatusBarHeightView extends LinearLayout {

    /**
     * Stays 0 below KitKat or when the platform dimension is not found.
     */
    private int statusBarHeight;
    /**
     * Defaults to 0 when no attributes are given, which selects the fixed-height mode in
     * onMeasure.
     */
    private int type;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//Build.VERSION_CODES.KITKAT:4.4
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {//4.4以下
            this.statusBarHeight = 0;
        }
        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Index 0 is the first attribute declared in the StatusBarHeightView styleable; it
            // defaults to 0 when unset.
            this.type = ta.getInt(0, 0);
            ta.recycle();
        }

        if (type == 1) {
            // Keeps the existing left, right and bottom padding and replaces only the top.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (type == 0) {
            // Width follows the normal default-size rule, but height ignores the parent's spec.
            // With a 24px status bar the view is exactly 24px tall, even under match_parent.
            // Children are not measured in this mode.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    statusBarHeight
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
