/*
 * A dialog action listener that dismisses its PUI dialog, whichever action index was clicked.
 */
package com.sydato.goodselect.ui.activity.refund

import com.velvafen.pui.widget.dialog.PUIDialog
import com.velvafen.pui.widget.dialog.PUIDialogAction

class DismissDialogListener internal constructor() : PUIDialogAction.ActionListener {

    override fun onClick(dialog: PUIDialog, index: Int) {
        dialog.dismiss()
    }
}
