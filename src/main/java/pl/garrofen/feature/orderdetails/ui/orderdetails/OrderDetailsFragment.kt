/*
 * On back, it first pops its own child back stack and reports true only when that stack is already
 * empty.
 */
package pl.garrofen.feature.orderdetails.ui.orderdetails

import androidx.fragment.app.Fragment
import pl.garrofen.utils.OnFragmentInteractionListener

class OrderDetailsFragment : Fragment(), OnFragmentInteractionListener {
    override fun backPressed(): Boolean = !childFragmentManager.popBackStackImmediate()
}
