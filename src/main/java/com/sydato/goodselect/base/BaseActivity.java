/*
 * Base screen that sets the subclass layout, binds views with ButterKnife and sets up a
 * translucent status bar with dark text. It also hides every attached fragment before adding or
 * showing one, and keeps a single reusable loading dialog. EventBus registration is opt-in, and
 * onDestroy undoes it. Once isDestroy is set, both dialog methods do nothing.
 */
package com.sydato.goodselect.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.dialog.ExProgressDialog;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.goodselect.view.topbar.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    private ExProgressDialog loadingDialog;
    private boolean isDestroy;

    /**
     * Subclasses return the layout resource id that onCreate passes to setContentView.
     */
    public abstract int attachLayoutRes();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());//布局文件
        // Binding must follow setContentView, because the views being bound come from that layout.
        ButterKnife.bind(this);
        setSystemWindows(true);
        StatusBarUtil.setTranslucentStatus(this);
        setBarDarkTheme(true);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissal runs before isDestroy is set, since dismissLoadingDialog returns early once
        // the flag is true.
        dismissLoadingDialog();
        isDestroy = true;
        // Unregisters only when registerEventBus was called earlier on this instance.
        if (isEventBusBind) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean isEventBusBind = false;

    protected void setSystemWindows(boolean systemWindows) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, systemWindows);
    }
    protected void setBarDarkTheme(boolean isDarkTheme) {
            if(!StatusBarUtil.setStatusBarDarkTheme(this, isDarkTheme)){
                //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
                //这样半透明+白=灰, 状态栏的文字能看得清
                StatusBarUtil.setStatusBarColor(this,0x55000000);
            }
    }

    /**
     * Sets a white status bar, then asks for dark icons so they stay readable on white.
     */
    protected void setStatusBarWhite() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        setBarDarkTheme(true);
    }

    /**
     * Hides every fragment the manager holds, then adds the new one in the same transaction, so
     * only the new fragment shows. commitAllowingStateLoss lets this run after state is saved,
     * though the change may then be lost on restore.
     */
    protected void addFragment(int id, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!ArrayUtils.isEmpty(fragments)) {
            for (int i = 0; i < fragments.size(); i++) {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        fragmentTransaction.add(id, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Like addFragment, but for a fragment already added: every fragment is hidden, then the given
     * one is shown. The show comes after its own hide in the same transaction.
     */
    protected void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!ArrayUtils.isEmpty(fragments)) {
            for (int i = 0; i < fragments.size(); i++) {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The flag keeps a second call from registering the same activity twice.
     */
    protected void registerEventBus() {
        if (!isEventBusBind) {
            EventBus.getDefault().register(this);
            isEventBusBind = true;
        }
    }

    /**
     * The dialog is created once and reused, so the cancel settings take effect only at creation.
     * Later calls just update the message until dismissLoadingDialog clears the reference.
     */
    public void showLoadingDialog(String msg, boolean cancelable, boolean canceledOnTouchOutside) {
        if (isDestroy) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ExProgressDialog(this);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }


    /**
     * The reference is dropped after dismissing, so the next show builds a fresh dialog with new
     * cancel settings.
     */
    public void dismissLoadingDialog() {
        if (isDestroy) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


}
