/*
 * Lets the user send one goods item, identified by the id in the launching intent, for sync with
 * an edited title and price. onCreate reads the id, and initView then sets up the screen and
 * starts a "60007" request whose Goods result fills in the title and states the minimum price. The
 * button reads both fields when clicked and sends them as a "60006" request. A 200 status opens
 * SynchronousRecordActivity and closes this screen; other outcomes only show a toast.
 */
package com.sydato.goodselect.ui.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.api.request.Status;
import com.sydato.goodselect.api.request.goods.GoodsService;
import com.sydato.goodselect.base.BaseActivity;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.utils.InputUtil;
import com.sydato.goodselect.view.topbar.view.Topbar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SynchronousGoodsActivity extends BaseActivity {

    /**
     * Intent extra key used on both sides: getGoodsIdIntent writes the id under it and onCreate
     * reads it back.
     */
    public static String GOODS_ID = "goodsId";

    @BindView(R.id.topbar_synchronous_goods)
    Topbar mTopbar;

    @BindView(R.id.et_synchronous_goods_title)
    EditText mEtTitle;

    @BindView(R.id.et_synchronous_goods_price)
    EditText mEtPrice;

    @BindView(R.id.tv_synchronous_parice)
    TextView mTvPrice;

    @BindView(R.id.btn_synchronous_goods)
    TextView mBtnsynchronous;

    /**
     * Replaced by the "60007" response, so it becomes null if that response has no entry under the
     * key.
     */
    private Goods goods = new Goods();

    private String goodsId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, since both the load request and the click handler use goodsId.
        goodsId = getIntent().getStringExtra(GOODS_ID);
        initView();
    }

    /**
     * Builds the launch intent with the goods id under GOODS_ID, so callers need not know the key.
     */
    public static Intent getGoodsIdIntent(Context context, String goodsId){
        Intent intent = new Intent(context, SynchronousGoodsActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        return intent;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_synchronous_goods;
    }

    private void initView() {
        mTopbar.setCenterContent("同步商品");
        SynchronousPrice(goodsId);
        mEtPrice.setFilters(new InputFilter[]{new InputUtil.DecimalDigitsInputFilter(2)});
        // Title and price are read as raw strings at click time and sent with no local check here,
        // so an empty price is sent as it is.
        mBtnsynchronous.setOnClickListener(view -> {
            String title = mEtTitle.getText().toString();
            String price = mEtPrice.getText().toString();
            upSynchronous(goodsId, title, price);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * The command string names the request and is also the key used to read its result, so both
     * must change together.
     */
    private void SynchronousPrice(String goodsId) {
        RequestParam param = new RequestParam();
        RequestParam.JsonParam jsonParam = new RequestParam.JsonParam("60007", Goods.class);
        jsonParam.addParam("goodsId", goodsId);
        param.addJsonParam(jsonParam);
        new GoodsService().getGoodsService(param, responseData -> {
            if(responseData!=null){
                goods = (Goods) responseData.get("60007");
                if (goods != null){
                    // A sync price of "0" falls back to ppPrice. With syncPrice "0" and ppPrice
                    // "12.5", the label ends in ">=12.5元" and the hint reads "大于或等于12.5".
                    // Otherwise syncPrice fills both.
                    if(goods.getSyncPrice().equals("0")){
                        mTvPrice.setText(String.format("2、批批网售价必需设置为>=%s元",goods.getPpPrice()));
                        mEtPrice.setHint(String.format("大于或等于%s", goods.getPpPrice()));
                    }else{
                        mTvPrice.setText(String.format("2、批批网售价必需设置为>=%s元",goods.getSyncPrice()));
                        mEtPrice.setHint(String.format("大于或等于%s", goods.getSyncPrice()));
                    }
                    // Runs in either branch, so the title field is filled whenever a Goods result
                    // arrives.
                    mEtTitle.setText(goods.getName());
                }
            }
        });
    }

    private void upSynchronous (String goodsId , String goodsName, String price){
        RequestParam param = new RequestParam();
        RequestParam.JsonParam jsonParam = new RequestParam.JsonParam("60006", Status.class);
        jsonParam.addParam("goodsId", goodsId);
        jsonParam.addParam("goodsName", goodsName);
        jsonParam.addParam("price", price);
        param.addJsonParam(jsonParam);
        new GoodsService().getGoodsService(param, responseData -> {
            // A missing response shows the generic failure toast, but a response with no status
            // for "60006" shows nothing at all.
            if(responseData != null){
                Status status = responseData.getStatusByCmd("60006");
                if(status != null){
                    // Only code 200 counts as success. Calling finish keeps this screen out of the
                    // back stack behind the record screen.
                    if(status.getStatus()== Result.STATUS_CODE_200) {
                        Intent intent = new Intent(SynchronousGoodsActivity.this, SynchronousRecordActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        // Any other status shows the message that came back with it.
                        ToastUtils.show(status.getMsg());
                    }

                }
            }else{
                ToastUtils.show("同步失败");
            }
        });
    }
}
