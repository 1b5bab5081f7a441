/*
 * Launch screen that shows its layout, starts MainActivity and finishes itself so it leaves the
 * back stack. When the push_notification extra is true, it parses the NotificationBody extra as a
 * JSON Card and forwards the flag and the card's url to MainActivity.
 */
package com.prinevia.flier.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.prinevia.flier.R
import com.prinevia.flier.home.Card
import com.prinevia.flier.utils.LoggerHolder
import com.google.gson.Gson
import com.google.gson.JsonParseException

class SplashActivity: Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Missing extras and a missing key both give false, so a normal launch skips the
        // notification branch.
        val isPushNotification = intent.extras?.getBoolean("push_notification", false) ?: false
        navigateToMain(isPushNotification)
        finish()
    }

    private fun navigateToMain(isPushNotification: Boolean) {
        LoggerHolder.logger.debug("enter, isPushNotification: $isPushNotification")
        val mainActivityIntent = Intent(this, MainActivity::class.java)
        if (isPushNotification) {
            val extras = intent.extras
            val messageBody = extras?.getString("NotificationBody", "")
            LoggerHolder.logger.debug("messageBody: $messageBody")
            // Malformed JSON yields a null card, so the url extra is put as null instead of the
            // launch crashing.
            val card: Card? = try { Gson().fromJson(messageBody, Card::class.java) } catch (e: JsonParseException) { null }
            mainActivityIntent.putExtra("push_notification", true)
            mainActivityIntent.putExtra("url", card?.url)
        }

        startActivity(mainActivityIntent)
    }
}
