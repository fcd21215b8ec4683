/*
 * Carries MoreFragment's openSurveys flag to and from a Bundle; toBundle and fromBundle must use
 * the same key.
 */
package pl.garrofen.feature.more.ui

import android.os.Bundle

class MoreFragmentArgs(val openSurveys: Boolean) {
    fun toBundle() = Bundle().apply { putBoolean("openSurveys", openSurveys) }

    class Builder {
        private var openSurveys = false

        fun setOpenSurveys(openSurveys: Boolean) = apply { this.openSurveys = openSurveys }

        fun build() = MoreFragmentArgs(openSurveys)
    }

    companion object {
        /**
         * A bundle without the key reads as false, which matches the builder's default.
         */
        fun fromBundle(bundle: Bundle) = MoreFragmentArgs(bundle.getBoolean("openSurveys"))
    }
}
