package com.prinevia.flier.listener

import com.prinevia.flier.models.author.AuthorShort

/**
 * Told which author tag was tapped.
 */
interface AuthorSelectListener {
    fun onAuthorClick(keyword: AuthorShort)
}
