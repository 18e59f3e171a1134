/*
 * Gives a frame layout a rounded background, with an optional border and gradient, taken from XML
 * attributes, and a separate look for the normal, pressed and disabled states. Every constructor
 * leads to the three-argument one, which calls init. init reads the styled attributes into one
 * PUIRoundDrawable.Builder, maps the gradient orientation, clamps the pressed alpha and hands the
 * builder to generateDrawable. generateDrawable changes that builder between three builds and
 * wraps the results in a StateListDrawable, which init sets as the background.
 */
package com.velvafen.pui.widget.roundwidget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import com.velvafen.pui.R
import com.velvafen.pui.alpha.PUIAlphaFrameLayout
import com.velvafen.pui.utils.PUIViewHelper

open class PUIRoundFrameLayout : PUIAlphaFrameLayout {

    /**
     * Passes null attributes to the two-argument constructor, which in turn reaches the
     * three-argument one.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * context!! throws NullPointerException for a null Context before init can run.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Values come from the XML attribute set first, then from the theme style named by
        // defStyleAttr; defStyleRes 0 means there is no fallback style resource.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.PUIRoundFrameLayout, defStyleAttr, 0)
        val builder = PUIRoundDrawable.Builder().apply {
            // Each color defaults to 0, which is fully transparent, when its attribute is missing.
            setPrimaryColor(typeArray.getColor(R.styleable.PUIRoundFrameLayout_pui_primaryColor, 0))
            setSecondaryColor(typeArray.getColor(R.styleable.PUIRoundFrameLayout_pui_secondaryColor, 0))
            setBorderColor(typeArray.getColor(R.styleable.PUIRoundFrameLayout_pui_borderColor, 0))
            setBorderWidth(typeArray.getDimensionPixelSize(R.styleable.PUIRoundFrameLayout_pui_borderWidth, 0))
        }
        val disabledColor = typeArray.getColor(R.styleable.PUIRoundFrameLayout_pui_disableColor, 0)
        val pressedAlpha = typeArray.getFloat(R.styleable.PUIRoundFrameLayout_pui_pressedAlpha, 1.0f)
        val gradientOrientation = typeArray.getInt(R.styleable.PUIRoundFrameLayout_pui_gradientOrientation, 0)
        builder.apply {
            setRadius(typeArray.getDimensionPixelSize(R.styleable.PUIRoundFrameLayout_pui_radius, 0))
            setRadiusTopLeft(typeArray.getDimensionPixelSize(R.styleable.PUIRoundFrameLayout_pui_radiusTopLeft, 0))
            setRadiusTopRight(typeArray.getDimensionPixelSize(R.styleable.PUIRoundFrameLayout_pui_radiusTopRight, 0))
            setRadiusBottomLeft(typeArray.getDimensionPixelSize(R.styleable.PUIRoundFrameLayout_pui_radiusBottomLeft, 0))
            setRadiusBottomRight(typeArray.getDimensionPixelSize(R.styleable.PUIRoundFrameLayout_pui_radiusBottomRight, 0))
            setRadiusAdjustBounds(typeArray.getBoolean(R.styleable.PUIRoundFrameLayout_pui_isRadiusAdjustBounds, true))
        }
        // All attribute reads must come before this call, because a recycled TypedArray must not
        // be used again.
        typeArray.recycle()
        // Maps the stored integer to a direction. 0, the default when the attribute is unset, and
        // any value outside 1..4 fall back to LEFT_RIGHT, the same as 3.
        val orientation = when (gradientOrientation) {
            1 -> GradientDrawable.Orientation.TOP_BOTTOM
            2 -> GradientDrawable.Orientation.BOTTOM_TOP
            3 -> GradientDrawable.Orientation.LEFT_RIGHT
            4 -> GradientDrawable.Orientation.RIGHT_LEFT
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
        builder.setGradientOrientation(orientation)
        // Keeps the alpha within 0..1. For example, 1.5 becomes 1, -0.2 becomes 0 and 0.6 passes
        // through unchanged.
        val clampedPressedAlpha = when {
            pressedAlpha < 0 -> 0f
            pressedAlpha > 1 -> 1f
            else -> pressedAlpha
        }
        val drawable = generateDrawable(builder, clampedPressedAlpha, disabledColor)
        PUIViewHelper.setBackgroundKeepingPadding(this, drawable)

        // Both flags are passed false after the background is set, because the pressed and
        // disabled looks are already in the state-list entries.
        setChangeAlphaWhenDisable(false)
        setChangeAlphaWhenPress(false)
    }


    /**
     * The builder is never reset between builds. As a result, the disabled build is made after
     * setPressedAlpha, with only its colors replaced. StateListDrawable uses the first entry whose
     * spec matches. The pressed entry is added before the disabled one, so a view that is both
     * disabled and pressed shows the pressed entry.
     */
    private fun generateDrawable(builder: PUIRoundDrawable.Builder, pressedAlpha: Float, disabledColor: Int): Drawable {
        val background = StateListDrawable()
        val normalDrawable = builder.build()
        // A minus sign means the state must be absent, so this entry needs a view that is enabled
        // and not pressed.
        background.addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed), normalDrawable)

        builder.setPressedAlpha(pressedAlpha)
        val pressedStateDrawable = builder.build()
        background.addState(intArrayOf(android.R.attr.state_pressed), pressedStateDrawable)

        builder.setPrimaryColor(disabledColor)
        // Setting the secondary color to 0 here keeps the attribute-supplied secondary color out
        // of the disabled build.
        builder.setSecondaryColor(0)
        val disableStateDrawable = builder.build()
        // Only the absence of state_enabled is required, so this entry covers disabled views that
        // are not pressed.
        background.addState(intArrayOf(-android.R.attr.state_enabled), disableStateDrawable)
        return background
    }

}
