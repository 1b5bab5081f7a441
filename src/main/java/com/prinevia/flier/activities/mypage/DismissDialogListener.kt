/*
 * Closes the WebDialog on any message, ignoring its text.
 */
package com.prinevia.flier.activities.mypage

import com.prinevia.flier.widget.WebDialog

class DismissDialogListener: WebDialog.Callback{
    override fun onMessage(dialog: WebDialog, message: String) {
        dialog.dismiss()
    }
}
