/*
 * ScrollView subclass whose three constructors only pass their arguments to the matching
 * ScrollView constructors, so it scrolls and lays out like ScrollView.
 */
package com.velvafen.pui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PUIObservableScrollView extends ScrollView {

    public PUIObservableScrollView(Context context) {
        super(context);
    }

    public PUIObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PUIObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
