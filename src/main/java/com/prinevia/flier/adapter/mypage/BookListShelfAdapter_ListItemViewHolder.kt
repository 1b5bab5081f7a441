/*
 * Declares the list item holder type with a protected constructor.
 */
package com.prinevia.flier.adapter.mypage

import androidx.recyclerview.widget.RecyclerView

class `BookListShelfAdapter$ListItemViewHolder` protected constructor() : RecyclerView.ViewHolder(null!!) {

}
