/*
 * Supplies images for Html.fromHtml text by loading each source URL asynchronously with Glide and
 * returning an empty LevelListDrawable at once as a placeholder. When the image arrives, its
 * bitmap is added as level 1, the placeholder takes the bitmap's size, and the TextView's text is
 * set again so the span is laid out with the loaded image.
 */
package com.sydato.goodselect.utils.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class MImageGetter implements Html.ImageGetter {
    TextView container;
    Context context;

    public MImageGetter(TextView container, Context context) {
        this.context = context;
        this.container = container;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(context).load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource != null) {
                    // The cast requires Glide to deliver a BitmapDrawable.
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    BitmapDrawable d = new BitmapDrawable(bitmap);
                    drawable.addLevel(1, 1, d);
                    // Before this the placeholder has no bounds, so it takes up no space in the
                    // text.
                    drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    drawable.setLevel(1);
                    container.invalidate();
                    // Setting the same text again forces a new layout that picks up the new
                    // bounds; invalidate alone only redraws.
                    container.setText(container.getText());
                }
            }
        });
        return drawable;
    }
}
