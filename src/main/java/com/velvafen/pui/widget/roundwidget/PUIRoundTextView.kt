/*
 * Gives a text view a rounded background, with an optional border and gradient read from XML
 * attributes, and a separate look for the normal, pressed and disabled states. The @JvmOverloads
 * primary constructor produces one-, two- and three-argument forms, and the init block sends all
 * of them to init. init fills a PUIRoundDrawable.Builder, maps the orientation, clamps the pressed
 * alpha and passes everything to generateDrawable. generateDrawable builds three state entries
 * from that single builder. The disabled look uses a separate color when one is set; otherwise it
 * applies an alpha to the normal colors.
 */
package com.velvafen.pui.widget.roundwidget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import com.velvafen.pui.R
import com.velvafen.pui.alpha.PUIAlphaTextView
import com.velvafen.pui.utils.PUIViewHelper

open class PUIRoundTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PUIAlphaTextView(context, attrs, defStyleAttr) {

    /**
     * Runs after the PUIAlphaTextView constructor; context!! throws NullPointerException if the
     * Context is null.
     */
    init {
        init(context!!, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Looks up attributes in the XML set, then in the defStyleAttr theme style; defStyleRes 0
        // supplies no fallback style resource.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.PUIRoundTextView, defStyleAttr, 0)
        val builder = PUIRoundDrawable.Builder().apply {
            // A missing color attribute reads as 0, which is fully transparent.
            setPrimaryColor(typeArray.getColor(R.styleable.PUIRoundTextView_pui_primaryColor, 0))
            setSecondaryColor(typeArray.getColor(R.styleable.PUIRoundTextView_pui_secondaryColor, 0))
            setBorderColor(typeArray.getColor(R.styleable.PUIRoundTextView_pui_borderColor, 0))
            setBorderWidth(typeArray.getDimensionPixelSize(R.styleable.PUIRoundTextView_pui_borderWidth, 0))
        }
        val disabledColor = typeArray.getColor(R.styleable.PUIRoundTextView_pui_disableColor, 0)
        //兼容disable背景图无色彩处理的方案
        val disabledAlpha = typeArray.getFloat(R.styleable.PUIRoundTextView_pui_disableAlpha, 1.0f)
        // Both alphas default to 1.0. Only pressedAlpha is clamped below; disabledAlpha reaches
        // generateDrawable exactly as it was read.
        val pressedAlpha = typeArray.getFloat(R.styleable.PUIRoundTextView_pui_pressedAlpha, 1.0f)
        val gradientOrientation = typeArray.getInt(R.styleable.PUIRoundTextView_pui_gradientOrientation, 0)
        builder.apply {
            setRadius(typeArray.getDimensionPixelSize(R.styleable.PUIRoundTextView_pui_radius, 0))
            setRadiusTopLeft(typeArray.getDimensionPixelSize(R.styleable.PUIRoundTextView_pui_radiusTopLeft, 0))
            setRadiusTopRight(typeArray.getDimensionPixelSize(R.styleable.PUIRoundTextView_pui_radiusTopRight, 0))
            setRadiusBottomLeft(typeArray.getDimensionPixelSize(R.styleable.PUIRoundTextView_pui_radiusBottomLeft, 0))
            setRadiusBottomRight(typeArray.getDimensionPixelSize(R.styleable.PUIRoundTextView_pui_radiusBottomRight, 0))
            setRadiusAdjustBounds(typeArray.getBoolean(R.styleable.PUIRoundTextView_pui_isRadiusAdjustBounds, true))
        }
        // Every attribute is fetched before recycle, because the TypedArray must not be used
        // afterwards.
        typeArray.recycle()

        // 1 to 4 choose a direction. 0, the value when the attribute is unset, and any unknown
        // number become LEFT_RIGHT, matching 3.
        val orientation = when (gradientOrientation) {
            1 -> GradientDrawable.Orientation.TOP_BOTTOM
            2 -> GradientDrawable.Orientation.BOTTOM_TOP
            3 -> GradientDrawable.Orientation.LEFT_RIGHT
            4 -> GradientDrawable.Orientation.RIGHT_LEFT
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
        builder.setGradientOrientation(orientation)

        // Limits the alpha to 0..1. For example, 1.4 becomes 1, -0.1 becomes 0 and 0.5 stays as it
        // is.
        val clampedPressedAlpha = when {
            pressedAlpha < 0 -> 0f
            pressedAlpha > 1 -> 1f
            else -> pressedAlpha
        }
        val drawable = generateDrawable(builder, clampedPressedAlpha, disabledColor, disabledAlpha)
        PUIViewHelper.setBackgroundKeepingPadding(this, drawable)

        // Both flags are set false once the background is installed, since the pressed and
        // disabled looks live in the state-list entries.
        setChangeAlphaWhenDisable(false)
        setChangeAlphaWhenPress(false)
    }

    /**
     * Builds the normal, pressed and disabled entries in that order from one builder and changes
     * its settings between builds. StateListDrawable uses the first matching entry. The pressed
     * entry is added before the disabled one, so a view that is disabled and pressed at once shows
     * the pressed entry.
     */
    private fun generateDrawable(builder: PUIRoundDrawable.Builder, pressedAlpha: Float, disabledColor: Int, disabledAlpha: Float): Drawable {
        val background = StateListDrawable()
        val normalDrawable = builder.build()
        background.addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_pressed), normalDrawable)

        builder.setPressedAlpha(pressedAlpha)
        val pressedStateDrawable = builder.build()
        background.addState(intArrayOf(android.R.attr.state_pressed), pressedStateDrawable)

        // Resets the alpha from the pressed build to 1, so the disabled build does not start with
        // the pressed alpha set.
        builder.setPressedAlpha(1f)
        // A nonzero disabledColor selects the color path. 0, the value when the attribute is
        // unset, selects the alpha path. For example, with disabledColor unset and disabledAlpha
        // 0.5, the disabled entry is built with the attribute colors and setPressedAlpha(0.5).
        val disableStateDrawable = if (disabledColor != 0) {
            builder.apply {
                setPrimaryColor(disabledColor)
                setSecondaryColor(0)
            }.build()
        } else {
            // Uses setPressedAlpha to apply disabledAlpha while keeping the attribute colors.
            builder.apply { setPressedAlpha(disabledAlpha) }.build()
        }
        // This entry checks only that state_enabled is off, so it serves disabled views that are
        // not pressed.
        background.addState(intArrayOf(-android.R.attr.state_enabled), disableStateDrawable)
        return background
    }

}
