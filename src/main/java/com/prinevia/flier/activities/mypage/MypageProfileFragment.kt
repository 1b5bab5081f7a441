/*
 * Shows the user's profile: avatar, self-introduction, pickup, and the open and searchable
 * settings, and opens an editor activity when each section is tapped. initViews hides sections
 * according to stored preferences and the user type, sets the tap listeners, then calls
 * loadUserInfo; onResume calls it as well, and it fetches only while dataLoaded is false. After a
 * successful fetch, showUserInfo fills the views from userInfoRepository.userInfo, and the open
 * flag, search flag, introduction and token are copied into fields that the listeners pass to the
 * editors. The fetch subscription is held in a CompositeDisposable that onDestroyView clears.
 */
package com.prinevia.flier.activities.mypage

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.base.BaseViewFragment
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class MypageProfileFragment : BaseViewFragment() {

    /**
     * Copied from the fetched user info and handed to the privacy editor on tap; it stays false
     * until a fetch succeeds.
     */
    var opening = false
    var canSearch = false
    /**
     * Checked by both onResume and loadUserInfo before a fetch is started.
     */
    private var dataLoaded = false
    val userInfoRepository = UserInfoRepository2()
    /**
     * Clearing this in onDestroyView drops a pending response, which would otherwise call
     * requireView on a fragment with no view and throw IllegalStateException.
     */
    private val disposables = CompositeDisposable()
    /**
     * Stays empty until a successful fetch, so a tap on the introduction cell before then passes
     * an empty introduction and token to the editor.
     */
    var introduction = ""
    var token = ""

    override fun onResume() {
        super.onResume()
        if (dataLoaded.not()) loadUserInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.mypage_profile_editor
    }

    override fun initViews() {
        // The full layout is kept only when srp_active is true, the summary reading list is not
        // loaded, and the user type is neither 0 nor 3. For example, type 5 with srp_active true
        // keeps the introduction and pickup sections but loses the privacy card, while type 3
        // loses all eight views.
        val srpActive = AppPrefs.getBoolean("srp_active", false)
        val role = AppPrefs.getInt("user_type", 0)
        if (srpActive && !SummaryReadingState.instance.isListLoaded && role != 0 && role != 3) {
            if (role == 5) {
                requireView().findViewById<NormalText>(R.id.privacyCardViewTitle).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.privacyCardView).visibility = View.GONE
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.divider1).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.divider2).visibility = View.GONE
            requireView().findViewById<BoldText>(R.id.selfIntroductionTitle).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.selfIntroductionCell).visibility = View.GONE
            requireView().findViewById<BoldText>(R.id.mypagePickupTitle).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mypagePickupCell).visibility = View.GONE
            requireView().findViewById<NormalText>(R.id.privacyCardViewTitle).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.privacyCardView).visibility = View.GONE
        }
        // The listeners read the fields when tapped, not when set, so they pass whatever the
        // latest successful fetch copied in.
        requireView().findViewById<FrameLayout>(R.id.usr_sec_add_photo).setOnClickListener {
            val intent = MypageProfileImageEditorActivity.createIntent(baseActivity, userInfoRepository.userInfo.image)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.mypagePickupCell).setOnClickListener {
            val intent = MypagePickupEditorActivity.createIntent(baseActivity)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.usr_lbl_bot_struc_layout2).setOnClickListener {
            val intent = MypagePrivacySettingActivity.createIntent(baseActivity, opening, canSearch, token)
            startActivity(intent)
        }
        requireView().findViewById<LinearLayout>(R.id.selfIntroductionCell).setOnClickListener {
            val intent = MypageIntroductionEditorActivity.createIntent(baseActivity, introduction, token)
            startActivity(intent)
        }
        loadUserInfo()
    }

    @SuppressLint("CheckResult")
    fun loadUserInfo() {
        // Without braces, the if covers the whole subscribe expression. A false result or an error
        // (sent to IgnoreErrorConsumer) leaves the views and the copied fields as they were.
        if (dataLoaded.not())
            // showUserInfo runs before the fields below are copied, so it reads
            // userInfoRepository.userInfo directly rather than these fields.
            userInfoRepository.fetchUserInfo().subscribe({
                if (it) {
                    showUserInfo()
                    opening = userInfoRepository.userInfo.is_opening
                    canSearch = userInfoRepository.userInfo.can_search
                    introduction = userInfoRepository.userInfo.introduction
                    token = userInfoRepository.userInfo.token

                    LoggerHolder.logger.log("token loaded")

                }
            }, IgnoreErrorConsumer).also { disposables.add(it) }
    }

    fun showUserInfo() {
        LoggerHolder.logger.log("model.info " + userInfoRepository.userInfo)
        // context!! throws if the fragment is detached when the response arrives; Glide then loads
        // the avatar asynchronously.
        Glide.with(context!!).load(userInfoRepository.userInfo.image).into(requireView().findViewById<CircleImageView>(R.id.usr_sec_width))
        // A null or empty introduction shows the placeholder string instead of blank text.
        if (userInfoRepository.userInfo.introduction.isNullOrEmpty()) {
            requireView().findViewById<NormalText>(R.id.selfIntroduction).text = resources.getString(R.string.no_introduction_text)
        } else {
            requireView().findViewById<NormalText>(R.id.selfIntroduction).text = userInfoRepository.userInfo.introduction
        }
        try {
            // Made visible first (a load without a pickup hid them); the catch hides them again if a later line throws.
            requireView().findViewById<FrameLayout>(R.id.flThumbnail).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.thumbnailImage).visibility = View.VISIBLE
            requireView().findViewById<NormalText>(R.id.pickUpComment).visibility = View.VISIBLE
            Glide.with(context!!).load(userInfoRepository.userInfo.pickup.image).into(requireView().findViewById<ImageView>(R.id.thumbnailImage))
            requireView().findViewById<NormalText>(R.id.pickUpComment).text = userInfoRepository.userInfo.pickup.comment_info.comment
            requireView().findViewById<NormalText>(R.id.noPickUpText).visibility = View.GONE
        } catch (ex: Exception) {
            requireView().findViewById<FrameLayout>(R.id.flThumbnail).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.thumbnailImage).visibility = View.GONE
            requireView().findViewById<NormalText>(R.id.pickUpComment).visibility = View.GONE
            requireView().findViewById<NormalText>(R.id.noPickUpText).visibility = View.VISIBLE
        }
        // Both labels are taken straight from userInfo, not from the copied opening and canSearch
        // fields, which are set only after this method returns.
        if (userInfoRepository.userInfo.is_opening) {
            requireView().findViewById<NormalText>(R.id.usr_lbl_bot_struc_layout1).setText(R.string.account_open)
        } else {
            requireView().findViewById<NormalText>(R.id.usr_lbl_bot_struc_layout1).setText(R.string.account_close)
        }

        if (userInfoRepository.userInfo.can_search) {
            requireView().findViewById<NormalText>(R.id.usr_lbl_bot_struc_layout3).setText(R.string.account_searchable)
        } else {
            requireView().findViewById<NormalText>(R.id.usr_lbl_bot_struc_layout3).setText(R.string.account_unsearchable)
        }
    }

    override fun setupListeners() {
    }

    override fun loadData() {
    }

    /**
     * clear, unlike dispose, keeps the container usable, so a fetch started after the view is
     * recreated can still be added.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Swallows every error. Without an error consumer, RxJava would pass a failed fetch to its
     * global error handler, which by default crashes the app.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {

        }
    }

}
