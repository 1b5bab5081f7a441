/*
 * Sends analytics events to AppsFlyer from fragments and activities, each time building a
 * parameter map of content type and content id. The Fragment overloads first pass the map to the
 * private recordEvent hook and then to AppsFlyer. The FragmentActivity overload logs only to
 * AppsFlyer, with a fixed content-type entry. Screen views go to FirebaseAnalyticsHelper instead.
 */
package com.prinevia.flier.extensions

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.models.ReturnUserConnect
import com.prinevia.flier.models.trackevent.FirebaseAnalyticsScreenViewEvent
import com.prinevia.flier.models.trackevent.LoginEventValue
import com.prinevia.flier.models.trackevent.isViaSocial
import com.prinevia.flier.utils.FirebaseAnalyticsHelper
import com.prinevia.flier.utils.Logger

fun Fragment.sendLogEvent(eventValue: LoginEventValue) {

    Logger.debug("eventValue: $eventValue")

    // Logins through a social provider stop here, so neither recordEvent nor AppsFlyer sees them.
    if (eventValue.usage == "login" && eventValue.isViaSocial()) {
        Logger.debug("via social login, return")
        return
    }

    // Only the register usage gets renamed; every other usage becomes the event name unchanged.
    val eventName = if (eventValue.usage == ReturnUserConnect.Usage.REGISTER.type) {
        "registed"
    } else {
        eventValue.usage
    }

    // viaType is added only when non-null, but userId is always put, so CONTENT_ID is present in
    // every map.
    val hashMap: HashMap<String, Any?> = hashMapOf<String, Any?>().apply {
        eventValue.viaType?.let { put(AFInAppEventParameterName.CONTENT_TYPE, it) }
        put(AFInAppEventParameterName.CONTENT_ID, eventValue.userId)
    }

    Logger.debug("usage: $eventName, hashMap: $hashMap")

    // The fragment must be attached, because the AppsFlyer call below uses requireContext, which
    // throws otherwise.
    recordEvent(eventName, hashMap)

    // Apps-flyer
    AppsFlyerLib.getInstance().logEvent(requireContext(), eventName, hashMap)
}

/**
 * Here both values are optional, so a null one leaves its key out of the map entirely.
 */
fun Fragment.sendLogEvent(eventName: String, contentType: String?, contentId: String?) {
    val hashMap: HashMap<String, Any?> = hashMapOf<String, Any?>().apply {
        contentType?.let { put(AFInAppEventParameterName.CONTENT_TYPE, it) }
        contentId?.let { put(AFInAppEventParameterName.CONTENT_ID, it) }
    }

    Logger.debug("eventName: $eventName, hashMap: $hashMap")

    recordEvent(eventName, hashMap)

    // Apps-flyer
    AppsFlyerLib.getInstance().logEvent(requireContext(), eventName, hashMap)
}


fun FragmentActivity.sendLogEvent(eventName: String) {
    val hashMap: HashMap<String, Any?> = hashMapOf<String, Any?>().apply {

        put(AFInAppEventParameterName.CONTENT_TYPE,"")

    }

    Logger.debug("eventName: $eventName, hashMap: $hashMap")

    // Apps-flyer
    AppsFlyerLib.getInstance().logEvent(this, eventName, hashMap)
}

private fun Fragment.recordEvent(eventName: String, params: HashMap<String, Any?>) {
    // Intentionally empty.
}


// For activity.
fun Activity.sendScreenViewEvent(event: FirebaseAnalyticsScreenViewEvent) {
    FirebaseAnalyticsHelper.logScreenView(this, event)
}
