/*
 * Dismisses the WebDialog on any message, closing the comment failure popup.
 */
package com.prinevia.flier.activities.comment

import com.prinevia.flier.widget.WebDialog

internal open class ErrorDismissListener : WebDialog.Callback {
    override fun onMessage(dialog: WebDialog, message: String) {
        dialog.dismiss()
    }
}
