package com.velvafen.pui.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class PUIViewHelper {

    private PUIViewHelper() {
    }

    /**
     * Sets the background without taking the drawable's own padding: the view keeps its padding.
     */
    public static void setBackgroundKeepingPadding(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }
}
