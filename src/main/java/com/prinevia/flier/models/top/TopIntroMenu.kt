/*
 * Builds the ordered intro menu entries for the top page from the course id, the upgrade
 * restriction flag and whether the user is in facility mode.
 */
package com.prinevia.flier.models.top

class TopIntroMenu(val type: Type): TopPagedModel {

    enum class Type {
        SERVICE_FEATURE,
        HOW_TO_USE,
        GO_TO_UPGRADE,
    }

    companion object {
        fun buildMenuList(courseId: Int,
                          restrictUpgrade: Int,
                          isCurrentlyFacility: Boolean): List<TopIntroMenu> {
            val menuList = mutableListOf<TopIntroMenu>()

            menuList.add(TopIntroMenu(Type.SERVICE_FEATURE))

            // SERVICE_FEATURE always comes first, and in facility mode it is the only entry.
            if (!isCurrentlyFacility) {
                menuList.add(TopIntroMenu(Type.HOW_TO_USE))
                // Example: courseId 1 with restrictUpgrade 0 adds the upgrade entry, giving three
                // entries.
                if(courseId != 3 && restrictUpgrade != 1) menuList.add(TopIntroMenu(Type.GO_TO_UPGRADE))
            }

            return menuList
        }
    }
}
