/*
 * Forwards to the surveys list when its arguments set openSurveys, and stays underneath it in the
 * back stack.
 */
package pl.garrofen.feature.more.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import pl.garrofen.R

class MoreFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so that back from the surveys list returns here.
        if (savedInstanceState == null && MoreFragmentArgs.fromBundle(requireArguments()).openSurveys) {
            // Navigating with this fragment's own controller pushes surveysListFragment above it
            // in the same graph.
            NavHostFragment.findNavController(this).navigate(R.id.surveysListFragment)
        }
    }
}
