/*
 * Holds one dialog action as a text, a color kind and a listener, and turns it into a tappable
 * TextView on demand. Each buildActionView call makes a new button bound to the given dialog and
 * index.
 */
package com.velvafen.pui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One button in the action row of a PUIDialog.
 */
public class PUIDialogAction {

    /**
     * Only ACTION_PROP_POSITIVE changes anything: every other value, this one included, is drawn
     * in the negative color.
     */
    public static final int ACTION_PROP_NEGATIVE = 0;
    public static final int ACTION_PROP_POSITIVE = 1;

    private static final int COLOR_NEGATIVE = 0xFF666666;
    private static final int COLOR_POSITIVE = 0xFFEF0F2B;
    private static final int COLOR_PRESSED = 0xFFEEEEEE;

    private final String mText;
    private final int mActionProp;
    private final ActionListener mListener;

    public PUIDialogAction(String text, int actionProp, ActionListener listener) {
        mText = text;
        mActionProp = actionProp;
        mListener = listener;
    }

    /**
     * Builds the button; a tap hands the dialog and this action's index to the listener.
     */
    public View buildActionView(final PUIDialog dialog, final int index) {
        Context context = dialog.getContext();
        TextView button = new TextView(context);
        button.setText(mText);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine(true);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(mActionProp == ACTION_PROP_POSITIVE ? COLOR_POSITIVE : COLOR_NEGATIVE);
        StateListDrawable background = new StateListDrawable();
        // The pressed entry is added first because a StateListDrawable uses the first entry that
        // matches, and the empty state list matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(COLOR_PRESSED));
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        button.setBackground(background);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing; this code does not dismiss the dialog on
                // a tap, closing it is left to the listener.
                if (mListener != null) {
                    mListener.onClick(dialog, index);
                }
            }
        });
        return button;
    }

    public interface ActionListener {
        void onClick(PUIDialog dialog, int index);
    }
}
