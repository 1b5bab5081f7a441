package com.prinevia.flier.listeners

import com.prinevia.flier.models.author.AuthorShort

/**
 * Told which author the user tapped in an author list.
 */
interface AuthorSelectListener {
    fun onAuthorSelected(author: AuthorShort)
}
