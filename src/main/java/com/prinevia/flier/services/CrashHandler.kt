/*
 * Catches any uncaught exception, schedules a one-shot alarm that relaunches BaseActivity with a
 * "crash" extra in a fresh task, then finishes the given activity and ends the process.
 */
package com.prinevia.flier.services

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.prinevia.flier.base.BaseActivity

class CrashHandler(private val activity: Activity) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        val intent = Intent(activity, BaseActivity::class.java)
        intent.putExtra("crash", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // With request code 0 and FLAG_ONE_SHOT, the alarm can fire this relaunch intent only
        // once.
        val pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        val mgr = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        //Following code will restart your application after 100 millisecond
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)
        activity.finish()
        // Exiting with status 2 stops the process right away, so the alarm set above is what
        // brings the app back about 100 ms later.
        System.exit(2)

    }
}
