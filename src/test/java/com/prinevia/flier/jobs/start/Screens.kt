package com.prinevia.flier.jobs.start

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.prinevia.flier.activities.tutorial.TutorialActivity
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.start.AppStart
import com.prinevia.flier.start.AppStart.Companion.settle
import com.prinevia.flier.utils.Prefs
import com.prinevia.stub.api.ApiStandIn
import com.prinevia.stub.api.User
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** How the start jobs' tests reach the app's screens: by the intents the app itself makes. */
internal object Screens {
    val app get() = RuntimeEnvironment.getApplication()

    /** A stand-in account whose key the app holds, past the tutorial. */
    fun loggedIn(name: String = "u${System.nanoTime()}"): User {
        val user = ApiStandIn.withState { it.addUser("$name@example.com", "x", name) }
        PrefsHolder.saveKeyAndSecret(user.key, user.secret)
        Prefs.preferences.edit().putBoolean("tutorial_done", true).commit()
        return user
    }

    fun <A : Activity> open(cls: Class<A>, intent: Intent, ms: Long = 1500): A =
        Robolectric.buildActivity(cls, intent).setup().get().also { settle(ms) }

    /** The activity that [from] started last, started with that intent. */
    fun next(from: Activity, ms: Long = 1500): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent, ms)
    }

    fun nextName(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

    /** The tutorial's select-login page, as the app opens it. */
    fun selectLogin(): TutorialActivity =
        open(TutorialActivity::class.java, TutorialActivity.createIntent(app, TutorialActivity.PageType.SELECT_LOGIN))

    fun fragment(activity: FragmentActivity, name: String): Fragment =
        activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == name }

    /** A fragment's or activity's own data binding. */
    fun binding(owner: Any): Any =
        generateSequence<Class<*>>(owner.javaClass) { it.superclass }
            .mapNotNull { runCatching { it.getDeclaredField("binding") }.getOrNull() }.first()
            .apply { isAccessible = true }.get(owner)

    /** A view field of a binding (or of a binding it includes: "a.b"). */
    fun view(binding: Any, name: String): View = name.split('.').fold(binding) { b, part ->
        generateSequence<Class<*>>(b.javaClass) { it.superclass }
            .mapNotNull { runCatching { it.getDeclaredField(part) }.getOrNull() }.first()
            .apply { isAccessible = true }.get(b)
    }.let { if (it is View) it else it.javaClass.getMethod("getRoot").invoke(it) as View }

    /** Settles until [done] holds (the machine may be slow), at most [ms] milliseconds. */
    fun until(ms: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) settle(100)
    }

    /** The page an asset-page screen has loaded into its web view ("" before it loads). */
    fun page(activity: Activity): String =
        activity.findViewById<android.webkit.WebView>(com.prinevia.flier.R.id.webview)
            ?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } ?: ""

    /** What the screen's asset page posts to window.AndroidNative.postMessage (its submit button). */
    fun postFromPage(activity: Activity, message: String, ms: Long = 2500) {
        val web = activity.findViewById<android.webkit.WebView>(com.prinevia.flier.R.id.webview)
        val bridge = shadowOf(web).getJavascriptInterface("AndroidNative")
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, message)
        settle(ms)
    }

    fun tap(binding: Any, name: String, ms: Long = 2500) {
        AppStart.tap(view(binding, name), ms)
    }
}
