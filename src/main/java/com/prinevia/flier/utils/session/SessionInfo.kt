/*
 * Mutable holder for session fields, all nullable and null until set; extras carries any further
 * JSON data.
 */
package com.prinevia.flier.utils.session

import org.json.JSONObject

class SessionInfo {
    var sessionId: String? = null
    var title: String? = null
    var message: String? = null
    var imageUrl: String? = null
    var buttonLabel: String? = null
    var buttonUrl: String? = null
    var category: String? = null
    var actionType: String? = null
    var extras: JSONObject? = null
}
