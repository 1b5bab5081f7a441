/*
 * Hosts one feature list screen, chosen by a type string carried in the launching intent. onCreate
 * reads that string, places a FeatureListFragment built for it into the container and sets the
 * toolbar title. featureType has to be read before createFragment runs, because the fragment is
 * built from it. createIntent in the companion builds the matching intent.
 */
package com.prinevia.flier.activities.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prinevia.flier.R
import com.prinevia.flier.base.BaseActivity

class FeatureActivity : BaseActivity() {

    private var featureType = ""

    override fun getHideableView(): View {
        return findViewById(R.id.mBlankView)
    }

    override fun getLayoutId(): Int {
        return R.layout.feature_activity_layout
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        if (extras != null) {
            // A missing extra or a null value leaves featureType as "", so the fragment is created
            // for an empty type.
            featureType = extras.getString(typeKey) ?: ""
        }
        val fragment = createFragment()
        supportFragmentManager
                .beginTransaction()
                .replace(getContainerId(), fragment)
                .commit()

        // Only "column", "pickup", "interview" and "diagnosis" get a title; any other type,
        // including "", leaves the toolbar untouched.
        when(featureType){
            "column" -> setupToolbar(false, getResources().getString(R.string.flier_feature_column))
            "pickup" -> setupToolbar(false, getResources().getString(R.string.flier_feature_pickup))
            "interview" -> setupToolbar(false, getResources().getString(R.string.flier_feature_interview))
            "diagnosis" -> setupToolbar(false, getResources().getString(R.string.flier_feature_diagnosis))
        }

        logAndHideView()
    }

    private fun getContainerId(): Int {
        return R.id.container;
    }

    private fun createFragment(): Fragment {
        return FeatureListFragment.newInstance(featureType, false)
    }

    companion object {
        val typeKey = "_type"

        val showKey = "isShow"

        /**
         * Writes key under typeKey, which onCreate reads back, and show under showKey.
         */
        fun createIntent(context: Context, key: String, show: Boolean): Intent {
            val intent = Intent(context, FeatureActivity::class.java)
            intent.putExtra(typeKey, key)
            intent.putExtra(showKey, show)
            return intent
        }

    }
}
