/*
 * Job service that only logs when a job starts; returning false from both callbacks tells the
 * dispatcher the job is finished and should not be rescheduled.
 */
package com.prinevia.flier.services

import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService

import com.prinevia.flier.utils.LoggerHolder

class MyJobService : JobService() {

    private val tag = "MyJobService"


    override fun onStartJob(job: JobParameters): Boolean {
        LoggerHolder.logger.log("Performing long running task in scheduled job")
        return false
    }

    override fun onStopJob(job: JobParameters): Boolean {
        return false
    }
}
