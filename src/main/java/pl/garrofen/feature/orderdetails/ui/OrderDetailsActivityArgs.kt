/*
 * Reads the order ids back from an intent bundle, and an absent key gives null. @Suppress covers
 * getSerializable being deprecated from API 33.
 */
package pl.garrofen.feature.orderdetails.ui

import android.os.Bundle
import pl.garrofen.feature.orderdetails.OrderDetailsActivityOrderIds

class OrderDetailsActivityArgs(val orderIds: OrderDetailsActivityOrderIds?) {
    companion object {
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) =
            OrderDetailsActivityArgs(bundle.getSerializable("orderIds") as OrderDetailsActivityOrderIds?)
    }
}
