/*
 * Maps a view's pressed and enabled state to an alpha of 1 or 0.5, using two switches that are on
 * by default.
 */
package com.velvafen.pui.alpha;

import android.view.View;

/**
 * Lowers a view's alpha while it is pressed or disabled.
 */
final class PUIAlphaViewHelper {

    private static final float NORMAL_ALPHA = 1f;
    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    private final View mTarget;
    private boolean mChangeAlphaWhenPress = true;
    private boolean mChangeAlphaWhenDisable = true;

    PUIAlphaViewHelper(View target) {
        mTarget = target;
    }

    void onPressedChanged(boolean pressed) {
        if (mTarget.isEnabled()) {
            // Dims only a clickable view while pressed; releasing it, or turning press dimming
            // off, restores full alpha.
            mTarget.setAlpha(mChangeAlphaWhenPress && pressed && mTarget.isClickable() ? PRESSED_ALPHA : NORMAL_ALPHA);
        } else if (mChangeAlphaWhenDisable) {
            mTarget.setAlpha(DISABLED_ALPHA);
        }
    }

    void onEnabledChanged(boolean enabled) {
        // Enabling sets full alpha whether or not the view is pressed at that moment.
        mTarget.setAlpha(mChangeAlphaWhenDisable && !enabled ? DISABLED_ALPHA : NORMAL_ALPHA);
    }

    void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        mChangeAlphaWhenPress = changeAlphaWhenPress;
        // Reapplies the alpha from the current state so a switch change shows at once.
        onPressedChanged(mTarget.isPressed());
    }

    void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        mChangeAlphaWhenDisable = changeAlphaWhenDisable;
        onEnabledChanged(mTarget.isEnabled());
    }
}
