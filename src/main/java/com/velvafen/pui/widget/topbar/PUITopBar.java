/*
 * Builds a title bar entirely in code: init creates a back button pinned left, a single-line title
 * stretched across the bar, and a horizontal row pinned right that the add methods fill. Sizes
 * pass through dp, which turns density-independent values into whole pixels for the current
 * display. onMeasure ties the pieces together: after a first pass it copies the wider of the back
 * button and the right row into both title margins, then measures again, so the text stays
 * centered however many right buttons exist. The back arrow is drawn by a private drawable, and a
 * tap on it finishes the activity found by unwrapping the view's context.
 */
package com.velvafen.pui.widget.topbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Top bar with a back button on the left, a centered title and buttons added on the right. The
 * back button finishes the hosting activity.
 */
public class PUITopBar extends RelativeLayout {

    /**
     * Both colors are opaque ARGB values with alpha FF; the title color is also used for the text
     * of right-side text buttons.
     */
    private static final int COLOR_TITLE = 0xFF333333;
    private static final int COLOR_BACK = 0xFF333333;

    /**
     * All three views are created once in init and never replaced, so onMeasure and the add
     * methods can use them directly once construction has finished.
     */
    private ImageButton mBackButton;
    private TextView mTitleView;
    private LinearLayout mRightLayout;

    public PUITopBar(Context context) {
        this(context, null);
    }

    public PUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views are built exactly once whether the bar is
     * inflated from XML or made in code; defStyleAttr only reaches the RelativeLayout superclass.
     */
    public PUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The back button's square and the right row's height both use this value; at density 2.0
        // it is 96 px.
        int barHeight = dp(48);

        mBackButton = new ImageButton(context);
        mBackButton.setBackground(null);
        // The arrow is 10 by 18 dp, and ScaleType.CENTER draws it at that intrinsic size in the
        // middle of the 48 dp square instead of stretching it.
        mBackButton.setImageDrawable(new BackArrowDrawable(dp(10), dp(18), dp(2), COLOR_BACK));
        mBackButton.setScaleType(ImageView.ScaleType.CENTER);
        mBackButton.setPadding(0, 0, 0, 0);
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is read at tap time; if no Activity turns up in its wrapper chain,
                // the tap does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(barHeight, barHeight);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBackButton, backParams);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(COLOR_TITLE);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // Full width with centered gravity centers the text across the whole bar, and the equal
        // margins set in onMeasure keep the text from running under the side buttons.
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_VERTICAL);
        addView(mTitleView, titleParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightLayout, rightParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The title keeps the same margin on both sides, so it stays centered and clear of the
        // buttons on either side.
        int side = Math.max(mBackButton.getMeasuredWidth(), mRightLayout.getMeasuredWidth());
        // The cast holds because init attached the title with RelativeLayout params.
        LayoutParams titleParams = (LayoutParams) mTitleView.getLayoutParams();
        // Margins persist between passes, so the second measure runs only when the side width
        // changes. Example: a 48 dp back button and a right row with two 48 dp image buttons give
        // side = 96 dp, leaving the title the bar width minus 192 dp. With an empty right row the
        // row measures 0 and the back button's width wins.
        if (titleParams.leftMargin != side || titleParams.rightMargin != side) {
            titleParams.leftMargin = side;
            titleParams.rightMargin = side;
            // The first pass sized the title with the old margins, so it has to be measured again.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public String getTitle() {
        return mTitleView.getText().toString();
    }

    /**
     * Adds a text button; the first one added is the rightmost.
     */
    public TextView addRightTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(COLOR_TITLE);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setPadding(dp(12), 0, dp(12), 0);
        // Inserting at index 0 pushes earlier buttons to the right; MATCH_PARENT height fills the
        // row, which is bar height.
        mRightLayout.addView(textView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * Adds an image button showing the drawable resource; the first one added is the rightmost.
     */
    public ImageButton addRightImageButton(int drawableRes) {
        ImageButton button = new ImageButton(getContext());
        button.setBackground(null);
        button.setImageResource(drawableRes);
        // CENTER_INSIDE shrinks a drawable larger than the 48 dp square to fit but leaves smaller
        // ones at their own size.
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setPadding(0, 0, 0, 0);
        int size = dp(48);
        mRightLayout.addView(button, 0, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    private int dp(float dp) {
        // applyDimension multiplies by the display density, and the cast truncates toward zero, so
        // 10 dp at density 2.625 becomes 26 px, not 26.25.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Walks base contexts until an Activity appears; a chain that ends in a context that is not a
     * ContextWrapper yields null.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A left-pointing chevron.
     */
    private static class BackArrowDrawable extends Drawable {

        private final int mWidth;
        private final int mHeight;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        BackArrowDrawable(int width, int height, int strokeWidth, int color) {
            mWidth = width;
            mHeight = height;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Half the stroke is inset on every side so the stroke and its round caps stay inside
            // the bounds; a 4 px stroke gives a 2 px inset.
            float inset = mPaint.getStrokeWidth() / 2;
            // The path is rebuilt from the current bounds on every draw, so the same object serves
            // after the bounds change.
            mPath.reset();
            // Top-right, then mid-left, then bottom-right: the chevron's point faces left.
            mPath.moveTo(b.right - inset, b.top + inset);
            mPath.lineTo(b.left + inset, b.exactCenterY());
            mPath.lineTo(b.right - inset, b.bottom - inset);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return mHeight;
        }

        @Override
        public void setAlpha(int alpha) {
            // The change goes to the paint, and invalidateSelf asks the drawable's holder to
            // redraw with it.
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // A thin stroked chevron leaves most pixels transparent, so the drawable reports
            // itself as translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
