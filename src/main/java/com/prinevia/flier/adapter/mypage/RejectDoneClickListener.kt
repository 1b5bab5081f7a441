/*
 * Click listener that does nothing, put on accept buttons after rejecting.
 */
package com.prinevia.flier.adapter.mypage

import android.view.View

object RejectDoneClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
