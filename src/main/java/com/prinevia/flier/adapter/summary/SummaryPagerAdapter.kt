/*
 * Supplies the pages of a summary reader as fragments: an intro page, one text page per body
 * entry, then a detail page and a done page carrying recommendations and comments. Page count is
 * recomputed on every getCount call. It depends on the user's course id, the summary's free flag,
 * SummaryReadingState's listLoaded flag, the section index and whether PrefsHolder has
 * credentials. refresh makes the pager ask for the count again after any of these change.
 */
package com.prinevia.flier.adapter.summary

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.prinevia.flier.SummaryReadingState
import com.prinevia.flier.activities.summary.SummaryDetailFragment
import com.prinevia.flier.activities.summary.SummaryDoneFragment
import com.prinevia.flier.activities.summary.SummaryFragment
import com.prinevia.flier.activities.summary.SummaryTextFragment
import com.prinevia.flier.credentials.PrefsHolder
import com.prinevia.flier.models.comment.CommentInfo
import com.prinevia.flier.models.summary.SummaryDetail
import com.prinevia.flier.models.summary.SummaryLight
import com.prinevia.flier.utils.AppPrefs
import com.prinevia.flier.utils.LoggerHolder

class SummaryPagerAdapter(
    fm: FragmentManager,
    private val summary: SummaryDetail,
    private val recommends: List<SummaryLight>,
    private var comments: MutableList<CommentInfo>,
    private val showHeader: Boolean,
    private val sectionIndex: Int,
    hasPermission: Boolean
) : FragmentStatePagerAdapter(fm) {

    /**
     * The constructor value is stored but overwritten on each getCount call, so it has no effect
     * on the page count.
     */
    private var hasPermission = false

    init {
        this.hasPermission = hasPermission
    }

    override fun getCount(): Int {
        val id = AppPrefs.accessor.getUserInfo().getCourseId()
        // Permission holds if any single condition is true: course id 3, a free summary, a loaded
        // list, or section index 0.
        this.hasPermission = (id == 3 || this.summary.free || SummaryReadingState.instance.listLoaded || this.sectionIndex == 0)
        LoggerHolder.getLogger().log("course_id: $id, hasPermission: ${this.hasPermission}")
        // The two pages after the body are only added when permitted
        return if (PrefsHolder.instance.hasCredentials() && this.hasPermission) {
            this.summary.body.size + 3
        } else {
            this.summary.body.size + 1
        }
    }

    override fun getItem(position: Int): Fragment {
        return when {
            position == 0 -> {
                SummaryFragment.newInstance(this.summary, this.sectionIndex, this.showHeader)
            }
            // Positions 1 through body.size are text pages, and each receives its own position.
            position > 0 && position <= this.summary.body.size -> {
                SummaryTextFragment.newInstance(this.summary, this.sectionIndex, position)
            }
            position == this.summary.body.size + 1 -> {
                SummaryDetailFragment.newInstance(this.summary)
            }
            position == this.summary.body.size + 2 -> {
                SummaryDoneFragment.newInstance(this.summary, this.recommends, this.comments)
            }
            else -> {
                // Positions past body.size + 2 also get a done page, though getCount never reaches
                // them.
                SummaryDoneFragment.newInstance(this.summary, this.recommends, this.comments)
            }
        }
    }

    /**
     * Call this after credentials, course or reading-list state change so that the trailing pages
     * appear or disappear.
     */
    fun refresh() {
        notifyDataSetChanged()
    }
}
