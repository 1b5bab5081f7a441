// Stand-in for firebase-jobdispatcher's JobParameters (com.firebase.jobdispatcher), which is not
// served here.
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
