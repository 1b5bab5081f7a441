/*
 * Closes a WebDialog whenever it reports a message, whatever the text.
 */
package com.prinevia.flier.activities.list

import com.prinevia.flier.widget.WebDialog

class DismissDialogListener : WebDialog.Callback {
    override fun onMessage(
            dialog: WebDialog,
            message: String
    ) {
        dialog.dismiss()
    }
}
