// Stand-in for Twitter Kit's com.twitter.sdk.android.core.models.User (Twitter Kit is not served here):
// only the profile fields the app reads.
package com.twitter.sdk.android.core.models;

public class User {
    public final long id;
    public final String name;
    public final String screenName;
    public final String email;
    public final String description;
    public final String profileImageUrlHttps;
    public final String profileBannerUrl;
    public final String lang;

    public User(long id, String name, String screenName, String email, String description,
                String profileImageUrlHttps, String profileBannerUrl, String lang) {
        this.id = id;
        this.name = name;
        this.screenName = screenName;
        this.email = email;
        this.description = description;
        this.profileImageUrlHttps = profileImageUrlHttps;
        this.profileBannerUrl = profileBannerUrl;
        this.lang = lang;
    }
}
