package com.sydato.goodselect.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog whose layout comes from getContentView. The layout is set in the constructor, so
 * subclasses can look up its views right after calling super. By default the dialog sits at the
 * bottom of the screen at full width; subclasses return false from isBottomShow to keep it
 * centered.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        this(context, themeResId, 0);
    }

    public BaseDialog(Context context, int themeResId, int viewType) {
        super(context, themeResId);
        setContentView(getContentView(viewType));
        if (isBottomShow()) {
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }
        }
    }

    public abstract int getContentView(int viewType);

    public boolean isBottomShow() {
        return true;
    }
}
