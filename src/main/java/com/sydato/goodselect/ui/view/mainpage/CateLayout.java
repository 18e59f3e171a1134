/*
 * Shows category cells in two horizontally scrolling rows, with a small indicator bar that follows
 * the scroll position. init inflates the layout, sets each cell to a fifth of the display width
 * and registers this view as the scroll listener. setData splits the list into two rows, rebuilds
 * both row containers and sizes the indicator track and bar from the cell width. Each scroll
 * callback then moves the bar by changing its left margin. setData expects a non-null list,
 * because it calls size() on it first.
 */
package com.sydato.goodselect.ui.view.mainpage;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.mainpage.Category;
import com.sydato.goodselect.ui.view.ExHorizontalScrollView;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.goodselect.utils.DeviceUtil;

import java.util.ArrayList;

/**
 * 分类模块
 */

public class CateLayout extends FrameLayout implements ExHorizontalScrollView.ScrollViewListener{
    private Context context;

    private ExHorizontalScrollView scrollView;  // item滑动布局
    private Point point;                        // 获取屏幕尺寸
    private FrameLayout flRateProgress;         // 滑动进度布局
    private View viewRateRrogress;              // 滑动进度

    private int itemWidth;                      // 单个item宽度

    public CateLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        point = DeviceUtil.getDisplaySize(context);
        // Integer division, so a 1080 px wide display gives 216 px cells, and five cells fill one
        // screen width.
        itemWidth = point.x / 5;
        LayoutInflater.from(context).inflate(R.layout.layout_main_page_cate, this);
        scrollView = findViewById(R.id.hs_cate_view);
        viewRateRrogress = findViewById(R.id.view_move_rate_progress);
        flRateProgress = findViewById(R.id.fl_rate_progress);
        // From here on, every scroll of the rows calls onScrollChanged on this view.
        scrollView.setListener(this);
    }

    public void setData(ArrayList<Category> itemList) {
        int itemSize = itemList.size();

        // 列表分两行显示
        ArrayList<Category> itemList_1 = new ArrayList<>();
        ArrayList<Category> itemList_2 = new ArrayList<>();

        // 数据大于10 自适应分行
        if (itemSize > 10) {
            for (int i = 0; i < itemList.size();i++) {
                Category item = itemList.get(i);
                if (i % 2 == 0) {
                    itemList_1.add(item);

                } else {
                    itemList_2.add(item);
                }
            }

        } else { // 数据不大于10， 第一行最多5个
            // Up to ten items, the top row fills first with up to five items: 7 items give 5 and
            // 2, 10 give 5 and 5, and an empty list leaves both rows empty.
            for (int i = 0; i < itemList.size();i++) {
                Category item = itemList.get(i);
                if (itemList_1.size() < 5) {
                    itemList_1.add(item);
                } else {
                    itemList_2.add(item);
                }
            }
        }

        LinearLayout llCateItem_1 = findViewById(R.id.ll_cate_item_1);
        LinearLayout llCateItem_2 = findViewById(R.id.ll_cate_item_2);
        // Both rows are cleared first, so a repeated setData does not append to the old cells, and
        // a row with no new items ends up blank.
        llCateItem_1.removeAllViews();
        llCateItem_2.removeAllViews();
        if (!ArrayUtils.isEmpty(itemList_1)) {
            initItemLayout(itemList_1, llCateItem_1);
        }


        if (!ArrayUtils.isEmpty(itemList_2)) {
            initItemLayout(itemList_2, llCateItem_2);
        }

        // The track is one cell wide. The cast requires the track's parent in the layout to be a
        // LinearLayout.
        LinearLayout.LayoutParams flLayoutParams = (LinearLayout.LayoutParams) flRateProgress.getLayoutParams();
        flLayoutParams.width = itemWidth;
        flRateProgress.setLayoutParams(flLayoutParams);

        LayoutParams layoutParams = (LayoutParams) viewRateRrogress.getLayoutParams();
        // The bar is half the track, so it can slide through half a cell. The unqualified
        // LayoutParams here is FrameLayout's, which matches the bar's parent.
        layoutParams.width = itemWidth / 2;
        viewRateRrogress.setLayoutParams(layoutParams);
    }

    private void initItemLayout(ArrayList<Category> itemList_1, LinearLayout llCateItem) {
        for (int i = 0; i < itemList_1.size(); i++) {
            // With no root, addView below gives the cell the row's default
            // LinearLayout.LayoutParams, which makes the cast on the next line valid. Only the
            // width is then overridden.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_main_page_cate, null);
            llCateItem.addView(inflate);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inflate.getLayoutParams();
            params.width = itemWidth;
            inflate.setLayoutParams(params);
        }
    }

    @Override
    public void onScrollChanged(ExHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 滑动，不做xy下边检测
        LayoutParams layoutParams = (LayoutParams) viewRateRrogress.getLayoutParams();
        // The indicator moves in proportion to the scroll range, so at the end of the scroll its
        // margin is half the track width, 108 at the example width.
        int range = scrollView.getChildAt(0).getWidth() - scrollView.getWidth();
        // Multiplying before dividing keeps the integer precision. With a 216 px cell, a 1296 px
        // content width and a 1080 px view, range is 216, and x = 108 gives 108 * 108 / 216 = 54.
        // When the content is no wider than the view, the margin stays 0 and there is no division
        // by zero.
        layoutParams.leftMargin = range > 0 ? x * (itemWidth / 2) / range : 0;
        viewRateRrogress.setLayoutParams(layoutParams);

    }
}
