package com.sydato.goodselect.ui.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydato.utils.view.spinnerwheel.WheelViewAdapter;

import java.util.ArrayList;

/**
 * Wheel adapter showing the strings of a list, one centered line each. The list is read as it is
 * whenever the wheel asks, so it may be changed in place and the adapter set on the wheel again.
 */
public class SimpleWheelAdapter implements WheelViewAdapter {

    private static final int TEXT_COLOR = 0xFF333333;

    private final Context mContext;
    private final ArrayList<String> mData;
    private int mTextSizePx;

    public SimpleWheelAdapter(Context context, ArrayList<String> data) {
        mContext = context;
        mData = data;
        mTextSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
    }

    public void setTextSizeByResId(int dimenRes) {
        mTextSizePx = mContext.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public int getItemsCount() {
        return mData.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(TEXT_COLOR);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding / 2, padding, padding / 2, padding);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
        textView.setText(mData.get(index));
        return textView;
    }
}
