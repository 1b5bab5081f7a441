package kotlinx.android.synthetic.main.password_change_layout

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.prinevia.flier.R
import com.prinevia.flier.widget.BoldText
import com.prinevia.flier.widget.NormalText

/**
 * The views of layout password_change_layout, as Kotlin Android Extensions offered them to an
 * activity (the compiler plugin that made them is gone): each finds its view by id.
 */
val Activity.mBlankView: View
    get() = findViewById<View>(R.id.mBlankView)!!

val Activity.bgView: View
    get() = findViewById<View>(R.id.bgView)!!

val Activity.newPassword1: EditText
    get() = findViewById<EditText>(R.id.newPassword1)!!

val Activity.newPassword2: EditText
    get() = findViewById<EditText>(R.id.newPassword2)!!

val Activity.caution1: NormalText
    get() = findViewById<NormalText>(R.id.caution1)!!

val Activity.caution2: NormalText
    get() = findViewById<NormalText>(R.id.caution2)!!

val Activity.submitButton: BoldText
    get() = findViewById<BoldText>(R.id.submitButton)!!
