// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib), an attribution service not served
// here. Only the members the app calls: logEvent keeps each event in memory, as an SDK would queue
// it before sending; nothing leaves the device.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final List<Map<String, Object>> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", eventName);
        if (eventValues != null) {
            event.putAll(eventValues);
        }
        loggedEvents.add(event);
    }
}
