/*
 * Defers a subclass's first data load until the fragment both has a view and is marked visible
 * through setUserVisibleHint, whichever happens last. onCreateView and setUserVisibleHint both
 * call onVisible, and isCreate makes lazyLoad run at most once per instance.
 */
package com.sydato.goodselect.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydato.goodselect.utils.LogUtil;

public abstract class LazyFragment extends BaseFragment {

    private boolean isPrepared;//是否已经准备好，即onCreteView方法调用过了
    protected boolean isVisible;//fragement是否可见
    /**
     * Never reset, so a recreated view does not trigger a second lazyLoad.
     */
    private boolean isCreate=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        isPrepared=true;
        // Handles a hint that was set before the view existed, because that earlier onVisible call
        // did nothing while isPrepared was false.
        if (isPrepared && isVisible) {
            onVisible();
        }
        return mView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("LazyFragment","isVisibleToUser:"+isVisibleToUser+" code:"+this.hashCode());
        // Reads back the hint that super just stored. A true hint calls onVisible and a false one
        // calls onInVisible, which is empty by default.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    protected void onVisible() {
        if (isPrepared && !isCreate) {
            isCreate = true;
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    protected void onInVisible() {
    }

}
