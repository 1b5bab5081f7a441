// Part of the Facebook SDK stand-in (not an SDK class): lets the stand-in LoginManager register the
// profile that the stand-in GraphRequest answers for a test sign-in.
package com.facebook;

public final class GraphRequestAccess {
    private GraphRequestAccess() {
    }

    public static void registerProfile(AccessToken accessToken, org.json.JSONObject profile) {
        GraphRequest.registerProfile(accessToken, profile);
    }
}
