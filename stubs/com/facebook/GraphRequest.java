// Stand-in for the Facebook SDK's com.facebook.GraphRequest (the Facebook SDK is not used here).
// There is no Graph API to ask: a "me" request answers the profile that a test registered for the
// signed-in token (see LoginManager.signInNextForTest), with the requested fields only, or null.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GraphRequest {
    private static final Map<String, JSONObject> profiles = new HashMap<>();
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject obj, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    static synchronized void registerProfile(AccessToken accessToken, JSONObject profile) {
        profiles.put(accessToken.getToken(), profile);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers at once on the calling thread; the SDK sends the request in the background and
     * returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        JSONObject result = null;
        JSONObject profile;
        synchronized (GraphRequest.class) {
            profile = accessToken == null ? null : profiles.get(accessToken.getToken());
        }
        if (profile != null) {
            String fields = parameters.getString("fields");
            result = new JSONObject();
            Iterator<String> keys = profile.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // With no fields set, every profile key is kept, where the Graph API gives only
                // its default fields.
                if (fields == null || ("," + fields + ",").contains("," + key + ",")) {
                    try {
                        result.put(key, profile.get(key));
                    } catch (org.json.JSONException ignored) {
                    }
                }
            }
        }
        if (callback != null) {
            callback.onCompleted(result, new GraphResponse(result));
        }
    }
}
