/*
 * Shows the school themes list and reacts to theme taps. onCreateView creates the view model from
 * the app's schoolRepository and binds it to the layout. onViewCreated then sets up the adapters
 * and observers, and only after that calls fetchThemes. Each themes update fills the theme list
 * and a one-row subtitle footer, then scrolls to the current theme. A tapped theme shows a toast
 * with its id and name.
 */
package com.prinevia.flier.activities.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prinevia.flier.App
import com.prinevia.flier.adapter.school.SchoolFooterAdapter
import com.prinevia.flier.adapter.school.SchoolThemeAdapter
import com.prinevia.flier.binding.FragmentSchoolThemesBinding
import com.prinevia.flier.models.school.SchoolThemesBase
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.viewmodel.school.SchoolThemesViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SchoolThemesFragment : Fragment() {
    private lateinit var viewModel: SchoolThemesViewModel
    private lateinit var binding: FragmentSchoolThemesBinding
    private lateinit var themesAdapter: SchoolThemeAdapter
    private lateinit var footerAdapter: SchoolFooterAdapter
    private lateinit var themesConcatAdapter: ConcatAdapter
    /**
     * Stays true until the first scroll coroutine finishes.
     */
    private var needsScroll = true

    private fun initViewModel() {
        viewModel = SchoolThemesViewModel(App.instance.schoolRepository)
    }

    private fun setupAdapters() {
        themesAdapter = SchoolThemeAdapter(viewLifecycleOwner, viewModel)
        footerAdapter = SchoolFooterAdapter()
        // The footer is added first, so it takes position 0. The reversed layout set below draws
        // position 0 at the bottom, which puts the subtitle below the themes.
        themesConcatAdapter = ConcatAdapter(footerAdapter, themesAdapter)
        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, true)
            it.adapter = themesConcatAdapter
        }

    }

    private fun observeThemes() {
        // This callback reads the lateinit adapters, so setupAdapters must run before it is
        // registered.
        viewModel.getThemes().observe(viewLifecycleOwner) {
            LoggerHolder.logger.log("mori changed! $it")
            // A null value changes nothing, and the current lists stay on screen.
            it?.let {
                themesAdapter.submitList(it.themes)
                // The subtitle is wrapped in a one-item list so the footer adapter always shows
                // exactly one row.
                footerAdapter.submitList(listOf(it.subtitle))
                scrollToCurrentTheme(it)
            }
        }

    }

    private fun observeSelectedTheme() {
        viewModel.selectedTheme.observe(viewLifecycleOwner) {
            LoggerHolder.logger.log("tapped theme! $it")
            Toast.makeText(requireActivity(), "id: ${it?.id}, name: ${it?.name}", Toast.LENGTH_SHORT).show()
        }
    }

    // Only the first scroll waits 10 ms before moving to the current theme
    private fun scrollToCurrentTheme(it: SchoolThemesBase?) {
        it ?: return
            lifecycleScope.launch {
                delay(if (needsScroll) 10 else 0)
                // The position counts rows across the ConcatAdapter, where the footer is row 0. A
                // current_theme_number of 3 therefore targets the theme at index 2.
                binding.recyclerView.smoothScrollToPosition(it.current_theme_number)
                needsScroll = false
            }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initViewModel()
        binding = FragmentSchoolThemesBinding.inflate(inflater)
        // Gives the layout's binding expressions access to the view model. The lifecycleOwner set
        // in onViewCreated lets LiveData inside the layout update the views.
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        setupAdapters()
        observeThemes()
        observeSelectedTheme()
        viewModel.fetchThemes()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
