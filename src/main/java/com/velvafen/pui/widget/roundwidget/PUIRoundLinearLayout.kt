/*
 * Gives a linear layout a rounded background, with an optional border and gradient, read from XML
 * attributes, and a distinct look for the normal, pressed and disabled states. The one- and
 * two-argument constructors delegate to the three-argument one, and that constructor calls init.
 * init fills a single PUIRoundDrawable.Builder from the styled attributes, converts the
 * orientation code, clamps the pressed alpha and passes the builder on to generateDrawable.
 * generateDrawable adjusts the builder between three builds and combines the results into a
 * StateListDrawable, which init then installs as the background.
 */
package com.velvafen.pui.widget.roundwidget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import com.velvafen.pui.R
import com.velvafen.pui.alpha.PUIAlphaLinearLayout
import com.velvafen.pui.utils.PUIViewHelper

open class PUIRoundLinearLayout : PUIAlphaLinearLayout {

    /**
     * Delegates with null attributes, which ends in the three-argument constructor.
     */
    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * A null Context makes context!! throw NullPointerException before any styling is read.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Reads the XML attributes first, then the theme style referenced by defStyleAttr; no
        // default style resource is used because defStyleRes is 0.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.PUIRoundLinearLayout, defStyleAttr, 0)
        val builder = PUIRoundDrawable.Builder().apply {
            // Any missing color attribute gives 0, a fully transparent color.
            setPrimaryColor(typeArray.getColor(R.styleable.PUIRoundLinearLayout_pui_primaryColor, 0))
            setSecondaryColor(typeArray.getColor(R.styleable.PUIRoundLinearLayout_pui_secondaryColor, 0))
            setBorderColor(typeArray.getColor(R.styleable.PUIRoundLinearLayout_pui_borderColor, 0))
            setBorderWidth(typeArray.getDimensionPixelSize(R.styleable.PUIRoundLinearLayout_pui_borderWidth, 0))
        }
        val disabledColor = typeArray.getColor(R.styleable.PUIRoundLinearLayout_pui_disableColor, 0)
        val pressedAlpha = typeArray.getFloat(R.styleable.PUIRoundLinearLayout_pui_pressedAlpha, 1.0f)
        val gradientOrientation = typeArray.getInt(R.styleable.PUIRoundLinearLayout_pui_gradientOrientation, 0)
        builder.apply {
            setRadius(typeArray.getDimensionPixelSize(R.styleable.PUIRoundLinearLayout_pui_radius, 0))
            setRadiusTopLeft(typeArray.getDimensionPixelSize(R.styleable.PUIRoundLinearLayout_pui_radiusTopLeft, 0))
            setRadiusTopRight(typeArray.getDimensionPixelSize(R.styleable.PUIRoundLinearLayout_pui_radiusTopRight, 0))
            setRadiusBottomLeft(typeArray.getDimensionPixelSize(R.styleable.PUIRoundLinearLayout_pui_radiusBottomLeft, 0))
            setRadiusBottomRight(typeArray.getDimensionPixelSize(R.styleable.PUIRoundLinearLayout_pui_radiusBottomRight, 0))
            setRadiusAdjustBounds(typeArray.getBoolean(R.styleable.PUIRoundLinearLayout_pui_isRadiusAdjustBounds, true))
        }
        // The TypedArray must not be read after recycle, so every attribute is fetched above this
        // line.
        typeArray.recycle()
        // 1 to 4 select a direction. 0, returned when the attribute is unset, and any other value
        // land on LEFT_RIGHT, which is the same result as 3.
        val orientation = when (gradientOrientation) {
            1 -> GradientDrawable.Orientation.TOP_BOTTOM
            2 -> GradientDrawable.Orientation.BOTTOM_TOP
            3 -> GradientDrawable.Orientation.LEFT_RIGHT
            4 -> GradientDrawable.Orientation.RIGHT_LEFT
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
        builder.setGradientOrientation(orientation)
        // Clamps the alpha to the range 0..1. For example, 2.0 becomes 1, -1.0 becomes 0 and 0.3
        // is kept as it is.
        val clampedPressedAlpha = when {
            pressedAlpha < 0 -> 0f
            pressedAlpha > 1 -> 1f
            else -> pressedAlpha
        }
        val drawable = generateDrawable(builder, clampedPressedAlpha, disabledColor)
        PUIViewHelper.setBackgroundKeepingPadding(this, drawable)

        // Both alpha flags are set false once the state-list background is in place, since that
        // background already supplies the pressed and disabled looks.
        setChangeAlphaWhenDisable(false)
        setChangeAlphaWhenPress(false)
    }


    /**
     * All three drawables come from the same builder, built in order with no reset between builds.
     * The disabled build therefore follows setPressedAlpha, with only its two colors changed.
     * StateListDrawable picks the first entry whose spec matches. The pressed entry comes before
     * the disabled one, so a view that is disabled and pressed at once shows the pressed entry.
     */
    private fun generateDrawable(builder: PUIRoundDrawable.Builder, pressedAlpha: Float, disabledColor: Int): Drawable {
        val background = StateListDrawable()
        val normalDrawable = builder.build()
        // A negative attribute requires that state to be off, so this entry matches views that are
        // enabled and not pressed.
        background.addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed), normalDrawable)

        builder.setPressedAlpha(pressedAlpha)
        val pressedStateDrawable = builder.build()
        background.addState(intArrayOf(android.R.attr.state_pressed), pressedStateDrawable)

        builder.setPrimaryColor(disabledColor)
        // The secondary color is set to 0 so the attribute value does not reach the disabled
        // build.
        builder.setSecondaryColor(0)
        val disableStateDrawable = builder.build()
        // This entry checks only that state_enabled is absent, so it is reached by disabled views
        // that are not pressed.
        background.addState(intArrayOf(-android.R.attr.state_enabled), disableStateDrawable)
        return background
    }

}
