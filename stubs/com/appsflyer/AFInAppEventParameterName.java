// Stand-in for the AppsFlyer SDK's event parameter names (com.appsflyer), which is not served here.
package com.appsflyer;

public final class AFInAppEventParameterName {
    public static final String CONTENT_ID = "af_content_id";
    public static final String CONTENT_TYPE = "af_content_type";

    private AFInAppEventParameterName() {
    }
}
