/*
 * The order values handed to the order-details activity as one serializable intent extra. The
 * fragment type chooses which screen the activity opens first.
 */
package pl.garrofen.feature.orderdetails

import pl.garrofen.feature.orderdetails.ui.orderdetails.OrderDetailsActivityFragmentType
import java.io.Serializable

data class OrderDetailsActivityOrderIds(
    val orderId: Long,
    val dietOwnerName: String?,
    val companyOrderId: Long,
    val selectedOrderDayId: Long,
    val selectedOrderDietId: Long,
    val orderDetailsActivityFragmentType: OrderDetailsActivityFragmentType
) : Serializable
