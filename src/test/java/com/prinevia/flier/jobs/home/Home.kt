package com.prinevia.flier.jobs.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.start.AppStart
import com.prinevia.flier.utils.Prefs
import com.prinevia.stub.api.ApiStandIn
import com.prinevia.stub.api.User
import org.robolectric.Robolectric

/** The home tag's shared steps: a logged-in user of the stand-in, and a screen started by its intent. */
object Home {
    fun login(email: String): User {
        val user = ApiStandIn.withState { it.addUser(email, "password123", email.substringBefore('@')) }
        PrefsHolder.saveKeyAndSecret(user.key, user.secret)
        Prefs.preferences.edit().putBoolean("tutorial_done", true).commit()
        return user
    }

    /** Lets the app's background work answer until root shows every wanted text (at most ms), and gives its texts. */
    fun textsShowing(root: View, wanted: List<String>, ms: Long = 10000): List<String> {
        val end = System.currentTimeMillis() + ms
        while (true) {
            AppStart.settle(300)
            val texts = AppStart.texts(root)
            if (System.currentTimeMillis() > end || wanted.all { w -> texts.any { it.contains(w) } }) return texts
        }
    }

    /** The shown text view under root whose text contains text, if any. */
    fun textView(root: View, text: String): TextView? =
        if (root is TextView && root.isShown && root.text.contains(text)) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textView(g.getChildAt(it), text) } }

    /** The list row (a RecyclerView's child) that shows text: what a user taps. */
    fun row(root: View, text: String): View =
        generateSequence(textView(root, text) as View?) { it.parent as? View }.first { it.parent is RecyclerView }

    /** Starts the activity that intent names, lets the stand-in answer, and gives its visible texts. */
    fun open(intent: Intent, vararg wanted: String): Pair<Activity, List<String>> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        return activity to textsShowing(activity.window.decorView, wanted.toList())
    }
}
