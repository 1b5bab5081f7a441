/*
 * Sets TextView text from a string resource, as underlined HTML, or as a shortened date label.
 */
@file:JvmName("TextViewKt")

package com.prinevia.flier.extensions

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.text.HtmlCompat

fun TextView.setTextFromResId(id: Int){
    text = this.context.getString(id)
}

fun TextView.textWithUnderline(content: String?){
    content?.let {
        // The content is inserted into the markup as is, so any HTML in it is interpreted too.
        text = HtmlCompat.fromHtml("<u>$it</u>",HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}


@SuppressLint("SetTextI18n")
fun TextView.trimDate(date : String?){
    date?.let {
        // Keeps the text before the first space, so "x y" becomes "x UPDATE". With no space, the
        // whole string is kept.
        text = "${date.split(" ")[0]} UPDATE"
    }
}
