/*
 * Click listener that ignores every click, used to disable submit buttons.
 */
package com.prinevia.flier.activities.account

import android.view.View

internal object NoOpClickListener:View.OnClickListener {
    override fun onClick(view: View?) {

    }
}
