/*
 * Click listener that does nothing, put on reject buttons after accepting.
 */
package com.prinevia.flier.adapter.mypage

import android.view.View

object AcceptDoneClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
