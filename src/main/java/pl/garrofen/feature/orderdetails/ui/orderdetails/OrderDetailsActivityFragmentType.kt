/*
 * Which of the four order-details screens the activity starts on.
 */
package pl.garrofen.feature.orderdetails.ui.orderdetails

enum class OrderDetailsActivityFragmentType {
    ORDER_DETAILS,
    CHANGE_DAILY_DELIVERY_ADDRESS,
    CANCEL_DELIVERY,
    DIET_DETAILS
}
