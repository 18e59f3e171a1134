/*
 * Builds and shows a simple message dialog entirely in code. MessageDialogBuilder collects a
 * title, a message and actions; create makes a PUIDialog, whose constructor drops the window title
 * and background. It then stacks the title, the message, a divider and a row of action buttons in
 * a white panel with 8 dp corners, and sizes the window. Each action builds its own button through
 * PUIDialogAction, which reports taps with the dialog and the action's index.
 */
package com.velvafen.pui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog with a white round-cornered panel, built by its nested builders.
 */
public class PUIDialog extends Dialog {

    public PUIDialog(Context context) {
        super(context);
        // Must come before any content is set; with the transparent window background only the
        // panel's rounded shape shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Title, message and a row of actions; each action's index is its position in the order the
     * actions were added.
     */
    public static class MessageDialogBuilder {

        private static final int COLOR_TITLE = 0xFF333333;
        private static final int COLOR_MESSAGE = 0xFF666666;
        private static final int COLOR_DIVIDER = 0xFFE5E5E5;

        /**
         * Used only to construct the dialog; the views are made with the dialog's own context.
         */
        private final Context mContext;
        private String mTitle;
        private String mMessage;
        /**
         * Kept in add order, which gives each button its index; every create call builds new
         * buttons from this same list.
         */
        private final List<PUIDialogAction> mActions = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            mContext = context;
        }

        public MessageDialogBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public MessageDialogBuilder addNegativeAction(String text, PUIDialogAction.ActionListener listener) {
            mActions.add(new PUIDialogAction(text, PUIDialogAction.ACTION_PROP_NEGATIVE, listener));
            return this;
        }

        /**
         * Adds an action with the positive text color; its listener receives its position among
         * all actions added.
         */
        public MessageDialogBuilder addPositionAction(String text, PUIDialogAction.ActionListener listener) {
            mActions.add(new PUIDialogAction(text, PUIDialogAction.ACTION_PROP_POSITIVE, listener));
            return this;
        }

        public PUIDialog create() {
            PUIDialog dialog = new PUIDialog(mContext);
            Context context = dialog.getContext();

            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(context, 8));
            panel.setBackground(background);

            int padding = dp(context, 24);
            // A null or empty title or message is left out; with neither and no actions the panel
            // is empty.
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(context);
                title.setText(mTitle);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                title.setTextColor(COLOR_TITLE);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setGravity(Gravity.CENTER);
                // Bottom padding only when no message follows; otherwise the message's 12 dp top
                // padding makes the gap.
                title.setPadding(padding, padding, padding, TextUtils.isEmpty(mMessage) ? padding : 0);
                panel.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (!TextUtils.isEmpty(mMessage)) {
                TextView message = new TextView(context);
                message.setText(mMessage);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                message.setTextColor(COLOR_MESSAGE);
                message.setGravity(Gravity.CENTER);
                message.setLineSpacing(dp(context, 4), 1f);
                // 24 dp from the panel top when there is no title above, else 12 dp below the
                // title.
                message.setPadding(padding, TextUtils.isEmpty(mTitle) ? padding : dp(context, 12), padding, padding);
                panel.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (!mActions.isEmpty()) {
                View line = new View(context);
                line.setBackgroundColor(COLOR_DIVIDER);
                // A 1 px line, not 1 dp, separates the text from the action row.
                panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                LinearLayout actionRow = new LinearLayout(context);
                actionRow.setOrientation(LinearLayout.HORIZONTAL);
                // Buttons share the row equally by weight over zero width, with 1 px dividers only
                // between neighbours: three actions give three equal buttons and two dividers.
                for (int i = 0; i < mActions.size(); i++) {
                    if (i > 0) {
                        View divider = new View(context);
                        divider.setBackgroundColor(COLOR_DIVIDER);
                        actionRow.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    actionRow.addView(mActions.get(i).buildActionView(dialog, i),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                }
                panel.addView(actionRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
            }

            dialog.setContentView(panel);
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // At most 320 dp wide, leaving 40 dp on each side: at density 3 on a 1080 px
                // screen, min(1080 - 240, 960) = 840 px.
                int width = Math.min(metrics.widthPixels - dp(context, 80), dp(context, 320));
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * Each call creates a new dialog from the builder's current state.
         */
        public PUIDialog show() {
            PUIDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Truncates to whole pixels: 50 dp at density 2.625 is 131.25 and becomes 131 px.
         */
        private static int dp(Context context, float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }
}
