/*
 * Receives drawer menu selections and requests to open the subscription screen.
 */
package com.prinevia.flier.menu

interface NavigationCallbacks {
    fun onMenuSelected(type: MenuType)
    fun openSubscription()
}
