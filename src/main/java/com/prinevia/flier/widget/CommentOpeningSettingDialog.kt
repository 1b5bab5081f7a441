/*
 * Shows a dialog for choosing whether a comment is open or closed, seeded from the hosting
 * CommentFormActivity's current state. The choice lives in the opening field. The radio group, the
 * open text area and optionLayout2 all update it. Only optionLayout3 hands the choice back to the
 * activity before dismissing, while optionLayout1 just dismisses.
 */
package com.prinevia.flier.widget

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.prinevia.flier.R
import com.prinevia.flier.activities.comment.CommentFormActivity
import com.prinevia.flier.binding.FilterOptionsBinding
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder

class CommentOpeningSettingDialog : DialogFragment() {

    /**
     * User type copied from the activity; the value 5 selects the alternate open description.
     */
    private var openingMode: Int = 0
    /**
     * Current open/closed choice, written to the activity only when optionLayout3 is tapped.
     */
    private var opening: Boolean = false

    // Line count of the laid-out text, 0 while no layout exists yet
    private fun TextView.layoutLineCount(): Int {
        return this.layout?.lineCount ?: 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity())
        // do not allocate binding instance to the field.
        val dialogBinding: FilterOptionsBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(requireActivity()),
                R.layout.dialog_comment_form_setting,
                null,
                false
            )
        dialog.setContentView(dialogBinding.root)

        // The dialog must be hosted by CommentFormActivity; any other host throws
        // ClassCastException here.
        val activity = requireActivity() as CommentFormActivity
        opening = activity.isOpening
        openingMode = activity.userType

        LoggerHolder.getLogger().logVerbose("radio button initial check. isOpening: ${opening}")

        // A stored flag of true with user type 5 shows the biz-close text, true otherwise shows
        // the open text, and false shows the follower text.
        val isOpening = AppPrefs.accessor.getBoolean("user_info_is_opening", false)
        dialogBinding.ntOpenDescription.text =
            if (isOpening) {
                if (openingMode == 5) {
                    this.getString(R.string.comment_opening_setting_biz_close)
                } else {
                    this.getString(R.string.comment_opening_setting_open)
                }
            } else {
                this.getString(R.string.comment_opening_setting_open_follower)
            }

        // The unread note appears only while the summary is not open.
        dialogBinding.ntUnreadDescription.isVisible = !activity.isSummaryOpen

        if (opening) {
            dialogBinding.rbOpen.isChecked = true
        } else {
            dialogBinding.rbClose.isChecked = true
        }

        // Choosing open is possible only when the summary is open; otherwise the open radio is
        // disabled and its area dimmed to 60% opacity.
        if (activity.isSummaryOpen) {
            dialogBinding.llOpenTextArea.setOnClickListener { it ->
                LoggerHolder.getLogger().logVerbose("clicked openTextArea. className:${it.accessibilityClassName}")
                opening = true
                dialogBinding.rbOpen.isChecked = true
                dialogBinding.rbClose.isChecked = false
            }
        } else {
            dialogBinding.rbOpen.isEnabled = false
            dialogBinding.llOpenTextArea.alpha = 0.6f
        }

        // Posted so it runs after layout, when lineCount is known; before that the extension
        // returns 0 and no margin changes. A description that wraps past one line gives its radio
        // a top margin of margin_normal and a bottom margin of margin_mlarge.
        dialogBinding.ntOpenDescription.post {
            if (1 < dialogBinding.ntOpenDescription.layoutLineCount()) {
                val margins = dialogBinding.rbOpen.layoutParams as ViewGroup.MarginLayoutParams
                margins.setMargins(0, resources.getDimensionPixelSize(R.dimen.margin_normal), 0, resources.getDimensionPixelSize(R.dimen.margin_mlarge))
                dialogBinding.rbOpen.layoutParams = margins
            }
        }

        dialogBinding.ntCloseDescription.post {
            if (1 < dialogBinding.ntCloseDescription.layoutLineCount()) {
                val margins = dialogBinding.rbClose.layoutParams as ViewGroup.MarginLayoutParams
                margins.setMargins(0, resources.getDimensionPixelSize(R.dimen.margin_normal), 0, resources.getDimensionPixelSize(R.dimen.margin_mlarge))
                dialogBinding.rbClose.layoutParams = margins
            }
        }

        // Keeps opening in step when the user taps the radio buttons themselves.
        dialogBinding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbClose -> {
                    LoggerHolder.getLogger().logVerbose("checkedChanged close")
                    opening = false
                }
                R.id.rbOpen -> {
                    LoggerHolder.getLogger().logVerbose("checkedChanged open")
                    opening = true
                }
            }
        }

        // This close row acts like the close radio and is always enabled, unlike the open area.
        dialogBinding.optionLayout2.setOnClickListener { it ->
            LoggerHolder.getLogger().logVerbose("clicked closeTextArea. className:${it.accessibilityClassName}")
            opening = false
            dialogBinding.rbOpen.isChecked = false
            dialogBinding.rbClose.isChecked = true
        }

        dialogBinding.optionLayout1.setOnClickListener {
            dismiss()
        }

        // Only this row passes the choice back; dismissing any other way discards it.
        dialogBinding.optionLayout3.setOnClickListener {
            activity.setOpeningState(opening)
            dismiss()
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
