/*
 * Adds a gap under each RecyclerView item and fills it with a colored line, as set by the Divider
 * that the subclass's getDivider returns for the item's adapter position. getItemOffsets reserves
 * the height and onDraw paints into it. Both convert dp sizes with the screen density read at
 * construction.
 */
package com.sydato.utils.divideritem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves and draws the lines that getDivider gives for each adapter position.
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public BaseItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returning null leaves the item with no gap and no line.
     */
    @Nullable
    public abstract Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Divider divider = getDivider(position);
        if (divider != null && divider.bottomHave) {
            outRect.set(0, 0, 0, dpToPx(divider.bottomWidthDp));
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Divider divider = getDivider(position);
            // A color of 0 keeps the reserved gap but draws nothing in it.
            if (divider == null || !divider.bottomHave || divider.bottomColor == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin and spans its side margins,
            // less the start and end paddings. For example, a 1 dp line at density 2 is 2 px tall.
            int top = child.getBottom() + params.bottomMargin;
            int left = child.getLeft() - params.leftMargin + dpToPx(divider.bottomStartPaddingDp);
            int right = child.getRight() + params.rightMargin - dpToPx(divider.bottomEndPaddingDp);
            paint.setColor(divider.bottomColor);
            c.drawRect(left, top, right, top + dpToPx(divider.bottomWidthDp), paint);
        }
    }

    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: 0.5 dp at density 3 gives 1.5 + 0.5 = 2.0, so 2 px.
        return (int) (dp * density + 0.5f);
    }
}
