/*
 * Shows a two-button confirmation dialog whose cancel and confirm views get their click handlers
 * from the caller.
 */
package com.sydato.goodselect.ui.dialog.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.dialog.BaseDialog;

public class ShapeLoginDialog extends BaseDialog {

    private TextView mBtnCencel;
    private TextView mBtnDetermine;

    public ShapeLoginDialog(Context context) {
        super(context, R.style.myDialogTheme2);
        mBtnCencel = findViewById(R.id.btn_dialog_user_shape_login_cancel);
        mBtnDetermine = findViewById(R.id.btn_dialog_user_shape_login_determine);
    }

    /**
     * Both setters return the dialog so calls can be chained, as in new
     * ShapeLoginDialog(ctx).onClickCancel(a).onClickDetermine(b). Until a handler is set, this
     * class attaches no click handling to either button.
     */
    public ShapeLoginDialog onClickCancel(View.OnClickListener listener) {
        mBtnCencel.setOnClickListener(listener);
        return this;
    }

    public ShapeLoginDialog onClickDetermine(View.OnClickListener listener) {
        mBtnDetermine.setOnClickListener(listener);
        return this;
    }

    @Override
    public int getContentView(int type) {
        return R.layout.dialog_user_shape_login;
    }

    @Override
    public boolean isBottomShow() {
        return false;
    }

}
