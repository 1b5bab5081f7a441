package com.prinevia.flier.menu

/**
 * children is null for an item without sub-items. expanded is the only mutable field.
 */
class MenuItem(val type: MenuType,
               val menuId: Int? = null,
               val children: ArrayList<MenuItem>? = null,
               var expanded: Boolean = false)

// The drawer code names the same item NavigationMenuItem.
typealias NavigationMenuItem = MenuItem
