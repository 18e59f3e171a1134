package com.velvafen.pui.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A clickable round text view, styled from the same attributes as PUIRoundTextView.
 */
public class PUIRoundButton extends PUIRoundTextView {

    public PUIRoundButton(Context context) {
        this(context, null);
    }

    public PUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }
}
