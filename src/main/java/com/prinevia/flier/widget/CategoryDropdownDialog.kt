/*
 * Shows a dropdown list dialog placed at the screen's end edge. Its items, height and vertical
 * offset depend on the category type and display kind passed through newInstance. Picking an item
 * converts the chosen label back to a list type, stores it in AppPrefs or SummaryReadingState, and
 * reports the label to the listener set with setListener. The same arguments drive both building
 * the list and handling the click, so the two stay in step.
 */
package com.prinevia.flier.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.prinevia.flier.R
import com.prinevia.flier.MarkType
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.utils.AppPrefs

class CategoryDropdownDialog : DialogFragment() {

    companion object Factory {
        /**
         * All three values travel in the fragment arguments, so they survive recreation; the
         * listener does not, and the caller must set it again.
         */
        fun newInstance(displayKind: Int, categoryType: Int, yOffset: Int): CategoryDropdownDialog {
            val f = CategoryDropdownDialog()
            val args = Bundle()
            args.putInt("args_display_kind", displayKind)
            args.putInt(ARGS_CATEGORY_TYPE, categoryType)
            args.putInt(ARGS_VERTICAL_OFFSET, yOffset)
            f.arguments = args
            return f
        }

        const val ARGS_CATEGORY_TYPE = "args_category_type"
        const val ARGS_VERTICAL_OFFSET = "args_vertical_offset"
    }

    private var listener: OnCategorySelectedListener? = null
    private var dialog: AlertDialog? = null

    override fun onDetach() {
        super.onDetach()
        listener = null
        dialog = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireActivity())
        // requireArguments throws when the dialog has no arguments; a missing key reads as 0.
        val _displayKind = requireArguments().getInt("args_display_kind")
        val _categoryType = requireArguments().getInt(ARGS_CATEGORY_TYPE)
        val _verticalOffset = requireArguments().getInt(ARGS_VERTICAL_OFFSET)
        val itemsId: Int
        val heightDimenId: Int
        val yOffsetDimenId: Int
        // Type 1 with display kind 0, and every unknown type, use the mypage list with the _150sdp
        // height and _25sdp offset. Type 1 with any other kind, and type 2, use the shorter _95sdp
        // height and _10sdp offset.
        when (_categoryType) {
            1 -> {
                if (_displayKind != 0) {
                    itemsId = R.array.memberpage_bookshelf_dropdown_list
                    heightDimenId = R.dimen._95sdp
                    yOffsetDimenId = R.dimen._10sdp
                } else {
                    itemsId = R.array.mypage_bookshelf_dropdown_list
                    heightDimenId = R.dimen._150sdp
                    yOffsetDimenId = R.dimen._25sdp
                }
            }
            2 -> {
                itemsId = R.array.comment_dropdown_list
                heightDimenId = R.dimen._95sdp
                yOffsetDimenId = R.dimen._10sdp
            }
            else -> {
                itemsId = R.array.mypage_bookshelf_dropdown_list
                heightDimenId = R.dimen._150sdp
                yOffsetDimenId = R.dimen._25sdp
            }
        }
        val itemsList = resources.getStringArray(itemsId).asList().toMutableList()
        val adapter =
            ArrayAdapter(requireContext(), R.layout.dropdown_dialog_layout, R.id.textView, itemsList)
        // With no listener set, a tap neither saves anything nor calls back, but the AlertDialog
        // still closes on the item click.
        builder.setAdapter(adapter, DialogInterface.OnClickListener { _, which ->
            if (listener != null) {
                // which indexes the same string array the adapter shows, so it maps directly to
                // the tapped label.
                val items = resources.getStringArray(itemsId)
                val selectedValue = items[which]
                when (_categoryType) {
                    1 -> {
                        // Display kind 0 stores the list type in preferences; any other kind sets
                        // the read type on the shared SummaryReadingState instance instead.
                        if (_displayKind == 0) {
                            val markType = this.parseBookshelfListType(selectedValue)
                            // SharedPreferenceに設定
                            AppPrefs.accessor.put(
                                "switch_list_type",
                                markType.type
                            )
                        } else {
                            // 本棚リスト表示タイプを設定
                            val markType = this.parseBookshelfCategory(selectedValue)
                            SummaryReadingState.getInstance().setReadType(markType.type)
                        }
                        listener!!.onCategorySelected(selectedValue)
                    }
                    // Types other than 1 and 2 match no branch here, so taps on the fallback list
                    // are neither saved nor reported.
                    2 -> {
                        // SharedPreferenceに設定
                        this.saveCommentListType(selectedValue)
                        listener!!.onCategorySelected(selectedValue)
                    }
                }
            }
        })
        val alertDialog = builder.create()
        alertDialog.show()
        // ダイアログの表示位置設定
        val width = requireActivity().resources.getDimension(R.dimen._135sdp).toInt()
        val height = requireActivity().resources.getDimension(heightDimenId).toInt()
        alertDialog.window!!.setLayout(width, height)
        val params = alertDialog.window!!.attributes
        params.gravity = Gravity.END
        params.y = requireActivity().resources.getDimension(yOffsetDimenId).toInt() + _verticalOffset
        alertDialog.window!!.attributes = params
        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must be called after creating the dialog; onDetach clears it, so a recreated dialog needs it
     * again.
     */
    fun setListener(receiver: OnCategorySelectedListener) {
        listener = receiver
    }

