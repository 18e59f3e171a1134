package com.sydato.utils.view.spinnerwheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a wheel's items. The wheel asks for the count each time it draws or scrolls.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * The view for the item at index; convertView, when not null, is an earlier item view to
     * reuse.
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
