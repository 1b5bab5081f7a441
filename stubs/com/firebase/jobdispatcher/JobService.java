// Stand-in for firebase-jobdispatcher's JobService (com.firebase.jobdispatcher), which is not
// served here: a plain Service whose subclasses say how a job starts and stops; nothing schedules
// jobs here.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
