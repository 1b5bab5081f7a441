/*
 * Web dialog callback that dismisses the dialog on any message, whatever its content.
 */
package com.prinevia.flier.activities

import com.prinevia.flier.widget.WebDialog

internal class DismissCallback : WebDialog.Callback {
    override fun onMessage(dialog: WebDialog, message: String) {
        dialog.dismiss()
    }
}
