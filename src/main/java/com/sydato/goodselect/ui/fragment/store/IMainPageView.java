/*
 * Callbacks a page view implements to receive a fresh list of WrapItemData, or a further page to
 * append.
 */
package com.sydato.goodselect.ui.fragment.store;

import com.sydato.goodselect.model.WrapItemData;

import java.util.ArrayList;

public interface IMainPageView {
    void showData(ArrayList<WrapItemData> data);
    void showMoreData(ArrayList<WrapItemData> data);
}
