/*
 * Mixin granting premium access to GOLD-plan users or anyone flagged premium.
 */
package com.prinevia.flier.extensions

import com.prinevia.flier.utils.AppPrefs

interface PlanGate {

    fun hasPremiumAccess(plan : Int,isPremium : Boolean): Boolean {
        return plan == AppPrefs.Plan.GOLD.plan || isPremium
    }
}
