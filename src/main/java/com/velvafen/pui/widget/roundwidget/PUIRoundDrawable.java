/*
 * Round-cornered backgrounds built from a few settings. The Builder holds colors, border, radii
 * and an alpha factor, and build turns them into a PUIRoundDrawable with the alpha factor already
 * applied to every color. When no radius is set and bounds adjusting is on, the drawable
 * recomputes its corner radius each time its bounds change, so it stays fully rounded at any size.
 */
package com.velvafen.pui.widget.roundwidget;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Round-cornered background: a solid or two-color gradient fill with an optional border.
 */
public class PUIRoundDrawable extends GradientDrawable {

    /**
     * When true, the corner radius follows the bounds: half of the shorter side.
     */
    private boolean mRadiusAdjustBounds;

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        // Set only by build when no radius was given; e.g. bounds of 200 × 60 give a radius of 30,
        // a pill shape.
        if (mRadiusAdjustBounds) {
            setCornerRadius(Math.min(r.width(), r.height()) / 2f);
        }
    }

    public static class Builder {

        /**
         * All colors default to 0, which is fully transparent.
         */
        private int mPrimaryColor;
        private int mSecondaryColor;
        private int mBorderColor;
        private int mBorderWidth;
        private int mRadius;
        private int mRadiusTopLeft;
        private int mRadiusTopRight;
        private int mRadiusBottomLeft;
        private int mRadiusBottomRight;
        /**
         * On by default, so a builder given no radius yields a fully rounded drawable.
         */
        private boolean mRadiusAdjustBounds = true;
        private GradientDrawable.Orientation mGradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
        /**
         * 1 keeps colors as given; any value is accepted, since applyAlpha clamps the resulting
         * alpha to 0..255.
         */
        private float mPressedAlpha = 1f;

        public Builder setPrimaryColor(int primaryColor) {
            mPrimaryColor = primaryColor;
            return this;
        }

        /**
         * A non-zero secondary color makes the fill a gradient from the primary color to this one.
         */
        public Builder setSecondaryColor(int secondaryColor) {
            mSecondaryColor = secondaryColor;
            return this;
        }

        public Builder setBorderColor(int borderColor) {
            mBorderColor = borderColor;
            return this;
        }

        public Builder setBorderWidth(int borderWidth) {
            mBorderWidth = borderWidth;
            return this;
        }

        public Builder setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public Builder setRadiusTopLeft(int radius) {
            mRadiusTopLeft = radius;
            return this;
        }

        public Builder setRadiusTopRight(int radius) {
            mRadiusTopRight = radius;
            return this;
        }

        public Builder setRadiusBottomLeft(int radius) {
            mRadiusBottomLeft = radius;
            return this;
        }

        public Builder setRadiusBottomRight(int radius) {
            mRadiusBottomRight = radius;
            return this;
        }

        /**
         * Only applies while no radius is set: the drawable is then fully rounded at its ends.
         */
        public Builder setRadiusAdjustBounds(boolean radiusAdjustBounds) {
            mRadiusAdjustBounds = radiusAdjustBounds;
            return this;
        }

        public Builder setGradientOrientation(GradientDrawable.Orientation orientation) {
            mGradientOrientation = orientation;
            return this;
        }

        /**
         * Multiplies the alpha of the fill and border colors, e.g. 0.5 draws them half transparent.
         */
        public Builder setPressedAlpha(float pressedAlpha) {
            mPressedAlpha = pressedAlpha;
            return this;
        }

        public Drawable build() {
            PUIRoundDrawable drawable = new PUIRoundDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // A secondary color of 0 means a solid fill, so fully transparent black cannot be the
            // gradient's end color.
            if (mSecondaryColor != 0) {
                drawable.setOrientation(mGradientOrientation);
                drawable.setColors(new int[]{applyAlpha(mPrimaryColor), applyAlpha(mSecondaryColor)});
            } else {
                drawable.setColor(applyAlpha(mPrimaryColor));
            }
            // No border unless the width is positive; a border color alone has no effect.
            if (mBorderWidth > 0) {
                drawable.setStroke(mBorderWidth, applyAlpha(mBorderColor));
            }
            // Per-corner radii win over setRadius: once any corner is positive, corners left unset
            // are square and mRadius is ignored.
            if (mRadiusTopLeft > 0 || mRadiusTopRight > 0 || mRadiusBottomLeft > 0 || mRadiusBottomRight > 0) {
                // Pairs of x/y radii, clockwise from the top-left corner.
                drawable.setCornerRadii(new float[]{
                        mRadiusTopLeft, mRadiusTopLeft,
                        mRadiusTopRight, mRadiusTopRight,
                        mRadiusBottomRight, mRadiusBottomRight,
                        mRadiusBottomLeft, mRadiusBottomLeft});
            } else if (mRadius > 0) {
                drawable.setCornerRadius(mRadius);
            } else {
                // Bounds are not set yet at build time; the flag takes effect in onBoundsChange
                // once bounds are set.
                drawable.mRadiusAdjustBounds = mRadiusAdjustBounds;
            }
            return drawable;
        }

        private int applyAlpha(int color) {
            // E.g. alpha 255 times 0.5 is 127.5, rounded to 128; a factor above 1 or below 0 is
            // clamped to 255 or 0.
            int alpha = Math.round(Color.alpha(color) * mPressedAlpha);
            return Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
        }
    }
}
