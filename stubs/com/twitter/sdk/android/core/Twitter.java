// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Twitter (Twitter Kit is not served here):
// it only keeps the configuration; there is no Twitter service to talk to.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static synchronized void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    static synchronized TwitterConfig getConfig() {
        if (config == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return config;
    }
}
