/*
 * Closes a WebDialog whenever that dialog delivers any message to it.
 */
package com.prinevia.flier.activities.feature

import com.prinevia.flier.widget.WebDialog

class DialogDismissListener : WebDialog.Callback {

    override fun onMessage(dialog: WebDialog, message: String) {
        dialog.dismiss()
    }
}
