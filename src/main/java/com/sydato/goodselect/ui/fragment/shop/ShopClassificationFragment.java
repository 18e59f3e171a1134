/*
 * Shows a two-level category browser for the shop whose id is read from ShopGoodsActivity.mchId: a
 * single-column list of parent categories next to a three-column grid of the selected parent's
 * children. initViews attaches the presenter, requests the categories and builds both lists.
 * loadSuccess fills the parents, shows the first parent's children and only then installs the
 * click handler. The fragment edits mParentData and mChildData in place and calls
 * notifyDataSetChanged instead of handing the adapters new lists.
 */
package com.sydato.goodselect.ui.fragment.shop;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseMvpFragment;
import com.sydato.goodselect.bean.goods.ShopCategory;
import com.sydato.goodselect.bean.goods.ShopClassification;
import com.sydato.goodselect.presenter.contract.goods.ShopClassificationContract;
import com.sydato.goodselect.presenter.goods.ShopClassificationPresenter;
import com.sydato.goodselect.ui.activity.shop.ShopGoodsActivity;
import com.sydato.goodselect.ui.adapter.goods.ShopClassificationAdapter;
import com.sydato.goodselect.ui.adapter.goods.ShopClassificationLevelAdapter;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.utils.divideritem.BaseItemDecoration;
import com.sydato.utils.divideritem.Divider;
import com.sydato.utils.divideritem.DividerBuilder;

import java.util.ArrayList;

public class ShopClassificationFragment extends BaseMvpFragment<ShopClassificationPresenter> implements ShopClassificationContract.View {

    @BindView(R.id.rc_shop_group_first_level)
    RecyclerView rcFirstLevel;
    @BindView(R.id.rc_shop_group_second_level)
    RecyclerView rcSecondLevel;
    @BindView(R.id.tv_parent_cate)
    TextView tvParentName;
    private ShopClassificationAdapter mFirstAdapter;
    private ShopClassificationLevelAdapter mSecondAdapter;

    /**
     * Parent categories in server order. loadSuccess only appends to this list.
     */
    private ArrayList<ShopClassification> mParentData = new ArrayList<>();
    /**
     * Children of the currently selected parent. Its contents are replaced on every selection.
     */
    private ArrayList<ShopCategory> mChildData = new ArrayList<>();
    private ShopClassificationPresenter presenter;


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shop_classification;
    }

    @Override
    protected void initViews() {

        presenter = new ShopClassificationPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.loadShopClassification(ShopGoodsActivity.mchId);
        }

        mFirstAdapter = new ShopClassificationAdapter(mParentData);
        rcFirstLevel.setLayoutManager(new LinearLayoutManager(getContext()));
        rcFirstLevel.setAdapter(mFirstAdapter);


        // The grid adapter also gets the shop id, besides the child list.
        mSecondAdapter = new ShopClassificationLevelAdapter(mChildData,ShopGoodsActivity.mchId);
        rcSecondLevel.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rcSecondLevel.setAdapter(mSecondAdapter);
        rcSecondLevel.addItemDecoration(new ItemDecoration(getContext()));

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError(String msg) {

    }

    @Override
    public void loadSuccess(ArrayList<ShopClassification> data) {
        // Null or empty data leaves both lists untouched, but the click handler is still installed
        // below.
        if (!ArrayUtils.isEmpty(data)) {

            mParentData.addAll(data);
            mFirstAdapter.notifyDataSetChanged();

            // The first parent is the initial selection, matching what the grid and the title
            // show.
            ShopClassification parent = mParentData.get(0);
            ArrayList<ShopCategory> childlist = parent.getList();


            // The list is cleared before the check, so a first parent without children leaves the
            // grid list empty and the title unset.
            mChildData.clear();
            if (!ArrayUtils.isEmpty(childlist)) {
                mChildData.addAll(childlist);
                mSecondAdapter.notifyDataSetChanged();
                tvParentName.setText(parent.getName());
            }
        }

        // Installed only after the data arrives, so a click position always indexes a filled
        // mParentData.
        setListener();
    }


    private void setListener() {

        // On a click the title and grid switch to the clicked parent. A parent with no children
        // leaves an empty grid. The position is passed to the first adapter before both adapters
        // refresh, so the parent list redraws with the new position.
        mFirstAdapter.setOnItemClickListener((adapter, view, position) ->
                {
                    ShopClassification parent = mParentData.get(position);

                    mChildData.clear();
                    tvParentName.setText(parent.getName());

                    ArrayList<ShopCategory> mch = parent.getList();
                    if (!ArrayUtils.isEmpty(mch)) {
                        mChildData.addAll(mch);
                    }
                    mFirstAdapter.setPreAndNextPosition(position);

                    mFirstAdapter.notifyDataSetChanged();
                    mSecondAdapter.notifyDataSetChanged();
                }

        );

    }

    /**
     * Returns the same divider for every position, built with only the bottom side line enabled.
     */
    private class ItemDecoration extends BaseItemDecoration {

        public ItemDecoration(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public Divider getDivider(int itemPosition) {
            return new DividerBuilder()
                    .setBottomSideLine(true, 0, 14f, 0, 0)
                    .create();
        }
    }

}
