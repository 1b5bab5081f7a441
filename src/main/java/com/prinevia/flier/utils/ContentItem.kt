/*
 * Closed set of item kinds for a content list, so a when over ContentItem can be exhaustive
 * without an else. DividerItem, SpacerItem and EmptyItem carry no data and are told apart only by
 * type.
 */
package com.prinevia.flier.utils

sealed class ContentItem {

    class TitleItem(val title: String): ContentItem()

    class SmallTitleBodyItem(val smallTitle: String,
                             private val enabled: Boolean,
                             private val lateBody: String): ContentItem()

    class BodyItem(val body: String, private val enabled: Boolean): ContentItem()

    class CopyrightItem(val copyright: String): ContentItem()

    class ImageCopyItem(val imageData: String, val copy: String): ContentItem()

    class DividerItem: ContentItem()

    class SpacerItem: ContentItem()
    class EmptyItem: ContentItem()
}
