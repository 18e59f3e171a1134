/*
 * Shows home-page categories as icon-and-name cells in two horizontally scrolling rows, with an
 * indicator bar that tracks the scroll. init inflates the layout, fixes the cell width at a fifth
 * of the display and listens to the scroll view. onMeasure records the content width. setData
 * splits the items into rows and builds a cell for each one through initItemLayout, which loads
 * the icon, sets the name and wires the click. onScrollChanged uses the measured widths to place
 * the bar, so it relies on a measure pass having run.
 */
package com.sydato.goodselect.ui.view.mainpage;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.mainpage.IndexBean;
import com.sydato.goodselect.ui.view.ExHorizontalScrollView;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.goodselect.utils.DeviceUtil;
import com.sydato.goodselect.utils.arouter.ARouterProxy;
import com.sydato.goodselect.utils.imageload.ImageProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 分类模块
 */

public class MainPageCateLayout extends FrameLayout implements ExHorizontalScrollView.ScrollViewListener{
    private Context context;

    private ExHorizontalScrollView scrollView;  // item滑动布局
    private Point point;                        // 获取屏幕尺寸
    private FrameLayout flRateProgress;         // 滑动进度布局
    private View viewRateRrogress;              // 滑动进度

    private int itemWidth;                      // 单个item宽度
    /**
     * Measured width of the scrolling content. It is updated on each measure and stays 0 until a
     * measure sees a child.
     */
    private int mScrollContentWidth;

    public MainPageCateLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MainPageCateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainPageCateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        point = DeviceUtil.getDisplaySize(context);
        itemWidth = point.x / 5;
        LayoutInflater.from(context).inflate(R.layout.layout_main_page_cate, this);
        scrollView = findViewById(R.id.hs_cate_view);
        viewRateRrogress = findViewById(R.id.view_move_rate_progress);
        flRateProgress = findViewById(R.id.fl_rate_progress);
        scrollView.setListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Skips the update while the scroll view has no child, so the previous width is kept.
        if (scrollView.getChildCount() > 0) {
            View mContent = scrollView.getChildAt(0);
            mScrollContentWidth = mContent.getMeasuredWidth();
        }
    }

    public void setData(ArrayList<IndexBean.Cate> itemList) {
        int itemSize = itemList.size();

        // 列表分两行显示
        ArrayList<IndexBean.Cate> itemList_1 = new ArrayList<>();
        ArrayList<IndexBean.Cate> itemList_2 = new ArrayList<>();

        // 数据大于10 自适应分行
        if (itemSize > 10) {
            for (int i = 0; i < itemList.size();i++) {
                IndexBean.Cate item = itemList.get(i);
                if (i % 2 == 0) {
                    itemList_1.add(item);

                } else {
                    itemList_2.add(item);
                }
            }

        } else { // 数据不大于10， 第一行最多5个
            for (int i = 0; i < itemList.size();i++) {
                IndexBean.Cate item = itemList.get(i);
                if (itemList_1.size() < 5) {
                    itemList_1.add(item);
                } else {
                    itemList_2.add(item);
                }
            }
        }

        if (!ArrayUtils.isEmpty(itemList_1)) {
            LinearLayout llCateItem_1 = findViewById(R.id.ll_cate_item_1);
            initItemLayout(itemList_1, llCateItem_1);
        }


        // When the bottom row gets no items it is cleared here, because initItemLayout, which
        // clears rows itself, is not called for it.
        LinearLayout llCateItem_2 = findViewById(R.id.ll_cate_item_2);
        if (!ArrayUtils.isEmpty(itemList_2)) {
            initItemLayout(itemList_2, llCateItem_2);
        } else {
            llCateItem_2.removeAllViews();
        }

        LinearLayout.LayoutParams flLayoutParams = (LinearLayout.LayoutParams) flRateProgress.getLayoutParams();
        flLayoutParams.width = itemWidth;
        flRateProgress.setLayoutParams(flLayoutParams);

        LayoutParams layoutParams = (LayoutParams) viewRateRrogress.getLayoutParams();
        layoutParams.width = itemWidth / 2;
        viewRateRrogress.setLayoutParams(layoutParams);
    }

    private void initItemLayout(ArrayList<IndexBean.Cate> itemList_1, LinearLayout llCateItem) {
        // Rebuilding from empty keeps repeated setData calls from stacking duplicate cells.
        llCateItem.removeAllViews();
        for (int i = 0; i < itemList_1.size(); i++) {
            // Inflating with no parent lets addView assign LinearLayout.LayoutParams, so the cast
            // below holds, and each cell gets the shared width.
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_main_page_cate, null);
            llCateItem.addView(inflate);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inflate.getLayoutParams();
            params.width = itemWidth;
            inflate.setLayoutParams(params);

            // The final local gives each click listener the item it was built from, not the last
            // one in the loop.
            final IndexBean.Cate cateBean = itemList_1.get(i);
            ImageView ivCateLogo = inflate.findViewById(R.id.iv_cate_logo);
            // An empty picture URL shows the bundled default icon. Otherwise the image loads
            // through ImageProxy, but only while a context is available.
            if(TextUtils.isEmpty(cateBean.getPicUrl())) {
                ivCateLogo.setImageResource(R.mipmap.icon_cate_img_default);
            } else if (getContext() != null){
                ImageProxy.with(getContext())
                    .load(cateBean.getPicUrl())
                    .into(ivCateLogo);
            }

            TextView tvCateName = inflate.findViewById(R.id.tv_cate_name);
            // An empty name leaves whatever text the cell layout already holds.
            if (!TextUtils.isEmpty(cateBean.getName())) {
                tvCateName.setText(cateBean.getName());
            }

            inflate.setOnClickListener(v -> {
                // 点击分类item
                ARouterProxy.get().startSearchContentActivityBySystemCate(cateBean.getName(), cateBean.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public void onScrollChanged(ExHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 按滑动比例移动进度条
        int moveSpace = flRateProgress.getMeasuredWidth() - viewRateRrogress.getMeasuredWidth();
        // Scales the scroll offset to that travel. With a 1296 px content width and a 1080 px
        // view, the divisor is 216, so x = 216 gives 216 * 108 / 216 = 108 and the bar sits flush
        // with the track's right end.
        int leftMargin = x * moveSpace / (mScrollContentWidth - scrollView.getMeasuredWidth());

        LayoutParams layoutParams = (LayoutParams) viewRateRrogress.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        viewRateRrogress.setLayoutParams(layoutParams);
    }
}
