/*
 * Builds a centered message dialog with an optional title, an optional message and up to two
 * buttons from values gathered in a Builder. The Builder only stores text and listeners. build
 * passes it to the private constructor, whose init looks up the views and shows each part only
 * when its text is set. Button clicks forward to the listener stored in the Builder.
 */
package com.sydato.goodselect.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import com.sydato.goodselect.R

class MessageDialog : BaseDialog {

    private lateinit var mTitleTv: TextView
    private lateinit var mMessageTv: TextView
    private lateinit var mPositiveBtn: TextView
    private lateinit var mNegativeBtn: TextView

    private constructor(context: Context) : super(context)

    private constructor(context: Context, style: Int, viewType: Int) : super(context, style, viewType)

    private constructor(context: Context, style: Int) : super(context, style)

    private constructor(builder: Builder) : super(builder.context, R.style.myDialogTheme2) {
        init(builder)
    }

    private fun init(builder: Builder) {
        mTitleTv = this.findViewById(R.id.tv_title)
        mMessageTv = this.findViewById(R.id.tv_message)
        mPositiveBtn = this.findViewById(R.id.tv_positive)
        mNegativeBtn = this.findViewById(R.id.tv_negative)

        // A null, empty or whitespace-only title leaves the view's visibility as the layout set
        // it; the message and both buttons follow the same rule.
        if (!builder.title.isNullOrBlank()) {
            mTitleTv.visibility = View.VISIBLE
            mTitleTv.text = builder.title
        }

        if (!builder.message.isNullOrBlank()) {
            mMessageTv.visibility = View.VISIBLE
            mMessageTv.text = builder.message
        }

        if (!builder.negativeText.isNullOrBlank()) {
            mNegativeBtn.text = builder.negativeText
            mNegativeBtn.visibility = View.VISIBLE
            // The listener is read from the builder at click time, so replacing
            // builder.negativeListener after build changes what this button calls. It receives
            // this dialog and 0 as which, the same value the positive button passes, and the
            // dialog is not dismissed here.
            mNegativeBtn.setOnClickListener {
                builder.negativeListener?.onClick(this, 0)
            }
        }

        if (!builder.positiveText.isNullOrBlank()) {
            mPositiveBtn.text = builder.positiveText
            mPositiveBtn.visibility = View.VISIBLE
            mPositiveBtn.setOnClickListener {
                builder.positiveListener?.onClick(this, 0)
            }
        }
    }

    override fun getContentView(viewType: Int): Int {
        return R.layout.dialog_common_message
    }

    override fun isBottomShow(): Boolean {
        return false
    }

    /**
     * Each setter overwrites the previous value and returns the builder for chaining; every build
     * call makes a new dialog from the current values.
     */
    class Builder(var context: Context) {

        var title: CharSequence? = null
        var message: CharSequence? = null
        var positiveText: CharSequence? = null
        var positiveListener: DialogInterface.OnClickListener? = null
        var negativeText: CharSequence? = null
        var negativeListener: DialogInterface.OnClickListener? = null

        fun title(text: CharSequence): Builder {
            title = text
            return this
        }

        fun message(text: CharSequence): Builder {
            message = text
            return this
        }

        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            negativeText = text
            negativeListener = listener
            return this
        }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            positiveText = text
            positiveListener = listener
            return this
        }

        fun build(): MessageDialog {
            return MessageDialog(this)
        }
    }

}
