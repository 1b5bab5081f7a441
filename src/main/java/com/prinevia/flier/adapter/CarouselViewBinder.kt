package com.prinevia.flier.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.lightsky.infiniteindicator.c_2
import cn.lightsky.infiniteindicator.d_2
import cn.lightsky.infiniteindicator.o.e_2
import com.prinevia.flier.R
import com.prinevia.flier.models.carousel.Carousel
import com.prinevia.flier.widget.TopPageView

class CarouselViewBinder : e_2 {

    lateinit var context: Context

    override fun a(
            context: Context,
            position: Int,
            page: d_2,
            clickListener: c_2?,
            convertView: View?,
            container: ViewGroup): View {

        this.context = context

        var view: View
        var holder: ViewHolder

        if (convertView != null) {
            view = convertView
            // Reused views carry their ViewHolder in tag. A convertView not made here fails this
            // cast.
            holder = view.tag as ViewHolder
        } else {
            // With a null parent, layout params on the item_carousel root are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_carousel, null)
            holder = ViewHolder(view)
            view.tag = holder
        }

        if (holder.pageView != null) {
            // page.b must be a Carousel, or the cast throws.
            holder.pageView!!.bindCarousel(context, page.b as Carousel)

            if (clickListener != null) {
                holder.pageView!!.setOnClickListener {
                    // The click reports the position and page given to this call.
                    clickListener.a(position, page)
                }
            }
        }

        return view
    }

    private class ViewHolder(view: View) {
        val pageView: TopPageView?

        init {
            pageView = view.findViewById<TopPageView>(R.id.item)
        }
    }

}
