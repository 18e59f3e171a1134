/*
 * Builds a detail fragment whose layout comes from attachLayoutRes and whose only input is a URL
 * string kept in its arguments. newInstance writes the string under the WEB_URL key and initViews
 * reads it back into webUrl, so both must keep using that key. A main-thread Handler accepts span
 * messages with the code 200.
 */
package com.sydato.goodselect.ui.fragment.goods;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.ImageSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseFragment;
import com.sydato.goodselect.utils.web.MessageSpan;

public class GoodsDetailFragment extends BaseFragment {

    @BindView(R.id.web_goods_detail)
    TextView mItemWebView;

    private static String WEB_URL = "web_url";
    private String webUrl;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both casts assume msg.obj is a MessageSpan whose getObj() returns an Object array;
            // any other payload sent with code 200 throws ClassCastException.
            if (msg.what == 200) {
                MessageSpan messageSpan = (MessageSpan) msg.obj;
                Object[] spans = (Object[]) messageSpan.getObj();
                for (Object span : spans) {
                    if (span instanceof ImageSpan) {
                    }
                }

            }
        }
    };

    public static GoodsDetailFragment newInstance(String webUrl) {
        GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
        final Bundle args = new Bundle();
        args.putString(WEB_URL, webUrl);
        goodsDetailFragment.setArguments(args);
        return goodsDetailFragment;
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.fragmnet_goods_detail_web;
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        // Without arguments, webUrl stays null.
        if (args != null){
            webUrl = args.getString(WEB_URL);
        }
    }

}
