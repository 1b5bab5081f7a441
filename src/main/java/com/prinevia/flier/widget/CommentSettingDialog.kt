/*
 * Shows a dialog for changing comment visibility whose two sections each forward a tap to a
 * Listener. The Listener is resolved at attach time, either the host activity or a
 * SummaryDoneFragment, according to the caller code given to newInstance.
 */
package com.prinevia.flier.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.prinevia.flier.R
import com.prinevia.flier.activities.summary.SummaryDoneFragment
import com.prinevia.flier.binding.SettingsSectionsBindingBase
import com.prinevia.flier.utils.LoggerHolder

/**
 * コメント表示・非表示変更用ダイアログフラグメント
 */
class CommentSettingDialog: DialogFragment() {

    companion object Factory {
        /**
         * A caller of 1 means the host activity implements Listener; 2 means a SummaryDoneFragment
         * in the parent fragment manager does.
         */
        fun newInstance(caller:Int): CommentSettingDialog {
            val f = CommentSettingDialog()
            val args = Bundle()
            args.putInt("arg_caller", caller)
            f.arguments = args
            return f
        }
    }

    interface Listener {
        fun onPrimaryAction(action: () -> Unit)
        fun onSecondaryAction(action: () -> Unit)
    }

    private var listener: Listener? = null
    private lateinit var binding: SettingsSectionsBindingBase

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.dialog_comment_setting,
            null,
            false
        )

        builder.setView(binding.root)
        // Each section calls its listener method with an empty action and then dismisses, even
        // when no listener was found.
        binding.doneSectionLayout.setOnClickListener {
            this.listener?.onPrimaryAction { }
            dismiss()
        }

        binding.closingSectionLayout.setOnClickListener {
            this.listener?.onSecondaryAction { }
            dismiss()
        }
        val dialog = builder.create()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without arguments, caller reads as 0, which takes the else branch and leaves listener
        // null.
        val caller = arguments?.getInt("arg_caller") ?: 0
        LoggerHolder.getLogger().logVerbose("caller:" + caller)
        try {
            when (caller) {
                1 -> {
                    listener = context as Listener
                }

                2 -> {
                    // Takes the first SummaryDoneFragment found; if none exists, listener stays
                    // null, and a match that does not implement Listener throws
                    // ClassCastException.
                    parentFragmentManager.fragments.find { it -> it is SummaryDoneFragment }?.let { listener = it as Listener }
                }

                else -> {
                    LoggerHolder.getLogger().logInfo("the caller is illegal. must set activity or fragment")
                }
            }
            // A null listener or a failed cast lands in the catch, which logs it and dismisses the
            // dialog right away.
            listener ?: throw IllegalStateException("'clickListener' is null")
        } catch (e: Exception) {
            LoggerHolder.getLogger().logInfo("interface is not implemented in the caller, $e")
            dismiss()
        }
    }
}
