/*
 * Draws a rounded background for a relative layout, with an optional border and gradient taken
 * from XML attributes, and gives the normal, pressed and disabled states their own look. The two
 * shorter constructors chain into the three-argument one, which runs init. init loads the styled
 * attributes into one PUIRoundDrawable.Builder, converts the orientation value, clamps the pressed
 * alpha and calls generateDrawable. generateDrawable builds from that builder three times,
 * changing it in between, and returns a StateListDrawable, which init sets as the background.
 */
package com.velvafen.pui.widget.roundwidget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import com.velvafen.pui.R
import com.velvafen.pui.alpha.PUIAlphaRelativeLayout
import com.velvafen.pui.utils.PUIViewHelper

open class PUIRoundRelativeLayout : PUIAlphaRelativeLayout {

    /**
     * Chains to the two-argument constructor with no attributes, which then reaches the
     * three-argument one.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * context!! throws NullPointerException when the Context is null, so init is never reached in
     * that case.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Attribute values are resolved from the XML set, then from the defStyleAttr theme style;
        // defStyleRes 0 adds no default style resource.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.PUIRoundRelativeLayout, defStyleAttr, 0)
        val builder = PUIRoundDrawable.Builder().apply {
            // Unset color attributes yield 0, which is fully transparent.
            setPrimaryColor(typeArray.getColor(R.styleable.PUIRoundRelativeLayout_pui_primaryColor, 0))
            setSecondaryColor(typeArray.getColor(R.styleable.PUIRoundRelativeLayout_pui_secondaryColor, 0))
            setBorderColor(typeArray.getColor(R.styleable.PUIRoundRelativeLayout_pui_borderColor, 0))
            setBorderWidth(typeArray.getDimensionPixelSize(R.styleable.PUIRoundRelativeLayout_pui_borderWidth, 0))
        }
        val disabledColor = typeArray.getColor(R.styleable.PUIRoundRelativeLayout_pui_disableColor, 0)
        val pressedAlpha = typeArray.getFloat(R.styleable.PUIRoundRelativeLayout_pui_pressedAlpha, 1.0f)
        val gradientOrientation = typeArray.getInt(R.styleable.PUIRoundRelativeLayout_pui_gradientOrientation, 0)
        builder.apply {
            setRadius(typeArray.getDimensionPixelSize(R.styleable.PUIRoundRelativeLayout_pui_radius, 0))
            setRadiusTopLeft(typeArray.getDimensionPixelSize(R.styleable.PUIRoundRelativeLayout_pui_radiusTopLeft, 0))
            setRadiusTopRight(typeArray.getDimensionPixelSize(R.styleable.PUIRoundRelativeLayout_pui_radiusTopRight, 0))
            setRadiusBottomLeft(typeArray.getDimensionPixelSize(R.styleable.PUIRoundRelativeLayout_pui_radiusBottomLeft, 0))
            setRadiusBottomRight(typeArray.getDimensionPixelSize(R.styleable.PUIRoundRelativeLayout_pui_radiusBottomRight, 0))
            setRadiusAdjustBounds(typeArray.getBoolean(R.styleable.PUIRoundRelativeLayout_pui_isRadiusAdjustBounds, true))
        }
        // Every attribute is read above this line, because the TypedArray must not be touched
        // after it is recycled.
        typeArray.recycle()
        // Values 1 to 4 pick a direction. The unset default 0 and any other number fall back to
        // LEFT_RIGHT, so 0 and 3 give the same result.
        val orientation = when (gradientOrientation) {
            1 -> GradientDrawable.Orientation.TOP_BOTTOM
            2 -> GradientDrawable.Orientation.BOTTOM_TOP
            3 -> GradientDrawable.Orientation.LEFT_RIGHT
            4 -> GradientDrawable.Orientation.RIGHT_LEFT
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
        builder.setGradientOrientation(orientation)
        // Forces the alpha into 0..1. For example, 1.2 becomes 1, -0.5 becomes 0 and 0.75 is
        // unchanged.
        val clampedPressedAlpha = when {
            pressedAlpha < 0 -> 0f
            pressedAlpha > 1 -> 1f
            else -> pressedAlpha
        }
        val drawable = generateDrawable(builder, clampedPressedAlpha, disabledColor)
        PUIViewHelper.setBackgroundKeepingPadding(this, drawable)

        // Both flags are turned off after the background is set, because the state-list entries
        // already hold the pressed and disabled looks.
        setChangeAlphaWhenDisable(false)
        setChangeAlphaWhenPress(false)
    }


    /**
     * Three drawables are built in a fixed order from one builder that is never reset. The
     * disabled build is therefore made after setPressedAlpha, with its colors swapped.
     * StateListDrawable takes the first entry whose spec matches. Because the pressed entry is
     * added before the disabled one, a view that is both disabled and pressed shows the pressed
     * entry.
     */
    private fun generateDrawable(builder: PUIRoundDrawable.Builder, pressedAlpha: Float, disabledColor: Int): Drawable {
        val background = StateListDrawable()
        val normalDrawable = builder.build()
        // A minus sign means the state must be off, so this entry needs the view to be enabled and
        // not pressed.
        background.addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed), normalDrawable)

        builder.setPressedAlpha(pressedAlpha)
        val pressedStateDrawable = builder.build()
        background.addState(intArrayOf(android.R.attr.state_pressed), pressedStateDrawable)

        builder.setPrimaryColor(disabledColor)
        // Clearing the secondary color to 0 keeps the attribute's secondary color out of the
        // disabled build.
        builder.setSecondaryColor(0)
        val disableStateDrawable = builder.build()
        // This entry requires only that state_enabled is off, so it covers disabled views that are
        // not pressed.
        background.addState(intArrayOf(-android.R.attr.state_enabled), disableStateDrawable)
        return background
    }

}
