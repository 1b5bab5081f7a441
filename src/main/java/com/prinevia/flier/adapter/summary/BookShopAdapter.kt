/*
 * Shows one image per Shop in a RecyclerView, loading each icon with Glide from the resource that
 * ShopIconResolverHolder resolves for the shop name. Rows are inflated from book_shop_item. A tap
 * anywhere on the row passes the bound shop to selectListener, which stays unset until the caller
 * assigns it.
 */
package com.prinevia.flier.adapter.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity
import com.prinevia.flier.listeners.ShopClickListener
import com.prinevia.flier.models.summary.Shop
import com.prinevia.flier.utils.ShopIconResolverHolder

class BookShopAdapter(private val context: BaseActivity, private val bookshops: List<Shop>) : RecyclerView.Adapter<BookShopAdapter.MyViewHolder>() {

    /**
     * While null, row taps do nothing.
     */
    var selectListener: ShopClickListener? = null
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.shopImage)
        lateinit var shopImage: ImageView

        init {
            ButterKnife.bind(this, view)
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val shop = bookshops[position]

        // Glide ties the request to the activity's lifecycle and drops any earlier load into the
        // same recycled ImageView.
        Glide.with(context)
            .load(ShopIconResolverHolder.getShopIconResolver().resolve(context, shop.name))
            .into(holder.shopImage)

        //By clicking on shop item
        holder.itemView.setOnClickListener {
            // Each bind installs a new lambda on the whole row, so a recycled row reports the shop
            // it currently shows.
            selectListener?.onShopClick(shop)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.book_shop_item, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return bookshops.size
    }

}
