/*
 * Each entry carries a string in type, for example readHistories for read.
 */
package com.prinevia.flier.home

enum class CollectionType(val type: String) {
    reading("readingHistories"),
    read("readHistories"),
    favorite("favorite"),
    bookmark("bookmark")
}
