// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterSession (Twitter Kit is not served here).
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;
    private final String userName;

    /**
     * No auth token here, unlike Twitter Kit's session.
     */
    public TwitterSession(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "TwitterSession(userId=" + userId + ", userName=" + userName + ")";
    }
}
