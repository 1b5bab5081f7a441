// The views of layout summary_layout that SummaryTopViewActivity reads by their ids (the Kotlin
// synthetic properties that the compiler no longer makes), each found by its R.id.
package kotlinx.android.synthetic.main.summary_layout

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.prinevia.flier.R
import jahirfiquitiva.libs.fabsmenu.TitleFAB

/**
 * findViewById's type argument is inferred from each property's declared type, so the view is cast
 * at the read: another class under the id throws ClassCastException, and an absent id throws
 * NullPointerException through the `!!`.
 */
val Activity.pager: ViewPager get() = findViewById(R.id.pager)!!
val Activity.pageText: TextView get() = findViewById(R.id.pageText)!!
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)!!
val Activity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)!!
val Activity.itemSummaryThemeSetting: View get() = findViewById(R.id.itemSummaryThemeSetting)!!
val Activity.mToolbarBottomMenu: View get() = findViewById(R.id.mToolbarBottomMenu)!!
val Activity.textBar: View get() = findViewById(R.id.textBar)!!
val Activity.viewBg: View get() = findViewById(R.id.viewBg)!!
/**
 * No lookup is cached, so code that reads one of these often, such as in a click handler, searches
 * the view tree each time.
 */
val Activity.mBlankView: View get() = findViewById(R.id.mBlankView)!!
val Activity.mBtnLight: View get() = findViewById(R.id.mBtnLight)!!
val Activity.mBtnDark: View get() = findViewById(R.id.mBtnDark)!!
val Activity.mBtnS: View get() = findViewById(R.id.mBtnS)!!
val Activity.mBtnM: View get() = findViewById(R.id.mBtnM)!!
val Activity.mBtnMl: View get() = findViewById(R.id.mBtnMl)!!
val Activity.mBtnL: View get() = findViewById(R.id.mBtnL)!!
val Activity.mBtnShare: View get() = findViewById(R.id.mBtnShare)!!
val Activity.mBtnBook: View get() = findViewById(R.id.mBtnBook)!!
val Activity.btnFavoriteBot: View get() = findViewById(R.id.btnFavoriteBot)!!
val Activity.mIvFavorite: ImageView get() = findViewById(R.id.mIvFavorite)!!
val Activity.btnRecommend: View get() = findViewById(R.id.btnRecommend)!!
val Activity.btnComment: View get() = findViewById(R.id.btnComment)!!
/**
 * playBtn through settingBtn must be TitleFAB views in the layout for the inferred cast to
 * succeed.
 */
val Activity.playBtn: TitleFAB get() = findViewById(R.id.playBtn)!!
val Activity.rewindBtn: TitleFAB get() = findViewById(R.id.rewindBtn)!!
val Activity.forwardBtn: TitleFAB get() = findViewById(R.id.forwardBtn)!!
val Activity.voice_speed: TitleFAB get() = findViewById(R.id.voice_speed)!!
val Activity.bgm: TitleFAB get() = findViewById(R.id.bgm)!!
val Activity.settingBtn: TitleFAB get() = findViewById(R.id.settingBtn)!!
