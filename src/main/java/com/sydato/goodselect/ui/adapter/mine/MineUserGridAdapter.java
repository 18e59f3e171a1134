/*
 * Feeds a grid of menu entries, where each cell shows an icon and a name. It uses the same
 * recycling scheme as the order grid: a ViewHolder is created and stored in the view's tag only
 * when the grid passes no convertView. On later binds the holder is read back from the tag. The
 * cell count always equals the size of the list given to the constructor, and positions index that
 * list directly.
 */
package com.sydato.goodselect.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydato.goodselect.R;
import com.sydato.goodselect.bean.mine.MineUserMenus;
import com.sydato.goodselect.utils.imageload.ImageProxy;

import java.util.ArrayList;

public class MineUserGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MineUserMenus> menus;
    /**
     * Reassigned on each getView call; it only points at the holder of the cell bound last.
     */
    private ViewHolder viewHolder;
    public MineUserGridAdapter(Context context,ArrayList<MineUserMenus> menus){
        this.context=context;
        this.menus=menus;
    }

    @Override
    public int getCount() {
        // Returns the list size in both branches.
        return   menus.size() == 0 ?  0 : menus.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated and its holder attached; a recycled cell reuses the holder saved
        // in its tag.
        if(null==convertView){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_mine_user_grid,null);
            convertView.setTag(viewHolder);
            viewHolder.setView(convertView);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position is used directly as a list index, which matches because getCount returns
        // the list size.
        MineUserMenus menusB=menus.get(position);
        ImageProxy.with(context).load(menusB.getIcon()).into(viewHolder.tipImage);
        viewHolder.tvName.setText(menusB.getName());
        return convertView;
    }
    class ViewHolder{
        ImageView tipImage;
        TextView tvNum;
        TextView tvName;
        /**
         * Runs once per inflated cell, and the results stay cached in the tag for later binds.
         */
        void setView(View view){
            tipImage=view.findViewById(R.id.item_fragment_mine_user_img);
            tvName=view.findViewById(R.id.item_fragment__mine_user_name);
            tvNum=view.findViewById(R.id.tv_item_fragment_mine_user_num);
        }
    }
}
