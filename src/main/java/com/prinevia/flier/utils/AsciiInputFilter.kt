package com.prinevia.flier.utils

import android.text.InputFilter
import android.text.Spanned

class AsciiInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? { // !~の間はすべて対象
        if (!source.toString().matches(Regex("^[!-/0-9:-@A-Z\\[-`a-z{-~¥]+$"))) {
            return ""
        }
        return source
    }
}

// The same filter, under the name the sign-up and profile forms use.
typealias SrpInputFilter = AsciiInputFilter
