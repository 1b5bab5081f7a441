// The view properties of layout search_top_layout that the Kotlin Android Extensions used to
// generate, each finding its view by id in the fragment's view.
package kotlinx.android.synthetic.main.search_top_layout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.prinevia.flier.R

val Fragment.searchViewPager: ViewPager get() = requireView().findViewById<ViewPager>(R.id.searchViewPager)!!
val Fragment.search_tab_layout: TabLayout get() = requireView().findViewById<TabLayout>(R.id.search_tab_layout)!!
