/*
 * Runs the search entry screen: a text box for a query plus a tappable history of up to 20 past
 * keywords, kept as JSON in shared preferences. On create it wires the input box, then after a 200
 * ms delay it opens the keyboard and loads the stored history into mSearchLabels and the flow
 * layout. Submitting from the keyboard, or tapping a history tag, moves that keyword to the front
 * of mSearchLabels, rewrites the stored JSON and rebuilds the tags before opening the results
 * screen through ARouterProxy. Each save serialises mSearchLabels whole, so that list is the
 * single source the stored history is rebuilt from.
 */
package com.sydato.goodselect.ui.activity.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseActivity;
import com.sydato.goodselect.bean.goods.SearchTypeBean;
import com.sydato.goodselect.ui.dialog.common.DefaultDialog;
import com.sydato.goodselect.ui.view.flowlayout.FlowLayout;
import com.sydato.goodselect.utils.DeviceUtil;
import com.sydato.goodselect.utils.InputUtil;
import com.sydato.goodselect.utils.StringUtil;
import com.sydato.goodselect.utils.arouter.ARouterProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

@Route(path = "/goods/search")
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_search_history)
    LinearLayout mOptionLayout;
    @BindView(R.id.search_history_word_list)
    FlowLayout flowLayout;
    @BindView(R.id.search_input)
    EditText mSearchInputView;
    @BindView(R.id.tv_search_word_cancel)
    TextView mBtnCancel;
    @BindView(R.id.iv_search_word_clear)
    ImageView mBtnSearchClear;
    private ImageView mCloseView;//内容清除按钮

    /**
     * History in display order, newest first. Each save serialises it whole to preferences, and
     * the confirm dialog clears it.
     */
    private ArrayList<SearchTypeBean> mSearchLabels = new ArrayList<>();

    /**
     * Used as the preferences file name, as the key inside that file, and as the intent extra that
     * carries the hint keyword.
     */
    public static final String SEARCH_KEY_WORD = "search_key_word";//shared属性 本地聚合搜索历史记录

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initTopBar reads the bound mSearchInputView, so the @BindView fields must be populated
        // by the time super.onCreate returns.
        initTopBar();
        initView();
        addLable();
    }

    private void addLable() {
        // The body runs 200 ms later on the thread that created the Handler, here the main thread,
        // so view calls inside it are allowed.
        new Handler().postDelayed(() -> {
            DeviceUtil.showKeyboard(mSearchInputView);

            SharedPreferences historyPrefs = getSharedPreferences(SEARCH_KEY_WORD, Activity.MODE_PRIVATE);

            // An empty string means no history. That covers both the first launch and the empty
            // value stored by the clear dialog.
            String title = historyPrefs.getString(SEARCH_KEY_WORD, "");
            if (!TextUtils.isEmpty(title)) {
                // Parses the JSON written by saveSearchKeyWord back into beans. The loaded entries
                // are appended to mSearchLabels and drawn as tags in stored order.
                ArrayList<SearchTypeBean> list = new Gson().fromJson(title, new TypeToken<ArrayList<SearchTypeBean>>() {
                }.getType());
                if (mSearchLabels.contains(list)) {
                    mSearchLabels.remove(list);
                }
                mSearchLabels.addAll(list);
                addWordTag(list);

                // The history block is shown only when the parsed list has at least one entry; for
                // example, a stored [] hides it.
                if (list.size() > 0) {
                    mOptionLayout.setVisibility(View.VISIBLE);
                } else {
                    mOptionLayout.setVisibility(View.GONE);
                }
            } else {
                mOptionLayout.setVisibility(View.GONE);
            }
        }, 200);

    }

    private void initTopBar() {
        Intent intent = getIntent();
        // The extra becomes the placeholder text. It is also the fallback query in search and
        // startSearchEE when the box is left blank.
        if (intent.hasExtra(SEARCH_KEY_WORD)) {
            //提示词
            mSearchInputView.setHint(intent.getStringExtra(SEARCH_KEY_WORD));
        }

        mSearchInputView.requestFocus();
        // Restricts typed text to the character ranges in this pattern: the ASCII range from space
        // upward, CJK ideographs, and several punctuation and full-width blocks.
        InputUtil.addFilter(mSearchInputView, new InputUtil.SetPattenFilter("[\\x20-\\x7f\\u2000-\\u206f\\u3000-\\u303f\\u4e00-\\u9fa5\\uff00-\\uffef]*"));
        // Handles the keyboard's search action: it hides the keyboard, checks the length, then
        // runs search. Returning true consumes every editor action, not only search.
        mSearchInputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager inputMethodManager = (InputMethodManager) mSearchInputView.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String keyWord = mSearchInputView.getText().toString();
                // Length is checked on the untrimmed text. For example, 'a' is rejected, while two
                // spaces pass here, are trimmed to empty in search, and then fall back to the hint
                // extra.
                if (keyWord.length() < 2 || keyWord.length() > 32) {
                    //搜索关键字需为2到32个字符

                    ToastUtils.show("请输入2个至32个字符");
                } else {
                    search();
                }

            }
            return true;
        });

        mSearchInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mCloseView is assigned further down in this method, before any text change can
                // fire this callback.
                if (!TextUtils.isEmpty(s)) {
                    //有内容则displyclearbutton,让用户可一键清除已输入内容
                    mCloseView.setVisibility(View.VISIBLE);
                } else {
                    //无内容则hideclearbutton
                    mCloseView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCloseView = findViewById(R.id.close_image);
        mCloseView.setVisibility(View.GONE);
        mCloseView.setOnClickListener(this);
    }

    /**
     * Trims the typed text, falls back to the hint extra when it is blank, and returns silently if
     * there is still nothing. Otherwise it records the keyword in history before opening the
     * results.
     */
    private void search() {
        String input = mSearchInputView.getText().toString()
                .trim();

        Intent intent = getIntent();
        //没有手动输入文字，则获取hint文字
        if (TextUtils.isEmpty(input.trim())
                && intent.hasExtra(SEARCH_KEY_WORD)) {
            input = intent.getStringExtra(SEARCH_KEY_WORD);
        }

        if (StringUtil.isEmpty(input)) {
            return;
        }
        DeviceUtil.hideKeyboard(this);
        saveSearchKeyWord(input);
        // saveSearchKeyWord has just inserted an entry, so the size here is at least one and the
        // block is shown.
        if (mSearchLabels.size() > 0) {
            mOptionLayout.setVisibility(View.VISIBLE);
        }
        startSearchEE();
    }

    // 开始搜索
    private void startSearchEE() {

        //按优先级，从搜索框拿不到，则取缓存的hint
        String query = mSearchInputView.getText().toString().trim();
        // Re-reads the box instead of reusing the value from search, and repeats the same fallback
        // to the hint extra; if neither yields text, query stays empty.
        if (TextUtils.isEmpty(query)) {
            Intent intent = getIntent();
            if (intent.hasExtra(SEARCH_KEY_WORD)) {
                query = intent.getStringExtra(SEARCH_KEY_WORD);
            }
        }

        // Opens the results screen with the query; the tag-click path in onClick uses the
        // two-argument overload instead.
        ARouterProxy.get().startSearchContentActivityBySearch(query);
    }

    /**
     * Moves keyword to the front of the history and caps it at 20 entries. Example: with 20 stored
     * and a new keyword, the last entry is dropped (19) and the keyword is inserted at 0 (20). If
     * the keyword is already at position 5, that copy is removed (19), nothing is dropped, and it
     * is reinserted at 0 (20).
     */
    private void saveSearchKeyWord(String keyword) {
        SharedPreferences historyPrefs = getSharedPreferences(SEARCH_KEY_WORD, Activity.MODE_PRIVATE);
        for (SearchTypeBean bean : mSearchLabels) {
            // Stops right after removing the first match, so the for-each loop never continues
            // over a list it has changed, which would throw ConcurrentModificationException.
            if (bean.getKeyword().equals(keyword)) {
                mSearchLabels.remove(bean);
                break;
            }
        }

        if (mSearchLabels.size() >= 20) {
            mSearchLabels.remove(mSearchLabels.size() - 1);
        }
        SearchTypeBean bean = new SearchTypeBean(keyword.trim());
        mSearchLabels.add(0, bean);
        if (mSearchLabels.size() == 0) {
            mOptionLayout.setVisibility(View.GONE);
        } else {
            mOptionLayout.setVisibility(View.VISIBLE);
        }
        // The whole list replaces the previous JSON; apply writes asynchronously.
        historyPrefs.edit().putString(SEARCH_KEY_WORD, new Gson().toJson(mSearchLabels)).apply();

        // Tags are rebuilt from scratch so their order matches mSearchLabels.
        flowLayout.removeAllViews();
        addWordTag(mSearchLabels);
    }

    /**
     * Inflates one tag per bean, stores the bean as the tag's view tag, and routes its click to
     * the search_hot_word_tag case in onClick. It appends to whatever the flow layout already
     * holds, so a full redraw clears the layout first.
     */
    private void addWordTag(ArrayList<SearchTypeBean> list) {
        for (int i = 0; i < list.size(); i++) {
            final SearchTypeBean bean = list.get(i);
            View word = LayoutInflater.from(this)
                    .inflate(R.layout.item_search_history_layout, null);
            TextView tv = (TextView) word.findViewById(R.id.search_hot_word_tag);
            tv.setText(bean.getKeyword());
            tv.setTag(bean);
            tv.setOnClickListener(this);
            flowLayout.addView(word);
        }
    }

    private void initView() {

        mBtnCancel.setOnClickListener(this);
        mBtnSearchClear.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on view id; every branch then reaches the tracking call at the end.
        switch (v.getId()) {
            case R.id.tv_search_word_cancel: {
                finish();
                break;
            }
            // Asks for confirmation before wiping history. On OK it stores an empty string, which
            // addLable reads as no history, then empties both mSearchLabels and the tags.
            case R.id.iv_search_word_clear: {
                DefaultDialog dialog = new DefaultDialog(this);
                dialog.setTitle("提示");
                dialog.setMessage("是否确认删除所有历史记录");
                dialog.setCancelButton("取消", (v1) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                });
                dialog.setOkButton("确定", (v1) -> {
                    SharedPreferences historyPrefs = getSharedPreferences(SEARCH_KEY_WORD, Activity.MODE_PRIVATE);
                    SharedPreferences.Editor ed = historyPrefs.edit();
                    ed.putString(SEARCH_KEY_WORD, "");
                    // commit writes synchronously, unlike the apply used in saveSearchKeyWord.
                    ed.commit();
                    mSearchLabels.clear();
                    flowLayout.removeAllViews();
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                });
                dialog.show();
                break;
            }
            // A history tag was tapped. Its bean comes from the view tag set in addWordTag. The
            // keyword is moved to the front of history, the results screen is opened, then the box
            // is filled with the keyword.
            case R.id.search_hot_word_tag: {
                //先收掉键盘
                DeviceUtil.hideKeyboard(this);
                SearchTypeBean hotWordBean = (SearchTypeBean) v.getTag();
                saveSearchKeyWord(hotWordBean.getKeyword());
                ARouterProxy.get().startSearchContentActivityBySearch(hotWordBean.getKeyword(), true);
                mSearchInputView.setText(hotWordBean.getKeyword());
                break;
            }
            //清除输入框按钮
            case R.id.close_image: {
                mSearchInputView.setText("");
                mCloseView.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
        // Reports every click, including unmatched ids, to the Sensors analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Supplies the layout resource for this screen to BaseActivity.
     */
    @Override
    public int attachLayoutRes() {
        return R.layout.activity_search;
    }

}
