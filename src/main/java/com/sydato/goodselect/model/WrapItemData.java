/*
 * Pairs any payload with a view-type integer so that multi-item adapters can choose a layout for
 * each entry.
 */
package com.sydato.goodselect.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 被包装的数据，包含类型
 */
public class WrapItemData<T> implements MultiItemEntity {
    public T data;
    public int type;

    public WrapItemData(T data, int type) {
        this.data = data;
        this.type = type;
    }

    /**
     * Returns type unchanged, which is the value the adapter matches against its registered
     * layouts.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
