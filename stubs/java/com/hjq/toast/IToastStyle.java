// Stand-in for hjq Toast (com.hjq.toast): how the toast text is laid out and painted.
package com.hjq.toast;

public interface IToastStyle {

    int getGravity();

    int getXOffset();

    int getYOffset();

    /** Corner radius in px. */
    int getCornerRadius();

    int getBackgroundColor();

    int getTextColor();

    /** Text size in px. */
    float getTextSize();

    int getMaxLines();

    int getPaddingStart();

    int getPaddingTop();

    int getPaddingEnd();

    int getPaddingBottom();
}
