/*
 * Extends ScrollView to report scrolling to two optional listeners and to keep ancestors able to
 * intercept touches. onScrollChanged forwards every position change to the change listener. During
 * a touch drag, onTouchEvent reports the offset and whether the content is at its bottom or top to
 * the ScrollListener. Both touch paths clear the disallow-intercept request, so an enclosing
 * container can still take over the gesture.
 */
package com.sydato.goodselect.ui.view.pulluptoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private static String TAG = MyScrollView.class.getName();
    //滑动监听器
    private OnScrollChangeListener mChangeListener;

    /**
     * Receives drag-time position reports. It is only called from onTouchEvent.
     */
    private ScrollListener mScrollListener;

    public interface ScrollListener {
        public void onScroll(int scrollY);
        //上拉到底部
        public void onScrollToBottom();
        //下拉到顶部
        public void onScrollToTop();
        public void notBottom();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    public MyScrollView(Context context) {
        super(context);
    }

    //定义监听滑动状况的接口
    public interface OnScrollChangeListener {
        public void onScrollChanged(MyScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //在ScorllView中添加的方法，用来设置滑动监听
    public void setOnChangeListener(OnScrollChangeListener onChangeListener) {
        this.mChangeListener = onChangeListener;
    }

    //添加滑动监听时的动作
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The change listener is optional. Without one, scrolling behaves like a plain ScrollView.
        if(mChangeListener != null) {
            mChangeListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //允许父级拦截该事件
        requestDisallowInterceptTouchEvent(false);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only finger moves are reported, so flings and programmatic scrolls never reach this
        // listener. The first child is taken as the scrolling content.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mScrollListener != null) {
            View contentView = getChildAt(0);
            int contentHeight = contentView.getHeight();
            int scrollHeight = getHeight();
            int scrollY = getScrollY();

            mScrollListener.onScroll(scrollY);

            // 内容未滑到底部时回调notBottom，否则回调触底
            if (scrollY + scrollHeight < contentHeight && contentHeight > scrollHeight) {
                mScrollListener.notBottom();
            } else {
                mScrollListener.onScrollToBottom();
            }
            // The top check is separate, so content that fits the view reports both bottom and top
            // on each move.
            if (scrollY == 0) {
                mScrollListener.onScrollToTop();
            }
        }

        boolean onTouchEvent = super.onTouchEvent(ev);

        // A ScrollView's own touch handling may ask ancestors not to intercept once a drag starts.
        // Clearing the request again afterwards lets a parent take the rest of the gesture.
        requestDisallowInterceptTouchEvent(false);

        return onTouchEvent;
    }

}
