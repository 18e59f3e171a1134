/*
 * Base class for adapters that show one kind of item in one kind of row, with the holder fixed to
 * BaseViewHolder.
 */
package com.sydato.goodselect.ui.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseSingleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * The layout id inflates every row, and a null list is passed on as it is.
     */
    public BaseSingleAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseSingleAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseSingleAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
