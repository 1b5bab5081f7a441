// Stand-in for Firebase Instance ID (com.google.firebase.iid): no Play services and no push
// registration here, so asking for the instance id fails as it does on a device without them.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Task.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    /** No token without push registration. */
    public String getToken() {
        return null;
    }
}
