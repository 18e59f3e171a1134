/*
 * Feeds a grid of order shortcuts, where each cell shows an icon, a label and a count. getView
 * inflates the cell layout only when no recycled view is passed in. It keeps a ViewHolder in the
 * view's tag so later binds skip the findViewById lookups. Counts that parse above maxNum are
 * shown as "99+". The adapter reads straight from the list handed to the constructor, so edits to
 * that list appear after the grid redraws.
 */
package com.sydato.goodselect.ui.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.mine.MineUserOrder;
import com.sydato.goodselect.utils.imageload.ImageProxy;

import java.util.ArrayList;

public class MineOrderGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MineUserOrder> orders;
    /**
     * Overwritten on every getView call, so it only ever refers to the holder of the cell bound
     * last; each cell's own holder lives in its tag.
     */
    private ViewHolder viewHolder;
    /**
     * Counts strictly greater than this are shown as "99+"; a count of exactly 99 is shown as
     * "99".
     */
    private int maxNum = 99;//最大显示数字

    public MineOrderGridAdapter(Context context, ArrayList<MineUserOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so the grid has one cell per order entry.
        return orders.size() == 0 ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed by position here; getView reads the list directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in the tag, so inflation and lookups happen
        // only for new cells.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_mine_order_grid, null);
            convertView.setTag(viewHolder);
            viewHolder.setView(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MineUserOrder order = orders.get(position);
        ImageProxy.with(context).load(order.getIcon()).into(viewHolder.tipImage);
        viewHolder.tvName.setText(order.getText());
        // TextUtils.isEmpty covers both null and "", and either is passed to setText unchanged;
        // otherwise the text must be an integer or parseInt throws NumberFormatException. Example:
        // "150" gives "99+", "7" gives "7".
        if (!TextUtils.isEmpty(order.getTotal()) && Integer.parseInt(order.getTotal()) > maxNum) {
            viewHolder.tvNum.setText("99+");
        } else {
            viewHolder.tvNum.setText(order.getTotal());
        }
        return convertView;
    }

    class ViewHolder {
        ImageView tipImage;
        TextView tvNum;
        TextView tvName;

        void setView(View view) {
            tipImage = view.findViewById(R.id.item_fragment_mine_order_img);
            tvName = view.findViewById(R.id.item_fragment_mine_order_name);
            tvNum = view.findViewById(R.id.item_fragment_mine_order_num);
        }
    }
}
