/*
 * Maps each intro menu type to the values its card shows. back_color holds a color already
 * resolved through the context, back_image holds a drawable resource id left unresolved, and title
 * and body hold resolved strings.
 */
package com.prinevia.flier.top.menu

import android.content.Context
import com.prinevia.flier.R
import com.prinevia.flier.models.top.TopIntroMenu

object TopIntroMenuParams {

    /**
     * The when is an expression over the enum, so a new TopIntroMenu.Type fails to compile until
     * it gets a branch here. For example, HOW_TO_USE yields color_blue, top_menu2_icon and the
     * menu2 title and content strings.
     */
    fun buildMenuParams(context: Context, menuType: TopIntroMenu.Type): Map<String, Any> =
        when (menuType) {
            TopIntroMenu.Type.SERVICE_FEATURE -> mapOf(
                "back_color" to context.getColor(R.color.color_menu1),
                "back_image" to R.drawable.top_menu1_icon,
                "title" to context.getString(R.string.top_content_menu1_title),
                "body" to context.getString(R.string.top_content_menu1_content)
            )
            TopIntroMenu.Type.HOW_TO_USE -> mapOf(
                "back_color" to context.getColor(R.color.color_blue),
                "back_image" to R.drawable.top_menu2_icon,
                "title" to context.getString(R.string.top_content_menu2_title),
                "body" to context.getString(R.string.top_content_menu2_content)
            )
            TopIntroMenu.Type.GO_TO_UPGRADE -> mapOf(
                "back_color" to context.getColor(R.color.new_accent_orange),
                "back_image" to R.drawable.top_menu3_icon,
                "title" to context.getString(R.string.top_content_menu3_title),
                "body" to context.getString(R.string.top_content_menu3_content)
            )
        }
}
