package com.prinevia.flier.widget.summary.blocks

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prinevia.flier.R

/**
 * The block that offers the upgrade from the free plan (btnFreeUpgrade).
 */
class FreeUpgradeView(context: Context?) : LinearLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.summary_block_free_upgrade, this, true)
    }
}
