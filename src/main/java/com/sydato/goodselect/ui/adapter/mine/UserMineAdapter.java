/*
 * Builds the "mine" screen from two section cards that share one layout: an orders card and a
 * personal-centre card. Each section is a WrapItemData whose data is a list of entries. convert
 * picks the section by item type, fills an inner grid with a fresh MineOrderGridAdapter or
 * MineUserGridAdapter, and wires the click handlers. The handlers map the tapped entry's text to a
 * destination: router calls, explicit activity intents, or the phone callback the host registers
 * through onclickPhoneListener. Each grid tap is also reported to SensorsDataAutoTrackHelper. The
 * personal-centre branch removes two entries from the section's list in place, so the caller's
 * data changes.
 */
package com.sydato.goodselect.ui.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.mine.MineUserMenus;
import com.sydato.goodselect.bean.mine.MineUserOrder;
import com.sydato.goodselect.model.WrapItemData;
import com.sydato.goodselect.ui.activity.goods.SynchronousRecordActivity;
import com.sydato.goodselect.ui.activity.order.OrderListActivity;
import com.sydato.goodselect.ui.activity.user.AboutUsActivity;
import com.sydato.goodselect.ui.activity.user.ModifyPasswordActivity;
import com.sydato.goodselect.utils.arouter.ARouterProxy;
import com.sydato.goodselect.view.MyGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class UserMineAdapter extends BaseMultiItemQuickAdapter<WrapItemData, BaseViewHolder> {
    /**
     * Both type keys map to the same layout in the constructor, so the two cards differ only in
     * what convert fills in.
     */
    public static final int VIEW_TYPE_ORDER = 0;
    public static final int VIEW_TYPE_USER = 1;
    private Context context;
    /**
     * Stays null until onclickPhoneListener is called; while it is null, tapping "联系我们" does
     * nothing beyond tracking.
     */
    private setIntentPhoneListener intentPhoneListener;


    public UserMineAdapter(Context context, List<WrapItemData> data) {
        super(data);
        addItemType(VIEW_TYPE_ORDER, R.layout.item_fragment_mine_layout);
        addItemType(VIEW_TYPE_USER, R.layout.item_fragment_mine_layout);
        this.context = context;
    }

    public void onclickPhoneListener(setIntentPhoneListener intentPhoneListener) {
        this.intentPhoneListener = intentPhoneListener;
    }


    /**
     * Replaced by a new instance on every bind; these fields only hold the adapters built last.
     */
    private MineOrderGridAdapter orderAdapter;
    private MineUserGridAdapter userAdapter;

    @Override
    protected void convert(BaseViewHolder helper, WrapItemData item) {
        // Looked up before the switch because both branches set its visibility: shown on the
        // orders card, hidden on the user card.
        TextView tvOrderAdd = helper.getView(R.id.tv_item_fragment_mine_orderadd);
        switch (item.getItemType()) {
            case VIEW_TYPE_ORDER:
                // Unchecked cast, so items of VIEW_TYPE_ORDER must carry an
                // ArrayList<MineUserOrder>, or a ClassCastException is thrown here.
                ArrayList<MineUserOrder> orders = (ArrayList<MineUserOrder>) item.data;
                TextView tvTitle = helper.getView(R.id.tv_item_fragment_mine_title);
                tvTitle.setText("我的订单");
                tvOrderAdd.setVisibility(View.VISIBLE);
                // With an empty list no grid adapter is set, and only the header link below is
                // wired.
                if (orders.size() > 0) {
                    MyGridView orderGridView = helper.getView(R.id.gv_item_fragment_mine);
                    orderAdapter = new MineOrderGridAdapter(context, orders);
                    orderGridView.setAdapter(orderAdapter);
                    orderGridView.setOnItemClickListener((parent, view, i, id) -> {
                        // The tapped position indexes the same list given to the grid adapter, so
                        // cell and entry line up.
                        MineUserOrder order = orders.get(i);
                        // Labels are matched exactly; the five status labels become order-list
                        // tabs 1 to 5, while refund and arbitration open their own lists. An
                        // unmatched label navigates nowhere but is still tracked.
                        if (order.getText().equals("待付款"))
                            ARouterProxy.get().startOrderListActivity(1);
                        else if (order.getText().equals("待发货"))
                            ARouterProxy.get().startOrderListActivity(2);
                        else if (order.getText().equals("待收货"))
                            ARouterProxy.get().startOrderListActivity(3);
                        else if (order.getText().equals("已完成"))
                            ARouterProxy.get().startOrderListActivity(4);
                        else if (order.getText().equals("已取消"))
                            ARouterProxy.get().startOrderListActivity(5);
                        else if (order.getText().equals("退款"))
                            ARouterProxy.get().startRefundListActivity();
                        else if (order.getText().equals("仲裁"))
                            ARouterProxy.get().startArbitrationListActivity();
                        SensorsDataAutoTrackHelper.trackListView(parent,view,i);
                    });
                }
                // The header link opens the order list with no status argument, unlike the
                // per-status grid taps.
                tvOrderAdd.setOnClickListener(v -> {
                    context.startActivity(new Intent(context, OrderListActivity.class));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case VIEW_TYPE_USER:
                TextView tvTitle2 = helper.getView(R.id.tv_item_fragment_mine_title);
                tvTitle2.setText("个人中心");
                tvOrderAdd.setVisibility(View.GONE);
                ArrayList<MineUserMenus> menus = (ArrayList<MineUserMenus>) item.data;
                // Removing shifts later entries left, so i-- rechecks the same index. Example: [A,
                // 店铺入驻, 我的收藏, B] removes at i=1, steps back, removes the shifted 我的收藏 at i=1
                // again, then keeps B, leaving [A, B].
                for (int i = 0; i < menus.size(); i++) {
                    if (menus.get(i).getName().equals("店铺入驻")
                            || menus.get(i).getName().equals("我的收藏")) {
                        menus.remove(i);
                        i--;
                    }
                }
                // An empty list after filtering leaves the grid without a new adapter or a click
                // handler.
                if (menus.size() > 0) {
                    MyGridView userGridView = helper.getView(R.id.gv_item_fragment_mine);
                    userAdapter = new MineUserGridAdapter(context, menus);
                    userGridView.setAdapter(userAdapter);
                    setGridClick(userGridView, menus);
                }
                break;
        }
    }


    /**
     * The listener captures the filtered list, so positions match the cells that
     * MineUserGridAdapter draws from that same list.
     */
    private void setGridClick(MyGridView userGridView, ArrayList<MineUserMenus> menus) {
        userGridView.setOnItemClickListener((parent, view, position, id) -> {
            MineUserMenus menus1 = menus.get(position);
            if (menus1.getName().equals("收货地址"))
                ARouterProxy.get().startAddressListActivity();
            else if (menus1.getName().equals("同步记录"))
                context.startActivity(new Intent(context, SynchronousRecordActivity.class));
            else if (menus1.getName().equals("修改密码"))
                context.startActivity(new Intent(context, ModifyPasswordActivity.class));
            else if (menus1.getName().equals("联系我们")) {
                //接口 打电话
                if (null != intentPhoneListener) {
                    // The phone action itself belongs to the host that registered the listener.
                    intentPhoneListener.getPhone();
                }
            } else if (menus1.getName().equals("关于我们")) {
                context.startActivity(new Intent(context, AboutUsActivity.class));
            }
            SensorsDataAutoTrackHelper.trackListView(parent,view,position);
        });
    }

    /**
     * Callback the host implements to handle the "联系我们" entry.
     */
    public interface setIntentPhoneListener {
        void getPhone();
    }

}
