/*
 * A dialog using the FullScreeDialogTheme style whose progress_layout plays the loading drawable
 * as an animated GIF, loaded through Glide.
 */
package com.prinevia.flier.widget

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prinevia.flier.R
import com.prinevia.flier.utils.LoggerHolder

public class ProgressDialog: Dialog {
    constructor(context: Context): super(context, R.style.FullScreeDialogTheme) {
        setContentView(getLayoutId())
        val logger = LoggerHolder.logger
        logger.log("")
        // The ImageView exists only after setContentView above. noTransformation stops Glide from
        // cropping or resizing the GIF to the view.
        Glide.with(context).asGif().load(R.drawable.loading).apply(RequestOptions.noTransformation()).into(findViewById<ImageView>(R.id.ivLoading))
    }

    private fun getLayoutId(): Int {
        return R.layout.progress_layout
    }
}
