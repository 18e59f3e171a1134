/*
 * RelativeLayout that lowers its alpha while pressed or disabled. Its pressed and enabled setters
 * call RelativeLayout first and then forward the new state to a PUIAlphaViewHelper made on first
 * use, which decides the alpha. The two public switches also go through that helper, which
 * reapplies the view's current state right away.
 */
package com.velvafen.pui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that turns half transparent while pressed or disabled; each can be switched off.
 */
public class PUIAlphaRelativeLayout extends RelativeLayout {

    /**
     * Left without an initializer, since one would run after the super constructor and discard a
     * helper made during that constructor.
     */
    private PUIAlphaViewHelper mAlphaViewHelper;

    public PUIAlphaRelativeLayout(Context context) {
        this(context, null);
    }

    public PUIAlphaRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PUIAlphaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PUIAlphaViewHelper getAlphaViewHelper() {
        // Created on first use: the super constructor may already call setPressed or setEnabled.
        if (mAlphaViewHelper == null) {
            mAlphaViewHelper = new PUIAlphaViewHelper(this);
        }
        return mAlphaViewHelper;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(pressed);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(enabled);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }
}
