/*
 * Goods-page top bar with a back button, a title and a menu icon that opens a popup menu. The
 * popup exists only after showType, which showStore also calls, so one of them must run before the
 * icon is clicked. Menu items forward to a MenuItemListener or return to MainActivity, and each
 * one closes the popup. Clicks are reported to Sensors analytics.
 */
package com.sydato.goodselect.view.topbar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydato.goodselect.MainActivity;
import com.sydato.goodselect.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopbarGoodMessageView extends RelativeLayout implements View.OnClickListener {
    /**
     * Main-page item inside the popup; it is null until initDialog runs.
     */
    private View mainPage;

    private ImageView image1;
    private TextView mCountView;

    public static final int TYPE_SHOW_DEFAULT = 0;

    public static final int TYPE_SHOW_SHARE_REPORT_GOODS = 1;
    public static final int TYPE_SHOW_SHARE_REPORT_STORE = 2;

    private Context mContext;
    private int type;

    private PopupWindow popupWindow;
    private TextView shareText;
    private boolean isMenu = false;
    private ImageView btnBack;
    private TextView title;
    private OnBackClickListener mOnBackListener;
    private MenuItemListener mListner;
    /**
     * Measured width of the popup content, set in initDialog and used to right-align the popup
     * with the icon.
     */
    private int mPopupContentViewWidth = 0;
    private RelativeLayout main;
    private View moreLayout;

    public void addOnBackClickListener(OnBackClickListener onBackClickListener) {
        mOnBackListener = onBackClickListener;
    }

    public void addOnShopCarClickListener(OnShopCarClickListener listener) {
        mOnShopCarClickListener = listener;
    }

    private OnShopCarClickListener mOnShopCarClickListener;

    public TopbarGoodMessageView(Context context) {
        super(context);
        init(context);
    }

    public TopbarGoodMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.topbar_goods_message_layout, this);
        // Only the menu icon and the back button use this view as their click listener; their ids
        // choose the branch in onClick.
        image1 = findViewById(R.id.img1);
        image1.setOnClickListener(this);

        mCountView = findViewById(R.id.message_unread_count_view);
        moreLayout = findViewById(R.id.more_layout);
        title = findViewById(R.id.title);
        btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(this);

    }

    public void setMessageIcon(int icon) {
        image1.setImageResource(icon);
    }

    public void setBackIcon(int icon) {
        btnBack.setImageResource(icon);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (null != mOnBackListener) {
                    // With no back listener, a back click does nothing beyond the analytics
                    // report.
                    mOnBackListener.OnClick();
                }
                break;
            case R.id.img1:
                // The x offset is icon width minus popup width, so the popup's right edge lines up
                // with the icon's. Example: a 300px popup and a 60px icon give an offset of
                // -240px, with a 5px gap below.
                popupWindow.showAsDropDown(image1, -mPopupContentViewWidth + image1.getWidth(), 5);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public View getCenterView() {
        return main;
    }

    public void showStore(MenuItemListener listener) {
        // Sets the store type, which builds a new popup, then shows the icon and keeps the
        // listener that the menu items call.
        showType(TopbarGoodMessageView.TYPE_SHOW_SHARE_REPORT_STORE);
        image1.setVisibility(VISIBLE);
        mListner = listener;
    }

    public void showType(int type) {
        // Each call rebuilds the popup and replaces the previous one.
        this.type = type;
        isMenu = true;
        initDialog();
        showText();
    }

    private void showText() {
        // For each of the three listed types the main-page item is shown and the share item
        // hidden; any other type value changes neither.
        if (type == TYPE_SHOW_DEFAULT) {
            mainPage.setVisibility(VISIBLE);
            shareText.setVisibility(GONE);
        } else if (type == TYPE_SHOW_SHARE_REPORT_GOODS || type == TYPE_SHOW_SHARE_REPORT_STORE) {
            mainPage.setVisibility(VISIBLE);
            shareText.setVisibility(GONE);
        }
    }

    private void initDialog() {
        View content = null;
        // 加载视图
        HandleMenuClick handleMenuClick = new HandleMenuClick();
        content = LayoutInflater.from(mContext).inflate(R.layout.menu_message_page_feedback_layout, null);
        // Measuring with spec 0 (UNSPECIFIED) gives the content's natural width before it has a
        // window.
        content.measure(0, 0);
        mPopupContentViewWidth = content.getMeasuredWidth();

        mainPage = content.findViewById(R.id.dialog_menu_mainpage);
        mainPage.setOnClickListener(handleMenuClick);

        content.findViewById(R.id.dialog_menu_text_store).setOnClickListener(handleMenuClick);
        content.findViewById(R.id.dialog_menu_collection).setOnClickListener(handleMenuClick);

        shareText = content.findViewById(R.id.dialog_menu_share);
        shareText.setOnClickListener(handleMenuClick);

        // The popup is created focusable, so it takes focus and handles the back key.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置点击弹窗外部时关闭弹窗，但是不会拦截事件（事件还可以向下传递）
        popupWindow.setTouchable(true);
        // Returning false leaves touches to the popup's normal handling; with the background set
        // below, touches outside dismiss it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });
        // A non-null background lets the PopupWindow dismiss on outside touches on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private class HandleMenuClick implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                // The collection and store items both call onShop; onReport is not called from
                // this menu.
                case R.id.dialog_menu_collection:
                    if (mListner != null) {
                        mListner.onShop();
                    }
                    break;
                case R.id.dialog_menu_text_store:
                    if (mListner != null) {
                        mListner.onShop();
                    }
                    break;
                case R.id.dialog_menu_share:
                    if (mListner != null) {
                        mListner.onShare();
                    }
                    break;
                case R.id.dialog_menu_mainpage:
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity in the task
                    // and finishes the activities above it, instead of starting a new instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;

            }
            // Every menu click closes the popup, including ids not handled above.
            popupWindow.dismiss();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface MenuItemListener {
        void onShop();

        void onShare();

        void onReport();
    }

    public interface OnShopCarClickListener {
        void onClick();
    }

    public interface OnBackClickListener {
        void OnClick();
    }

}
