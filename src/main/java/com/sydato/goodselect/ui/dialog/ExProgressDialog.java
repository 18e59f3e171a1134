package com.sydato.goodselect.ui.dialog;

import android.content.Context;

import com.sydato.bridge.ui.widget.dialog.PPProgressDialog;

/**
 * The app's loading dialog: the bridge module's PPProgressDialog.
 */
public class ExProgressDialog extends PPProgressDialog {

    public ExProgressDialog(Context context) {
        super(context);
    }
}
