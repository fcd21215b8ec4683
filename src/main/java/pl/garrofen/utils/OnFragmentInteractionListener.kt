/*
 * Lets a host ask its current fragment whether back should go on to the host.
 */
package pl.garrofen.utils

interface OnFragmentInteractionListener {
    /** Returns false when the fragment closed something of its own, so the screen stays. */
    fun backPressed(): Boolean
}
