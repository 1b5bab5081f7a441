/*
 * Holds a profile category as an id and a name, created through a small builder DSL.
 */
package com.prinevia.flier.models.profile

data class Category(
    val id: Int,
    val name: String
) {
    class Builder {
        var id: Int = 0
        var name: String = ""

        /**
         * Runs init with this builder as receiver, so any field init leaves unset keeps its
         * default.
         */
        fun build(init: Builder.() -> Unit): Category {
            this.init()
            return Category(id, name)
        }
    }
}
