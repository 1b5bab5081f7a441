/*
 * Shows one release's body in a form web view. onSetup decodes the release JSON from the intent
 * extra, sets a ReleaseListSource as the model, sets the page title and logs an AppsFlyer "view"
 * event. loadFormValues later writes the release body into the web view. createIntent writes the
 * extra that onSetup reads, so both must use the same key.
 */
package com.prinevia.flier.activities.release

import android.content.Context
import android.content.Intent
import android.view.View
import com.appsflyer.AppsFlyerLib
import com.prinevia.flier.base.FormWebActivity
import com.prinevia.flier.extensions.makeWithContents
import com.prinevia.flier.models.release.ReleaseDetail
import kotlinx.serialization.json.Json

class ReleaseDetailActivity : FormWebActivity() {
  lateinit var release: ReleaseDetail

  override fun onSetup() {
    // The "!!" throws if the activity was started without the extra, so start it only through
    // createIntent.
    release = Json.Default.decodeFromString(
      ReleaseDetail.serializer(), intent.getStringExtra("KEY_GET_RELEASE_RELEASE")!!
    )
    model = ReleaseListSource(release)
    url = "release_detail"

    pageTitle = release.title

    val params = HashMap<String, Any>()
    params["target"] = "releases"
    // The release id is logged under the key "comment_id".
    params["comment_id"] = release.id
    AppsFlyerLib.getInstance().logEvent(this, "view", params)
  }

  override fun onPageLoaded() {
    // Only the first call after setup sets pending; later calls return at once.
    if (pending) return
    pending = true
  }

  override fun onClick(v: View?) {
  }

  override fun loadFormValues() {
    webView.makeWithContents(release.body, "")
  }

  companion object {
    fun createIntent(context: Context, item: String): Intent {
      val intent = Intent(context, ReleaseDetailActivity::class.java)
      intent.putExtra("KEY_GET_RELEASE_RELEASE", item)
      return intent
    }
  }
}
