/*
 * Hosts SchoolThemesFragment inside the container view of the inflated SchoolBinding.
 */
package com.prinevia.flier.activities.school

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.prinevia.flier.binding.SchoolBinding

class SchoolActivity : AppCompatActivity() {
    companion object {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SchoolBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .replace(binding.container.id, SchoolThemesFragment())
                .commit()
    }
}
