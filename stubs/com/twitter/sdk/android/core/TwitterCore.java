// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterCore (Twitter Kit is not served here).
// It holds the active session, which only a successful sign-in (TwitterAuthClient) sets.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;
    private TwitterSession activeSession;

    public static synchronized TwitterCore getInstance() {
        Twitter.getConfig();
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public synchronized TwitterSession getActiveSession() {
        return activeSession;
    }

    synchronized void setActiveSession(TwitterSession session) {
        activeSession = session;
    }

    public TwitterApiClient getApiClient() {
        return new TwitterApiClient(getActiveSession());
    }

    public static void setActiveSessionForAuth(TwitterSession session) {
        getInstance().setActiveSession(session);
    }
}
