/*
 * Closes the given dialog on any message, ignoring the message text.
 */
package com.prinevia.flier.activities.list

import com.prinevia.flier.widget.WebDialog

class MasterPieceDismissListener: WebDialog.Callback {
    override fun onMessage(dialog: WebDialog, message: String) {
        dialog.dismiss()
    }
}
