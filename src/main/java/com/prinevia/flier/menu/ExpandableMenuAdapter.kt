/*
 * Adapts a list of NavigationMenuItem groups to a BaseExpandableListAdapter. Each group row shows
 * its type's text, and every non-version row also shows an icon from menuId and an indicator.
 * Child rows show only the child's text in white. getGroup and getChild return items straight from
 * menuItems, and getGroupView and getChildView cast them back, so the list must hold
 * NavigationMenuItem objects. Rows are reused through convertView, so each view method resets
 * every property it may have changed on an earlier row.
 */
package com.prinevia.flier.menu

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prinevia.flier.R

/**
 * ナビゲーションドロワー内の展開式メニューのアダプター
 */
class ExpandableMenuAdapter(
    private val context: Context,
    private val menuItems: ArrayList<NavigationMenuItem>
) :
    BaseExpandableListAdapter() {

    /**
     * Fetched once from the constructor's context and used for every row inflation.
     */
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getChild(groupPosition: Int, childPosititon: Int): Any {
        val list = menuItems[groupPosition].children!!
        return list[childPosititon]
    }

    /**
     * IDs are plain positions; hasStableIds returns false to match, since positions shift when the
     * list changes.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val child = getChild(groupPosition, childPosition) as NavigationMenuItem
        // Inflated with a null root, so layout parameters on the layout's root element are not
        // applied, which is why the lint check is suppressed.
        val itemLayout = convertView ?: inflater.inflate(R.layout.menu_sub_item, null)

        itemLayout.findViewById<TextView>(R.id.menu_sub_item_text).also { item ->
            item.text = child.type.value
            item.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        }
        return itemLayout
    }

    /**
     * Read on each expansion; a group whose children is null cannot be counted here, because the
     * !! throws.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val list = menuItems[groupPosition].children!!
        return list.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return menuItems[groupPosition]
    }

    override fun getGroupCount(): Int {
        return menuItems.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    @SuppressLint("InflateParams")
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val parentLayout = convertView ?: run {
            inflater.inflate(R.layout.menu_item, null)
        }

        val parentData = getGroup(groupPosition) as NavigationMenuItem

        val parentLayoutText = parentLayout.findViewById<TextView>(R.id.menu_item_text)
        val parentLayoutIcon = parentLayout.findViewById<ImageView>(R.id.menu_item_icon)
        val parenLayoutIndicator = parentLayout.findViewById<ImageView>(R.id.menu_group_indicator)
        val divider = parentLayout.findViewById<LinearLayout>(R.id.menu_divider)

        // The version row is matched by type, not position, so it is styled this way wherever it
        // sits in the list.
        if (parentData.type == MenuItemType.version) {
            parentLayoutText.also { item ->
                item.text =
                    parentData.type.value + " 3.8.0(2021091301)"
                item.setTextColor(ContextCompat.getColor(context, R.color.menu_version_color))
            }

            // アイコンとインジケーターは不要
            parentLayoutIcon.visibility = View.GONE
            parenLayoutIndicator.visibility = View.GONE

            // 下線も不要
            divider.visibility = View.GONE
        } else {
            // A recycled view may come from the version row, so text colour, icon, indicator and
            // divider visibility are all set back here.
            parentLayoutText.also { item ->
                item.text = parentData.type.value
                item.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            }
            parentLayoutIcon.also { item ->
                item.visibility = View.VISIBLE
                // menuId holds a drawable resource for the icon; every non-version group must
                // carry one, or the !! throws.
                item.setImageResource(parentData.menuId!!)
            }
            parenLayoutIndicator.also { item ->
                item.visibility = View.VISIBLE

                // Leaf entries show a right arrow. Groups with children show the group indicator,
                // with its selected state taken from the item's expanded flag.
                if (parentData.children == null) {
                    parenLayoutIndicator.setImageResource(R.drawable.menu_indicator_right)
                } else {
                    parenLayoutIndicator.setImageResource(R.drawable.menu_group_indicator)
                    parenLayoutIndicator.isSelected = parentData.expanded
                }
            }
            divider.visibility = View.VISIBLE
        }

        return parentLayout
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
