/*
 * A LinearLayout that inflates feature_menu into itself in its constructor and then, through
 * setData, fills its ivMenu image and tvMenu text for one of five feature menu types. Only a
 * Context constructor exists, so the view is built in code. Every lookup in setData depends on the
 * inflation that has already run.
 */
package com.prinevia.flier.widget

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.prinevia.flier.R

class FeatureMenuView: LinearLayout {
    constructor(context: Context?): super(context) {
        inflateLayout()
    }

    fun inflateLayout() {
        // Passing this as the root attaches the inflated children straight to this view, so
        // findViewById on this view finds ivMenu and tvMenu.
        LinearLayout.inflate(context, R.layout.feature_menu, this)
    }

    // Sets the icon and title for the given feature menu type (0 to 4); other values change nothing.
    fun setData(menuType: Int) {
        // Types 1 to 3 set their icon as the image source over the shared blue oval background.
        // Types 0 and 4 set their drawable only as the background and leave the image source as it
        // was. For example, setData(2) shows the column icon with the flier_feature_column text.
        when (menuType) {
            1 -> {
                run {
                    findViewById<ImageView>(R.id.ivMenu).setImageResource(R.drawable.menu_interview_icon)
                    findViewById<ImageView>(R.id.ivMenu).setBackgroundResource(R.drawable.shape_blue_ovan)
                    findViewById<BoldText>(R.id.tvMenu).setText(context.getString(R.string.flier_feature_interview))
                }
            }
            2 -> {
                run {
                    findViewById<ImageView>(R.id.ivMenu).setImageResource(R.drawable.menu_column_icon)
                    findViewById<ImageView>(R.id.ivMenu).setBackgroundResource(R.drawable.shape_blue_ovan)
                    findViewById<BoldText>(R.id.tvMenu).setText(context.getString(R.string.flier_feature_column))
                }
            }
            3 -> {
                run {
                    findViewById<ImageView>(R.id.ivMenu).setImageResource(R.drawable.menu_recommend_icon)
                    findViewById<ImageView>(R.id.ivMenu).setBackgroundResource(R.drawable.shape_blue_ovan)
                    findViewById<BoldText>(R.id.tvMenu).setText(context.getString(R.string.flier_feature_pickup))
                }
            }
            0 -> {
                run {
                    findViewById<ImageView>(R.id.ivMenu).setBackgroundResource(R.drawable.menu_diagnosis_icon)
                    findViewById<BoldText>(R.id.tvMenu).setText(context.getString(R.string.flier_feature_diagnosis));
                }
            }
            4 -> {
                run {
                    findViewById<ImageView>(R.id.ivMenu).setBackgroundResource(R.drawable.icon_feature_menu_bwo)
                    findViewById<BoldText>(R.id.tvMenu).setText(context.getString(R.string.flier_feature_bwo));
                }
            }
        }
    }


}
