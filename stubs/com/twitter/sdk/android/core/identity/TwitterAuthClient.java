// Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter Kit is not
// served here). There is no Twitter app or web sign-in to open, so authorize answers as for a user who
// does not sign in: the request is cancelled (failure). Only a test may make the next sign-in succeed,
// through signInNextForTest.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static TwitterSession nextTestSession;

    public TwitterAuthClient() {
        TwitterCore.getInstance();
    }

    /** For tests only: the next authorize call signs in with this session. */
    public static synchronized void signInNextForTest(TwitterSession session) {
        nextTestSession = session;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) throw new IllegalArgumentException("Activity must not be null.");
        if (callback == null) throw new IllegalArgumentException("Callback must not be null.");
        TwitterSession session;
        synchronized (TwitterAuthClient.class) {
            session = nextTestSession;
            nextTestSession = null;
        }
        if (session != null) {
            TwitterCore.setActiveSessionForAuth(session);
            callback.success(new Result<>(session, null));
        } else {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
        }
    }

    /** Nothing is ever left pending: authorize answers at once. */
    public void cancelAuthorize() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No sign-in screen was opened, so there is no result to read.
    }
}
