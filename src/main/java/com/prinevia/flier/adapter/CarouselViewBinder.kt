/*
 * Supplies page views to the infinite-indicator carousel. A recycled convertView is reused
 * together with the holder stored in its tag; otherwise item_carousel is inflated and a new holder
 * is attached. The page's data is then bound into the TopPageView, and clicks are forwarded with
 * the page position.
 */
package com.prinevia.flier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.lightsky.infiniteindicator.OnPageClickListener
import cn.lightsky.infiniteindicator.Page
import cn.lightsky.infiniteindicator.recycle.ViewBinder
import com.prinevia.flier.R
import com.prinevia.flier.models.carousel.Carousel
import com.prinevia.flier.widget.TopPageView

class CarouselViewBinder : ViewBinder {

    /**
     * Holds the context from the latest bindView call; reading it before the first bind throws.
     */
    lateinit var context: Context

    override fun bindView(
            context: Context,
            position: Int,
            page: Page,
            clickListener: OnPageClickListener?,
            convertView: View?,
            container: ViewGroup): View {

        this.context = context

        var view: View
        var holder: ViewHolder

        if (convertView != null) {
            view = convertView
            holder = view.tag as ViewHolder
        } else {
            // Inflated without a parent, so the root's layout params are not resolved against the
            // container.
            view = LayoutInflater.from(context).inflate(R.layout.item_carousel, null)
            holder = ViewHolder(view)
            view.tag = holder
        }

        if (holder.pageView != null) {
            // page.data must be a Carousel, or the cast throws.
            holder.pageView!!.bindCarousel(context, page.data as Carousel)

            if (clickListener != null) {
                holder.pageView!!.setOnClickListener {
                    clickListener.onPageClick(position, page)
                }
            }
        }

        return view
    }

    private class ViewHolder(view: View) {
        val pageView: TopPageView?

        init {
            // findViewById returns null when the layout has no view with this id, which is why
            // pageView is nullable and checked before binding.
            pageView = view.findViewById<TopPageView>(R.id.item)
        }
    }

}
