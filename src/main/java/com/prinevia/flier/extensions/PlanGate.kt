package com.prinevia.flier.extensions

import com.prinevia.flier.utils.Prefs

interface PlanGate {

    /**
     * The GOLD plan grants access whatever isPremium is, and either condition alone is enough.
     */
    fun hasPremiumAccess(plan : Int,isPremium : Boolean): Boolean {
        return plan == Prefs.Plan.GOLD.plan || isPremium
    }
}
