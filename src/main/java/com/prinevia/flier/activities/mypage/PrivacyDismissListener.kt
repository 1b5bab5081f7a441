/*
 * Dialog callback that only dismisses the dialog, ignoring the message.
 */
package com.prinevia.flier.activities.mypage

import com.prinevia.flier.widget.WebDialog

class PrivacyDismissListener : WebDialog.Callback
{
	override fun onMessage(dialog : WebDialog, message : String)
	{
		dialog.dismiss()
	}
}
