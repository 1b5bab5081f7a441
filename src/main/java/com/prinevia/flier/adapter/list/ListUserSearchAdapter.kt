/*
 * Shows a user search screen as one RecyclerView list: a search box row at position 0, a section
 * title row at position 1, then one row per entry of members. The search row restores its text,
 * focus and cancel-button state from fields on the fragment and writes them back on each change,
 * so that state is kept when the row is rebound; searching, cancelling and focus changes are
 * passed to fragment hooks. Each member row shows one of four relationship buttons chosen from the
 * member's flags. Tapping a button calls the user API on an IO thread, and on a true result the
 * main-thread callback swaps the visible button and broadcasts a "follow_status" intent; all
 * handlers except unblocking also mark SummaryReadingState as follow-changed.
 */
package com.prinevia.flier.adapter.list

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.finduser.FindUserFragment
import com.prinevia.flier.activities.memberspage.MemberPageTopActivity
import com.prinevia.flier.activities.mypage.MypageTopActivity
import com.prinevia.flier.apis.UserApi
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.models.user.UserAccount
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The members list is not copied: getItemCount reads its size and member rows read it at position
 * minus 2, so the list must not shrink between a count and a bind.
 */
class ListUserSearchAdapter(
    private val context: BaseActivity,
    private val members: List<UserAccount>,
    private val fragment: FindUserFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One flag shared by all member rows, not kept per row. followUser sets it from the server's
     * requested flag, binding a row whose member is_requesting sets it true, and a successful
     * cancel clears it. The follow click handler reads it right after followUser succeeds to
     * choose between the requested and followed button.
     */
    var isRequested = false
    /**
     * Cleared by unblockUser when the server reports success; a false result leaves it as it was.
     */
    var blocking = false

    /**
     * Sends a broadcast with action "follow_status" that carries the member id and three
     * relationship flags, so receivers registered for that action can update. Callers pass the
     * bound member's flags with only the one flag their action changed inverted. Inside this
     * method the blocking parameter hides the adapter's blocking field.
     */
    private fun sendFollowStatus(
        srpId: String,
        following: Boolean,
        requesting: Boolean,
        blocking: Boolean
    ) {
        LoggerHolder.logger.debug("sendFollowStatus srpId:$srpId, following:$following, requesting:$requesting, blocking:$blocking")
        val i = Intent()
        i.action = "follow_status"
        i.putExtra("srp_id", srpId)
        i.putExtra("is_following", following)
        i.putExtra("is_requesting", requesting)
        i.putExtra("is_blocking", blocking)
        context.sendBroadcast(i)
    }

    /**
     * All four API helpers build a new interface, subscribe on the IO scheduler and deliver on the
     * main thread, so the flatMap body and the subscriber may write adapter fields and views. Each
     * maps the response to its result Boolean, and nothing is sent until a caller subscribes.
     */
    fun unblockUser(srpId: String): Observable<Boolean> {
        return UserApi().createUserInterface().deleteUserBlock(srpId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Only a true result changes the field; a false result is still passed on, so the
                // click handler can skip its UI update.
                if (it.result) {
                    blocking = false
                }
                Observable.just(it.result)
            }
    }

    fun cancelFollowRequest(srpId: String): Observable<Boolean> {
        return UserApi().createUserInterface().postUserFollowCancel(srpId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The same rule applies here: only a confirmed cancel clears isRequested.
                if (it.result) {
                    isRequested = false
                }
                Observable.just(it.result)
            }
    }

    fun followUser(srpId: String): Observable<Boolean> {
        return UserApi().createUserInterface().postUserFollow(srpId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // On success isRequested takes the response's requested flag, for example true
                // when the server records a pending request instead of a follow. The follow click
                // handler reads the flag next.
                if (it.result) {
                    isRequested = it.requested
                    LoggerHolder.logger.debug("requested:$isRequested")
                }
                Observable.just(it.result)
            }
    }

    /**
     * Unlike the other helpers, this one changes no adapter field and only passes the result on.
     */
    fun unfollowUser(srpId: String): Observable<Boolean> {
        return UserApi().createUserInterface().deleteUserFollow(srpId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                Observable.just(it.result)
            }
    }

    /**
     * Two fixed rows come before the members, so 3 members give a count of 5. An empty list still
     * shows the search box and the title.
     */
    override fun getItemCount(): Int {
        return members.size + 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type comes from getItemViewType: 0 is the search box, 1 is the title, and any
        // other value is a member row.
        when (holder.itemViewType) {
            0 -> {
                (holder as FindUserSearchLayout).let {
                    // Puts the fragment's saved text back into the box when the row is bound
                    // again. The clear button is only made visible here when there is text; the
                    // text watcher below handles later edits.
                    if (fragment.isTextEmpty) {
                        it.editUserSearch.setText("")
                    } else {
                        it.editUserSearch.setText(fragment.inputText)
                        it.btnUserSearchClear.visibility = View.VISIBLE
                    }
                    // The cancel button's visibility follows fragment.showCancelButton, which the
                    // focus listener keeps in step.
                    if (fragment.showCancelButton) {
                        it.btnUserSearchCancel.visibility = View.VISIBLE
                    } else {
                        it.btnUserSearchCancel.visibility = View.GONE
                    }
                    // Focus is cleared on each bind, before this bind's listeners are attached.
                    it.editUserSearch.clearFocus()

                    it.bgUserSearch.setBackgroundResource(R.drawable.shape_find_book_background)
                    // Tapping the box shows the cancel button and requests focus; the focus
                    // listener below then records the change in the fragment.
                    it.editUserSearch.setOnClickListener {
                        LoggerHolder.logger.debug("Clicked editUserSearch")
                        (holder as FindUserSearchLayout).also {
                            it.btnUserSearchCancel.visibility = View.VISIBLE
                            it.editUserSearch.requestFocus()
                        }
                    }

                    // Copies the focus state into fragment.showCancelButton so a later bind can
                    // restore the button, then lets the fragment react through
                    // onSearchFocusChanged. Gaining focus also shows the button and sets its text
                    // white. Losing focus only clears the flag; the button stays visible until the
                    // row is bound again.
                    it.editUserSearch.onFocusChangeListener = object : View.OnFocusChangeListener {
                        override fun onFocusChange(v: View, hasFocus: Boolean) {
                            LoggerHolder.logger.debug("FocusChangedOnEditUserSearch, isFocus:$hasFocus")
                            if (hasFocus) {
                                (holder as FindUserSearchLayout).also {
                                    it.btnUserSearchCancel.visibility = View.VISIBLE
                                    fragment.showCancelButton = true
                                    val color = ContextCompat.getColor(context, R.color.color_white)
                                    it.btnUserSearchCancel.setTextColor(color)
                                }
                            } else {
                                fragment.showCancelButton = false
                            }
                            LoggerHolder.logger.debug("isShowCancelButton:${fragment.showCancelButton}")
                            fragment.onSearchFocusChanged()
                        }
                    }

                    // If the box is not focused, focus is requested first, so the focus listener
                    // updates the fragment before cancelUserSearch runs.
                    it.btnUserSearchCancel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            LoggerHolder.logger.debug("Clicked btnUserSearchCancel")
                            if (!(holder as FindUserSearchLayout).editUserSearch.isFocused) {
                                (holder as FindUserSearchLayout).editUserSearch.requestFocus()
                            }
                            fragment.cancelUserSearch()
                        }
                    })

                    // Only the search IME action is consumed; any other action returns false, so
                    // the default handling runs. A search on an empty box is also reported as
                    // handled and does nothing else. With a keyword, the box loses focus, the
                    // keyword is stored on the fragment, and performSearch runs.
                    it.editUserSearch.setOnEditorActionListener(object :
                        TextView.OnEditorActionListener {
                        override fun onEditorAction(
                            v: TextView,
                            actionId: Int,
                            event: KeyEvent?
                        ): Boolean {
                            LoggerHolder.logger.debug("Clicked editUserSearch")
                            var handled = false
                            when (actionId) {
                                EditorInfo.IME_ACTION_SEARCH -> {
                                    if (TextUtils.isEmpty((holder as FindUserSearchLayout).editUserSearch.text.toString())) {
                                        LoggerHolder.logger.debug("no keyword given")
                                    } else {
                                        LoggerHolder.logger.debug("keyword: ${(holder as FindUserSearchLayout).editUserSearch.text}")
                                        (holder as FindUserSearchLayout).editUserSearch.clearFocus()
                                        fragment.searchKeyword =
                                            (holder as FindUserSearchLayout).editUserSearch.text.toString()
                                        fragment.performSearch()
                                    }
                                    handled = true
                                }
                            }
                            return handled
                        }
                    })

                    // Only afterTextChanged does work. The other two callbacks must exist to
                    // satisfy TextWatcher.
                    it.editUserSearch.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                        // After every edit the clear button is shown when the text is not empty
                        // and made INVISIBLE otherwise, so it keeps its layout space. The
                        // fragment's isTextEmpty and inputText are updated so the next bind can
                        // restore the text.
                        override fun afterTextChanged(charSequence: Editable) {
                            (holder as FindUserSearchLayout).btnUserSearchClear.visibility =
                                if (!TextUtils.isEmpty(charSequence)) View.VISIBLE else View.INVISIBLE
                            fragment.isTextEmpty = TextUtils.isEmpty(charSequence)
                            fragment.inputText =
                                (holder as FindUserSearchLayout).editUserSearch.text.toString()
                        }
                    })

                    // Clearing empties the box, focuses it so typing can resume, and resets the
                    // fragment's text fields directly.
                    it.btnUserSearchClear.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            (holder as FindUserSearchLayout).editUserSearch.setText("")
                            (holder as FindUserSearchLayout).editUserSearch.requestFocus()
                            fragment.isTextEmpty = true
                            fragment.inputText = ""
                        }
                    })
                }
            }
            // The title text depends on fragment.inSearchMode: the first literal is used while in
            // search mode, the second otherwise.
            1 -> {
                (holder as FindUserTitleItem).let {
                    LoggerHolder.logger.debug("inSearchMode: ${fragment.inSearchMode}")
                    if (fragment.inSearchMode) {
                        it.findUserTitle.text = "検索結果"
                    } else {
                        it.findUserTitle.text = "おすすめユーザー"
                    }
                }
            }
            else -> {
                (holder as ListMemberItemViewHolder).let {
                    // Member rows start at adapter position 2, so position 2 reads members[0] and
                    // position 4 reads members[2].
                    val member = members[position - 2]
                    Glide.with(context).load(member.image).into(it.userIcon)

                    it.userName.text = member.name

                    // The open icon is hidden when is_opening is true and shown when it is false.
                    it.open.visibility = if (member.is_opening) View.GONE else View.VISIBLE

                    it.userId.text = "@" + member.srp_id

                    it.userIntroduction.text = member.introduction

                    // Reads the signed-in user's srp_id from preferences, defaulting to an empty
                    // string. A row whose srp_id equals it hides all four buttons, and tapping the
                    // row opens the user's own page.
                    val ownSrpId =
                        AppPrefs.accessor.getPreferences().getString("srp_id", "")

                    if (ownSrpId != member.srp_id) {
                        // The flags are checked in the order blocking, following, requesting. A
                        // member with both is_blocking and is_following therefore shows only the
                        // blocked button. For other users exactly one of the four buttons is
                        // visible.
                        if (member.is_blocking) {
                            it.blockedBtn.visibility = View.VISIBLE
                            it.followedBtn.visibility = View.GONE
                            it.followBtn.visibility = View.GONE
                            it.requestedBtn.visibility = View.GONE
                        } else if (member.is_following) {
                            it.blockedBtn.visibility = View.GONE
                            it.followedBtn.visibility = View.VISIBLE
                            it.followBtn.visibility = View.GONE
                            it.requestedBtn.visibility = View.GONE
                        } else if (member.is_requesting) {
                            // This is the only branch that writes isRequested during binding, and
                            // it always sets it true.
                            isRequested = member.is_requesting
                            it.blockedBtn.visibility = View.GONE
                            it.followedBtn.visibility = View.GONE
                            it.followBtn.visibility = View.GONE
                            it.requestedBtn.visibility = View.VISIBLE
                        } else {
                            it.blockedBtn.visibility = View.GONE
                            it.followedBtn.visibility = View.GONE
                            it.followBtn.visibility = View.VISIBLE
                            it.requestedBtn.visibility = View.GONE
                        }
                    } else {
                        it.blockedBtn.visibility = View.GONE
                        it.followedBtn.visibility = View.GONE
                        it.followBtn.visibility = View.GONE
                        it.requestedBtn.visibility = View.GONE
                    }

                    // The handler captures the member bound now. The flags it broadcasts come from
                    // that object, which this adapter does not update after an action. If the call
                    // fails, the empty error handler leaves the buttons as they were.
                    it.followBtn.setOnClickListener {
                        LoggerHolder.logger.debug("Click followBtn, srpId:${member.srp_id}, following:${member.is_following}, requesting:${member.is_requesting}, blocking:${member.is_blocking}")
                        followUser(member.srp_id)
                            .subscribe({ t: Boolean ->
                                if (t) {
                                    SummaryReadingState.instance.setFollowChanged(true)
                                    // isRequested was just set by followUser. If it is true, the
                                    // server recorded a request, so the requested button is shown
                                    // and is_requesting is broadcast inverted. Otherwise the
                                    // followed button is shown and is_following is broadcast
                                    // inverted; for example, a member with following false gets
                                    // following true in the broadcast.
                                    if (isRequested) {
                                        (holder as ListMemberItemViewHolder).also {
                                            it.followedBtn.visibility = View.GONE
                                            it.followBtn.visibility = View.GONE
                                            it.requestedBtn.visibility = View.VISIBLE
                                        }
                                        sendFollowStatus(
                                            member.srp_id,
                                            member.is_following,
                                            !member.is_requesting,
                                            member.is_blocking
                                        )
                                    } else {
                                        (holder as ListMemberItemViewHolder).also {
                                            it.followedBtn.visibility = View.VISIBLE
                                            it.followBtn.visibility = View.GONE
                                            it.requestedBtn.visibility = View.GONE
                                        }
                                        sendFollowStatus(
                                            member.srp_id,
                                            !member.is_following,
                                            member.is_requesting,
                                            member.is_blocking
                                        )
                                    }
                                }
                            }, { })
                    }

                    it.followedBtn.setOnClickListener {
                        LoggerHolder.logger.debug("Click followedBtn, srpId:${member.srp_id}, following:${member.is_following}, requesting:${member.is_requesting}, blocking:${member.is_blocking}")
                        // On success the row goes back to the follow button, and the broadcast
                        // inverts is_following, for example from true to false.
                        unfollowUser(member.srp_id).subscribe({
                            if (it) {
                                SummaryReadingState.instance.setFollowChanged(true)
                                it.also {
                                    (holder as ListMemberItemViewHolder).also {
                                        it.followedBtn.visibility = View.GONE
                                        it.followBtn.visibility = View.VISIBLE
                                        it.requestedBtn.visibility = View.GONE
                                    }
                                    sendFollowStatus(
                                        member.srp_id,
                                        !member.is_following,
                                        member.is_requesting,
                                        member.is_blocking
                                    )
                                }
                            }
                        }, { })
                    }

                    it.requestedBtn.setOnClickListener {
                        LoggerHolder.logger.debug("Click requestedBtn, srpId:${member.srp_id}, following:${member.is_following}, requesting:${member.is_requesting}, blocking:${member.is_blocking}")
                        // On success the row goes back to the follow button and is_requesting is
                        // broadcast inverted. isRequested is cleared again here, after
                        // cancelFollowRequest has already cleared it.
                        cancelFollowRequest(member.srp_id).subscribe({
                            if (it) {
                                SummaryReadingState.instance.setFollowChanged(true)
                                it.also {
                                    isRequested = false
                                    (holder as ListMemberItemViewHolder).also {
                                        it.followedBtn.visibility = View.GONE
                                        it.followBtn.visibility = View.VISIBLE
                                        it.requestedBtn.visibility = View.GONE
                                        sendFollowStatus(
                                            member.srp_id,
                                            member.is_following,
                                            !member.is_requesting,
                                            member.is_blocking
                                        )
                                    }
                                }
                            }
                        }, { })
                    }

                    it.blockedBtn.setOnClickListener {
                        LoggerHolder.logger.debug("Click blockedBtn, srpId:${member.srp_id}, following:${member.is_following}, requesting:${member.is_requesting}, blocking:${member.is_blocking}")
                        // Unblocking returns the row to the follow button and broadcasts
                        // is_blocking inverted. Unlike the other three handlers, it does not call
                        // SummaryReadingState.setFollowChanged.
                        unblockUser(member.srp_id).subscribe({
                            if (it) {
                                (holder as ListMemberItemViewHolder).also {
                                    it.blockedBtn.visibility = View.GONE
                                    it.followedBtn.visibility = View.GONE
                                    it.followBtn.visibility = View.VISIBLE
                                    it.requestedBtn.visibility = View.GONE
                                    sendFollowStatus(
                                        member.srp_id,
                                        member.is_following,
                                        member.is_requesting,
                                        !member.is_blocking
                                    )
                                }
                            }
                        }, { })
                    }

                    // Tapping a row opens MypageTopActivity for the signed-in user's own row, and
                    // MemberPageTopActivity with the member's srp_id for any other row.
                    it.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            if (ownSrpId == member.srp_id) {
                                val intent = MypageTopActivity.createIntent(context)
                                context.startActivity(intent)
                            } else {
                                val intent =
                                    MemberPageTopActivity.createIntent(context, member.srp_id)
                                context.startActivity(intent)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * The viewType values match getItemViewType. Each layout is inflated with attachToRoot false
     * because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val root = LayoutInflater.from(parent.context).inflate(
                    R.layout.find_user_search_layout,
                    parent,
                    false)
                return FindUserSearchLayout(root)
            }
            1 -> {
                val root = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_find_user_title,
                    parent,
                    false)
                return FindUserTitleItem(root)
            }
            else -> {
                val root = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_user_item,
                    parent,
                    false)
                return ListMemberItemViewHolder(root)
            }
        }
    }

    // Position 0 is the search box, position 1 the section title, the rest are users.
    override fun getItemViewType(position: Int): Int {
        // Every position from 2 upward returns type 2, which both onCreateViewHolder and
        // onBindViewHolder handle in their else branch.
        return when (position) {
            0 -> {
                0
            }
            1 -> {
                1
            }
            else -> {
                2
            }
        }
    }

    /**
     * These holders are nested classes placed in the companion object. Each one binds its
     * annotated views with ButterKnife in init, so the lateinit fields are set once the
     * constructor finishes.
     */
    companion object {

        /**
         * Holds the views of the search row. onBindViewHolder casts to this type for view type 0.
         */
        class FindUserSearchLayout(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {
            @BindView(R.id.bgUserSearch) lateinit var bgUserSearch: LinearLayout
            @BindView(R.id.editUserSearch) lateinit var editUserSearch: EditText
            @BindView(R.id.btnUserSearchClear) lateinit var btnUserSearchClear: LinearLayout
            /**
             * Shown or hidden from fragment.showCancelButton; its text colour is set white when
             * the box gains focus.
             */
            @BindView(R.id.btnUserSearchCancel) lateinit var btnUserSearchCancel: NormalText
            init {
                ButterKnife.bind(this, itemView)
            }
        }

        /**
         * Holds the title row for view type 1; only findUserTitle is written by binding.
         */
        class FindUserTitleItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
            @BindView(R.id.layoutFindUserTitle)
            lateinit var layoutFindUserTitle: FrameLayout
            @BindView(R.id.findUserTitle)
            lateinit var findUserTitle: BoldText

            init {
                ButterKnife.bind(this, itemView)
            }
        }

        /**
         * Holds the member row views for view type 2. Binding sets exactly one of the four button
         * layouts visible, or none for the signed-in user's own row.
         */
        class ListMemberItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            @BindView(R.id.layoutUserList)
            lateinit var layoutUserList: FrameLayout

            @BindView(R.id.userIcon)
            lateinit var userIcon: CircleImageView

            @BindView(R.id.userName)
            lateinit var userName: BoldText

            /**
             * Shown only for members whose is_opening flag is false.
             */
            @BindView(R.id.open)
            lateinit var open: ImageView

            @BindView(R.id.userId)
            lateinit var userId: NormalText

            @BindView(R.id.userIntroduction)
            lateinit var userIntroduction: NormalText

            @BindView(R.id.followBtn)
            lateinit var followBtn: LinearLayout

            @BindView(R.id.followedBtn)
            lateinit var followedBtn: LinearLayout

            /**
             * This field binds the view with id followRequestedBtn, so the field name differs from
             * its layout id.
             */
            @BindView(R.id.followRequestedBtn)
            lateinit var requestedBtn: LinearLayout

            @BindView(R.id.blockedBtn)
            lateinit var blockedBtn: LinearLayout

            init {
                ButterKnife.bind(this, view)
            }
        }
    }
}
