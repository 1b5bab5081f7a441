package com.prinevia.flier.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.activities.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): the app under Robolectric as Android starts it, against the API
 * stand-in on this machine. Not part of `mvn test`; run with `mvn -B test -Dtest=AppStart`.
 * Prints the visible texts of the screen each start reaches and writes its screenshot to target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart : AgainstStandIn() {
    companion object {
        /** Runs the main looper while the app's background work answers, for about ms milliseconds. */
        fun settle(ms: Long = 2000) {
            val end = System.currentTimeMillis() + ms
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }

        /** The launcher's intent through SplashActivity to the activity that the start shows. */
        fun launch(): Activity {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
            var shown: Activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            settle()
            while (true) {
                val next = shadowOf(shown).nextStartedActivity ?: break
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<Activity>
                shown = Robolectric.buildActivity(cls, next).setup().get()
                settle()
            }
            return shown
        }

        /**
         * Taps view as a user could: it must be shown, have a size and, once scrolled to as a user
         * scrolls, lie on the screen; a control that a layout hides or leaves 0 px fails here.
         */
        fun tap(view: View, ms: Long = 2000) {
            val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
            if (!view.getGlobalVisibleRect(Rect())) { view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true); settle(200) }
            check(view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect())) {
                "$name can't be tapped: shown=${view.isShown} size=${view.width}x${view.height} on screen=${view.getGlobalVisibleRect(Rect())}"
            }
            view.performClick()
            settle(ms)
        }

        /** Draws view's window once, as a screen's frame does: Robolectric draws no frames, and a pager's page change runs in them. */
        fun drawFrame(view: View) = view.rootView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))

        fun <T : View> find(view: View, type: Class<T>): T? {
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
            return null
        }

        /** Texts of the shown views; onScreen: only those laid out with a size inside the window. */
        fun texts(view: View, out: MutableList<String> = mutableListOf(), onScreen: Boolean = false): List<String> {
            if (!view.isShown) return out
            if (view is TextView && view.text.isNotBlank() && (!onScreen || view.getGlobalVisibleRect(Rect()))) out += view.text.toString().replace('\n', ' ')
            if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out, onScreen)
            return out
        }
    }

    private fun show(name: String, activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name: ${activity.javaClass.simpleName}")
        texts(root, onScreen = true).forEach { println("   $it") }
        println("   screenshot: $file")
    }

    /** A field of the app's own binding, as its screen holds it. */
    private fun binding(owner: Any): Any =
        owner.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(owner)

    private fun view(binding: Any, name: String): View =
        generateSequence<Class<*>>(binding.javaClass) { it.superclass }
            .mapNotNull { runCatching { it.getDeclaredField(name) }.getOrNull() }.first()
            .apply { isAccessible = true }.get(binding) as View

    @Test
    fun start() {
        val loggedOut = launch()
        show("logged-out", loggedOut)

        // Register an account through the app's own screen: the tutorial's last page, "register by email".
        val tutorial = loggedOut as FragmentActivity
        val pager = find(tutorial.window.decorView, ViewPager::class.java)!!
        pager.setCurrentItem(pager.adapter!!.count - 1, false)
        settle()
        val selectLogin = tutorial.supportFragmentManager.fragments.first { it.javaClass.simpleName == "SelectLoginFragment" }
        tap(view(binding(selectLogin), "secondText"))
        val intent = shadowOf(tutorial).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val register = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get() as FragmentActivity
        val form = binding(register.supportFragmentManager.fragments.first())
        (view(form, "etMailAddress") as TextView).text = "start-${System.currentTimeMillis()}@example.com"
        (view(form, "etPassword") as TextView).text = "password123"
        tap(view(form, "titleText"), 4000)

        show("logged-in", launch())
    }
}
