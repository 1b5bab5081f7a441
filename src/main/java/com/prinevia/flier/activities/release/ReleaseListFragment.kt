/*
 * Pages through releases and opens the detail screen when a row is tapped. initViews builds a
 * ReleaseAdapter over repository.releases, the list that fetchPage appends to, so refresh only
 * needs notifyDataSetChanged to show new rows. Tapping an item whose with_body is set fetches its
 * full detail, encodes it as JSON and starts ReleaseDetailActivity. Each subscription goes into
 * requests, which onDestroyView clears. Either request shows a popup with a single dismiss action
 * when it fails.
 */
package com.prinevia.flier.activities.release

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.prinevia.flier.R
import com.prinevia.flier.adapter.ReleaseAdapter
import com.prinevia.flier.base.BaseListFragment
import com.prinevia.flier.models.release.ReleaseDetail
import com.prinevia.flier.utils.ShareHelperHolder
import com.prinevia.flier.widget.WebDialog
import io.reactivex.disposables.CompositeDisposable
import kotlinx.serialization.json.Json
import me.saket.bettermovementmethod.BetterLinkMovementMethod

class ReleaseListFragment : BaseListFragment(), BetterLinkMovementMethod.OnLinkClickListener {

    /**
     * The adapter holds this same list instance, so appends made by fetchPage become visible
     * without handing a new list to the adapter.
     */
    val repository: ReleaseRepository = ReleaseRepository()

    lateinit var mAdapter: ReleaseAdapter

    /**
     * Collects every network subscription this fragment starts, so all of them can be dropped
     * together when the view is destroyed.
     */
    private val requests = CompositeDisposable()

    @BindView(R.id.mRecycleView)
    lateinit var mRecycleView: RecyclerView

    override fun initViews() {
        super.initViews()

        // Tapping an item whose with_body is false does nothing.
        mAdapter = ReleaseAdapter(baseActivity, repository.releases, this) { it ->
            if (it.with_body) {
                // The detail is encoded back to JSON because createIntent takes a string;
                // ReleaseDetailActivity decodes it with the same serializer.
                requests.add(repository.getReleaseDetailOf(baseActivity, it)
                    .subscribe(
                        { it ->
                            startActivity(
                                ReleaseDetailActivity.createIntent(
                                    baseActivity, Json.Default.encodeToString(ReleaseDetail.serializer(), it)
                                )
                            )
                        }, { it ->
                            baseActivity.dismissLoadingDelayed()

                            // The error popup is shown on the UI thread, and its only callback
                            // simply dismisses it.
                            baseActivity.runOnUiThread {
                                WebDialog.showSimplePopup(
                                    baseActivity,
                                    "通信エラー",
                                    getString(R.string.msg_error_network),
                                    object :
                                        WebDialog.Callback {
                                        override fun onMessage(
                                            dialog: WebDialog,
                                            message: String
                                        ) {
                                            dialog.dismiss()
                                        }
                                    })
                            }
                        }))
            }
        }

        mRecycleView.adapter = mAdapter
    }

    @SuppressLint("CheckResult")
    override fun refresh() {
        // showLoading is matched by dismissLoadingDelayed on each of the three outcomes: a false
        // result, success and error.
        baseActivity.showLoading()
        requests.add(repository
            .fetchPage(this.page)
            .subscribe(
                {
                    // A false result leaves page unchanged, so the next refresh asks for the same
                    // page again.
                    if (!it) {
                        baseActivity.dismissLoadingDelayed()
                        return@subscribe
                    }
                    this.hasResult = true
                    // page advances only after a successful load; for example, once page 3 is
                    // loaded, the next refresh requests page 4.
                    this.page += 1
                    updateEmptyState()
                    mAdapter.notifyDataSetChanged()
                    baseActivity.dismissLoadingDelayed()
                },
                {
                    baseActivity.dismissLoadingDelayed()

                    baseActivity.runOnUiThread {
                        WebDialog.showSimplePopup(
                            baseActivity,
                            "通信エラー",
                            getString(R.string.msg_error_network),
                            object :
                                WebDialog.Callback {
                                override fun onMessage(dialog: WebDialog, message: String) {
                                    dialog.dismiss()
                                }
                            })
                    }
                }))
    }

    // Opens http(s) links in the browser; any other link is left to the default handling.
    override fun onClick(textView: TextView?, url: String?): Boolean {
        // The "!!" throws if the movement method passes a null url.
        if (!url!!.startsWith("http://") && !url.startsWith("https://")) return false

        ShareHelperHolder
            .getShareHelper()
            .openUrlInBrowser(context!!, url)
        return true
    }

    override fun setupListeners() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // hasMore is reset to true each time the view is created, before the base class builds it.
        hasMore = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // clear disposes pending requests, so their callbacks will not start an activity or show a
        // popup after the view is gone. The composite stays usable for the next view.
        requests.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): ReleaseListFragment {
            val fragment = ReleaseListFragment()
            // The fragment is given an empty arguments bundle.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
