/*
 * Builds a simple message dialog from a layout with a title, a message text and two buttons, using
 * the defaultDialogTheme style. The constructor looks up the four views once. Callers then fill
 * them through setTitle, setMessage and the button setters. hideTitle takes the title out of the
 * layout entirely, because GONE frees its space.
 */
package com.sydato.goodselect.ui.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydato.goodselect.R;

public class DefaultDialog extends Dialog {
    Context mContext;
    TextView title;
    TextView content;
    Button cancel;
    public Button ok;

    public DefaultDialog(Context context) {
        this(context, R.layout.dialog_default);
    }
    /**
     * Any layout id passed here must contain views with the ids title, content, cancel and ok, of
     * matching types. A missing id leaves that field null, and the later setter that uses it
     * fails. Taps outside the dialog do not close it; only a button, the back key or code can.
     */
    public DefaultDialog(Context context,int contentId) {
        super(context, R.style.defaultDialogTheme);
        setContentView(contentId);
        mContext = context;
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        cancel = (Button) findViewById(R.id.cancel);
        ok = (Button) findViewById(R.id.ok);
        setCanceledOnTouchOutside(false);
    }

    public void hideTitle() {
        title.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    public void setMessage(CharSequence content) {
        this.content.setText(content);
    }

    public void setMessage(Spanned span) {
        this.content.setText(span);
    }

    /**
     * Unlike the ok setters, both cancel setters also force the cancel button visible. In the
     * colored overloads, color is a color resource id that is resolved through the context's
     * resources, not a raw color value.
     */
    public void setCancelButton(CharSequence text, View.OnClickListener listener) {
        cancel.setVisibility(View.VISIBLE);
        cancel.setText(text);
        cancel.setOnClickListener(listener);
        dismiss();
    }

    public void setCancelButton(CharSequence text, int color, View.OnClickListener listener) {
        cancel.setVisibility(View.VISIBLE);
        cancel.setText(text);
        cancel.setTextColor(mContext.getResources().getColor(color));
        cancel.setOnClickListener(listener);
        dismiss();
    }

    public void setOkButton(CharSequence text, View.OnClickListener listener) {
        ok.setText(text);
        ok.setOnClickListener(listener);
        dismiss();
    }

    public void setOkButton(CharSequence text, int color, View.OnClickListener listener) {
        ok.setText(text);
        ok.setTextColor(mContext.getResources().getColor(color));
        ok.setOnClickListener(listener);
        dismiss();
    }
}
