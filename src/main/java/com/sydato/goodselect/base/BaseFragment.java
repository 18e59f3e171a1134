/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife and calls initViews
 * before returning the view. It owns a reusable loading dialog and opt-in EventBus registration,
 * which is undone in onDestroyView. Hidden, resume, view-created and visibility-hint callbacks are
 * also reported to the Sensors Data tracking helper.
 */
package com.sydato.goodselect.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydato.goodselect.ui.dialog.ExProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    protected View mView;

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected Unbinder unbinder;
    private ExProgressDialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not resolved
        // against the container.
        mView = inflater.inflate(attachLayoutRes(), null);
        // Binding happens before initViews, so subclasses can use bound fields inside it.
        unbinder = ButterKnife.bind(this, mView);
        initViews();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The flag is reset here, so after the view is recreated the fragment can register again
        // through registerEventBus.
        if (isEventBusBind) {
            EventBus.getDefault().unregister(this);
            isEventBusBind = false;
        }
    }

    public View getContentView() {
        return mView;
    }

    private boolean isEventBusBind = false;

    public void showLoadingDialog(String msg, boolean cancelable, boolean canceledOnTouchOutside) {
        // Skips showing while detached, which guards the getActivity call used to build the
        // dialog.
        if (!isAdded()) {
            return;
        }
        // Cancel settings are fixed when the dialog is first built. Later calls only change the
        // message.
        if (loadingDialog == null) {
            loadingDialog = new ExProgressDialog(getActivity());
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);


        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();

    }

    public void dismissLoadingDialog() {
        // Does nothing while detached. The dialog reference is cleared only by a dismiss made
        // while attached.
        if (getActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void registerEventBus() {
        if (!isEventBusBind) {
            EventBus.getDefault().register(this);
            isEventBusBind = true;
        }
    }

    /**
     * These four overrides keep the superclass behavior and then report the lifecycle event to the
     * Sensors Data auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
