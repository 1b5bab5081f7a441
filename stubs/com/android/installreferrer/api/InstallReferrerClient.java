// Stand-in for the Play Install Referrer library (com.android.installreferrer): there is no Play
// store here, so a connection finishes at once with SERVICE_UNAVAILABLE and there is no referrer;
// only a test's own setReferrerForTest call makes the store answer OK with a referrer.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;

        private InstallReferrerResponse() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    private static String testReferrer;

    /** For tests only: the referrer the store gives from now on (null: no store, as by default). */
    public static synchronized void setReferrerForTest(String referrer) {
        testReferrer = referrer;
    }

    private static synchronized String referrer() {
        return testReferrer;
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(referrer() == null
                ? InstallReferrerResponse.SERVICE_UNAVAILABLE : InstallReferrerResponse.OK);
    }

    public void endConnection() {
    }

    public boolean isReady() {
        return false;
    }

    public ReferrerDetails getInstallReferrer() {
        String referrer = referrer();
        return new ReferrerDetails(referrer == null ? "" : referrer);
    }
}
