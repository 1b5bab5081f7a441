/*
 * Builds the app's modal dialogs from layout resources and wires caller-supplied click listeners
 * to views looked up by id. Every create method returns a dialog that is not yet shown and that
 * the back key and outside taps cannot cancel, so the caller must show it and its listeners must
 * dismiss it. showNotificationConfirm instead shows its own dialog, but only after Glide hands the
 * background drawable to ConfirmBackgroundTarget, which records the confirmation in AppPrefs when
 * the button is pressed.
 */
package com.prinevia.flier.utils

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.prinevia.flier.R
import com.prinevia.flier.widget.BoldText

class DialogUtils {



    companion object Dialogs {
        /**
         * Nothing here shows the dialog: showing it, the button listener and the non-cancelable
         * flags all wait for onResourceReady, so a background that never loads means the dialog
         * never appears.
         */
        fun showNotificationConfirm(context: Context) {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.notification_confirm_layout)

            val dialogTarget: CustomTarget<Drawable> = ConfirmBackgroundTarget(dialog)
            Glide.with(context)
                .load(R.drawable.notification_confirm_background)
                .into(dialogTarget)
        }

        private class ConfirmBackgroundTarget(val dialog: Dialog) : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // The layout must contain notification_layout and confirm_btn; a missing id
                // returns null and the call on it throws.
                val background = dialog.findViewById<LinearLayout>(R.id.notification_layout)
                background.setBackground(resource)

                dialog.findViewById<View>(R.id.confirm_btn).setOnClickListener {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so a read of "confirm_notification" right after this already
                    // sees true.
                    val editor: SharedPreferences.Editor = AppPrefs.getPreferences().edit()
                    editor.putBoolean("confirm_notification", true)
                    editor.apply()

                    dialog.dismiss()
                }

                // With cancelling disabled, the confirm button is the only way to close this
                // dialog, and pressing it always stores the flag before dismissing.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }

            /**
             * CustomTarget requires this override; the drawable stays set as the layout
             * background, so nothing is released here.
             */
            override fun onLoadCleared(placeholder: Drawable?) {
                // Do nothing
            }
        }

        /**
         * Each of the three listeners must dismiss the returned dialog itself, since the dialog
         * cannot be cancelled any other way.
         */
        fun createPreReviewDialog(
            context: Context,
            onYes: View.OnClickListener,
            onNo: View.OnClickListener,
            onCancel: View.OnClickListener
        ): Dialog {
            val dialog = Dialog(context)
            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.layout_dialog_prereview_question)

            val yesLayout = dialog.findViewById<View>(R.id.dialog_pre_review_yes)
            val noLayout = dialog.findViewById<View>(R.id.dialog_pre_review_no)
            val cancelLayout = dialog.findViewById<View>(R.id.dialog_pre_review_cancel)

            yesLayout.setOnClickListener(onYes)
            noLayout.setOnClickListener(onNo)
            cancelLayout.setOnClickListener(onCancel)

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            return dialog
        }

        /**
         * Same setup as the pre-review dialog, without the cancel option.
         */
        fun createReviewDialog(
            context: Context,
            onYes: View.OnClickListener,
            onNo: View.OnClickListener
        ): Dialog {
            val dialog = Dialog(context)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.layout_dialog_review_question)

            val yesLayout = dialog.findViewById<View>(R.id.dialog_review_yes)
            val noLayout = dialog.findViewById<View>(R.id.dialog_review_no)

            yesLayout.setOnClickListener(onYes)
            noLayout.setOnClickListener(onNo)

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            return dialog
        }

        fun createSwipeDialog(context: Context, onCancel: View.OnClickListener, onClose: View.OnClickListener) : Dialog {
            val dialog = Dialog(context)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.layout_dialog_swipe)

            val btnClose: TextView = dialog.findViewById<BoldText>(R.id.btnClose)
            val btnCancel: TextView = dialog.findViewById<BoldText>(R.id.btnCancel)
            btnClose.setOnClickListener(onClose)
            btnCancel.setOnClickListener(onCancel)

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            return dialog
        }

        fun createUpgradeDialog(
            context: Context,
            onUpgrade: View.OnClickListener,
            onClose: View.OnClickListener
        ): AppCompatDialog {
            val dialog = AppCompatDialog(context)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.layout_dialog_upgrade)

            // The width is 80% of the display width in pixels, truncated: a screen 1080 px wide
            // gives 1080 × 0.8 = 864.
            val displayMetrics = context.resources.displayMetrics
            val width = (displayMetrics.widthPixels * 0.8).toInt()
            // The attributes are read, changed and then assigned back, because the window applies
            // layout changes when attributes is set.
            dialog.window?.let {
                val layoutParams = it.attributes
                layoutParams.width = width
                it.attributes = layoutParams
            }

            // These lookups are nullable, so if either id is missing from the layout, its listener
            // is skipped without throwing.
            val btnUpgrade: TextView? = dialog.findViewById(R.id.btnUpgrade)
            val imgClose: ImageView? = dialog.findViewById(R.id.imgClose)
            btnUpgrade?.setOnClickListener(onUpgrade)
            imgClose?.setOnClickListener(onClose)

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            return dialog
        }

        /**
         * Both images load asynchronously through Glide, so the dialog can appear before they
         * render; image is passed straight to Glide's load as a string.
         */
        fun createVoicePlayerWaitingDialog(context: Context, image: String, title: String,
                                           onCancel: View.OnClickListener,
                                           onPlayNow: View.OnClickListener,
                                           onPlayNext: View.OnClickListener) : Dialog {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.voice_player_waiting_view)

            dialog.findViewById<View>(R.id.cancel_btn).setOnClickListener(onCancel)
            dialog.findViewById<View>(R.id.play_now).setOnClickListener(onPlayNow)
            dialog.findViewById<View>(R.id.play_next).setOnClickListener(onPlayNext)

            // Because the declared types are non-null, a missing id throws at this assignment.
            val voiceImage: ImageView = dialog.findViewById(R.id.voice_image)
            Glide.with(context).load(image).into(voiceImage)

            val voiceTitle: TextView = dialog.findViewById(R.id.voice_title)
            voiceTitle.text = title

            val loadingGif: ImageView = dialog.findViewById(R.id.loading_gif)
            Glide.with(context).load(R.drawable.loading_ring).into(loadingGif)

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            // The dialog is 95% of AppContext's screen size, truncated: a 1080 × 1920 screen gives
            // 1026 × 1824.
            val appContext = AppContext
            val width = (appContext.screenWidth * 0.95).toInt()
            val height = (appContext.screenHeight * 0.95).toInt()
            dialog.window?.setLayout(width, height)

            return dialog
        }
    }



}
