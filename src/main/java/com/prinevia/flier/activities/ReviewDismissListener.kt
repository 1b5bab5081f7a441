/*
 * Dismisses whatever dialog the shared reference holds at click time, so it closes a dialog
 * assigned after this listener was built.
 */
package com.prinevia.flier.activities

import android.app.Dialog
import android.view.View

import kotlin.jvm.internal.Ref

internal class ReviewDismissListener(private val dialogRef: Ref.ObjectRef<Dialog>) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialogRef.element.dismiss()
    }
}