    interface OnCategorySelectedListener {
        fun onCategorySelected(selectedValue: String)
    }

    /**
     * Matches the label against the same localized strings used in the arrays; an unmatched label
     * falls back to BOOKMARK.
     */
    private fun parseBookshelfListType(categoryString: String): AppPrefs.SwitchListType {
        return when (categoryString) {
            this.getString(R.string.bookshelf_dropdown_list_bookmark) -> {
                AppPrefs.SwitchListType.BOOKMARK
            }
            this.getString(R.string.bookshelf_dropdown_list_reading) -> {
                AppPrefs.SwitchListType.READING
            }
            this.getString(R.string.bookshelf_dropdown_list_read) -> {
                AppPrefs.SwitchListType.READ
            }
            this.getString(R.string.bookshelf_dropdown_list_favorite) -> {
                AppPrefs.SwitchListType.FAVORITE
            }
            else -> {
                AppPrefs.SwitchListType.BOOKMARK
            }
        }
    }

    /**
     * Same mapping as parseBookshelfListType, but onto MarkType for SummaryReadingState; unmatched
     * labels also give BOOKMARK.
     */
    private fun parseBookshelfCategory(categoryString: String): MarkType {
        return when (categoryString) {
            this.getString(R.string.bookshelf_dropdown_list_bookmark) -> {
                MarkType.BOOKMARK
            }
            this.getString(R.string.bookshelf_dropdown_list_reading) -> {
                MarkType.READING
            }
            this.getString(R.string.bookshelf_dropdown_list_read) -> {
                MarkType.READ
            }
            this.getString(R.string.bookshelf_dropdown_list_favorite) -> {
                MarkType.FAVORITE
            }
            else -> {
                MarkType.BOOKMARK
            }
        }
    }

    /**
     * Maps the comment label to a CommentListType, defaulting to SELF when it matches neither
     * string, and stores its type value under comment_list_type.
     */
    private fun saveCommentListType(categoryString: String) {
        val commentType = when (categoryString) {
            this.getString(R.string.comment_dropdown_list_self) -> {
                AppPrefs.CommentListType.SELF
            }
            this.getString(R.string.comment_dropdown_list_others) -> {
                AppPrefs.CommentListType.OTHERS
            }
            else -> {
                AppPrefs.CommentListType.SELF
            }
        }
        AppPrefs.accessor.put(
            "comment_list_type",
            commentType.type
        )
    }
}
