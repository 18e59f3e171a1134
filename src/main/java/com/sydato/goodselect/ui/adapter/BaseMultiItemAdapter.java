/*
 * Base class for list adapters whose rows come in several layouts, one per item type that each
 * entity reports through MultiItemEntity.
 */
package com.sydato.goodselect.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The holder type is fixed to BaseViewHolder, so subclasses only supply the entity type.
 */
public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

}
