// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (the Facebook SDK is not used here).
// There is no Facebook app or login page to open, so a log-in answers as for a user who does not
// sign in: the registered callback gets onCancel. Only a test may make the next log-in succeed,
// through signInNextForTest.
package com.facebook.login;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequestAccess;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    private static LoginManager instance;
    private static JSONObject nextTestProfile;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** For tests only: the next log-in succeeds as this user (id and email as the Graph API gives them). */
    public static synchronized void signInNextForTest(String userId, String email) {
        try {
            nextTestProfile = new JSONObject().put("id", userId).put("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        JSONObject profile;
        synchronized (LoginManager.class) {
            profile = nextTestProfile;
            nextTestProfile = null;
        }
        FacebookCallback<LoginResult> cb = callback;
        if (cb == null) return;
        if (profile == null) {
            cb.onCancel();
            return;
        }
        AccessToken token = new AccessToken("test-token-" + profile.optString("id"), "", profile.optString("id"));
        AccessToken.setCurrentAccessToken(token);
        GraphRequestAccess.registerProfile(token, profile);
        cb.onSuccess(new LoginResult(token, new HashSet<>(permissions)));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
