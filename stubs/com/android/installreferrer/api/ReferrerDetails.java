// Stand-in for the Play Install Referrer library (com.android.installreferrer): the details of an
// install; here there is no Play store, so the referrer is always empty.
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;

    public ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
