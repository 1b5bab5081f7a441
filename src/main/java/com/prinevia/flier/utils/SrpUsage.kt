/*
 * Decides from stored preferences and business-group inputs whether SRP applies, and which of five
 * user types the current user falls into. Both methods read the "atExternalFacilities" flag fresh
 * on each call, defaulting to false, and then check PrefsHolder.isEnabled(). Each method logs its
 * inputs and result through LoggerHolder.
 */
package com.prinevia.flier.utils

import com.prinevia.flier.credentials.PrefsHolder

class SrpUsage {
    companion object {
        /**
         * Returns true only when the user is not at an external facility, PrefsHolder is enabled,
         * isUseSrp is set, and either there is no business group or the group's SRP state is open
         * or closed. For example, isUseSrp true with a closed group yields true, while the off
         * state or any unrecognized value yields false.
         */
        fun shouldUseSrp(isUseSrp: Boolean, bizGroupID: Int, bizGroupSrpActive: Int) : Boolean {
            val atExternalFacilities: Boolean = AppPrefs.getPreferences().getBoolean(
                "atExternalFacilities", false)
            var isCheckUseSrp = false
            if (!atExternalFacilities) {
                if (PrefsHolder.isEnabled()) {
                    if (isUseSrp) {
                        if (bizGroupID == AppPrefs.BizGroup.NO_BIZ_GROUP.id ||
                            bizGroupSrpActive == AppPrefs.BizGroupUseSrp.BIZ_GROUP_USE_SRP_OPEN.type ||
                            bizGroupSrpActive == AppPrefs.BizGroupUseSrp.BIZ_GROUP_USE_SRP_CLOSE.type) {
                            isCheckUseSrp = true
                        } else if (bizGroupSrpActive == AppPrefs.BizGroupUseSrp.BIZ_GROUP_USE_SRP_OFF.type) {
                            isCheckUseSrp = false
                        }
                    }
                }
            }

            LoggerHolder.getLogger().log(
                "checkUseSrp = $isCheckUseSrp (isExternalFacilities:$atExternalFacilities, isUseSrp:$isUseSrp, " +
                    "bizGroupID:$bizGroupID, bizGroupSrpActive:$bizGroupSrpActive)")

            return isCheckUseSrp
        }

        // 1: at external facility, 2: no business group, 3: SRP off, 4: SRP open, 5: SRP closed
        fun getUserType(isUseSrp: Boolean, bizGroupID: Int, bizGroupSrpActive: Int) : Int {
            val atExternalFacilities: Boolean = AppPrefs.getPreferences().getBoolean(
                "atExternalFacilities", false)
            // The result stays 0 when the user is not at an external facility and PrefsHolder is
            // disabled. Because the external check comes first, it returns 1 even when PrefsHolder
            // is disabled.
            var checkUserType = 0
            if (atExternalFacilities) {
                checkUserType = 1
            } else if (PrefsHolder.isEnabled()) {
                if (bizGroupID == AppPrefs.BizGroup.NO_BIZ_GROUP.id) {
                    checkUserType = 2
                } else {
                    // 3 is the default inside a business group, so an unrecognized SRP state is
                    // treated like the off state.
                    checkUserType = 3

                    if (bizGroupSrpActive == AppPrefs.BizGroupUseSrp.BIZ_GROUP_USE_SRP_OPEN.type) {
                        checkUserType = 4
                    } else if (bizGroupSrpActive == AppPrefs.BizGroupUseSrp.BIZ_GROUP_USE_SRP_CLOSE.type) {
                        checkUserType = 5
                    } else if (bizGroupSrpActive == AppPrefs.BizGroupUseSrp.BIZ_GROUP_USE_SRP_OFF.type) {
                        checkUserType = 3
                    }
                }
            }

            LoggerHolder.getLogger().log(
                "checkUserType = $checkUserType (isExternalFacilities:$atExternalFacilities, isUseSrp:$isUseSrp, " +
                    "bizGroupID:$bizGroupID, bizGroupSrpActive:$bizGroupSrpActive)")

            return checkUserType
        }
    }
}
