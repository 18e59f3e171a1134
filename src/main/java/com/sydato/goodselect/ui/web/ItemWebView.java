/*
 * A WebView that stops its grandparent view from taking over touch gestures, and gives a gesture
 * back only when the user drags downward while the page is at its top. onScrollChanged keeps the
 * current vertical scroll offset in a field, and onTouchEvent reads it on each move to decide.
 */
package com.sydato.goodselect.ui.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ItemWebView extends WebView {

    private float oldX;
    public float oldY;
    private int scrollY;

    public ItemWebView(Context context) {
        super(context);
    }


    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture is claimed as soon as the finger touches down, and the down point is
                // stored as the reference for the move check.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                oldY = ev.getY();
                oldX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 相对按下时的纵向位移；在顶部下拉时交还给父容器处理
                float deltaY = ev.getY() - oldY;
                ev.getX();
                // For example, a finger that goes down at y=100 and moves to y=130 gives deltaY
                // 30, so the grandparent may intercept if scrollY is 0; an upward drag or a
                // scrolled page stays with the WebView.
                if (deltaY > 0 && scrollY == 0) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;
        }
        return super.onTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Cached for the move check in onTouchEvent, where a value of 0 means the page is at its
        // top.
        this.scrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
