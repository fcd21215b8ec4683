/*
 * Robolectric tests of OrderDetailsActivity. They cover how the orderIds extra picks the start
 * screen and its arguments, which results finish the activity with OK, how back reaches the order
 * screen's child stack, and whether autofill is off. Each case launches a fresh activity through
 * setup, so it is created, started and resumed.
 */
package pl.garrofen.feature.orderdetails.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.garrofen.R
import pl.garrofen.feature.orderdetails.OrderDetailsActivityOrderIds
import pl.garrofen.feature.orderdetails.ui.orderdetails.OrderDetailsActivityFragmentType

@RunWith(RobolectricTestRunner::class)
class OrderDetailsActivityTest {
    /**
     * Base intent for each launch; cases copy it with Intent(intent) before adding extras, so the
     * extras do not leak into later cases.
     */
    private val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity::class.java)

    private fun launch(intent: Intent = this.intent) =
        Robolectric.buildActivity(OrderDetailsActivity::class.java, intent).setup().get()

    /**
     * The nav host found in the activity layout by id; the cast fails if that id holds another
     * kind of fragment.
     */
    private val OrderDetailsActivity.navHost
        get() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    private val OrderDetailsActivity.destination get() = navHost.navController.currentDestination!!.id

    @Test
    fun opensTheScreenOfItsTypeWithTheOrderValues() {
        mapOf(
            OrderDetailsActivityFragmentType.ORDER_DETAILS to R.id.orderDetailsFragment,
            OrderDetailsActivityFragmentType.CHANGE_DAILY_DELIVERY_ADDRESS to R.id.changeDailyDeliveryAddressFragment,
            OrderDetailsActivityFragmentType.CANCEL_DELIVERY to R.id.cancelDeliveryFragment,
            OrderDetailsActivityFragmentType.DIET_DETAILS to R.id.dietDetailsFragment
        ).forEach { (type, destination) ->
            val orderIds = OrderDetailsActivityOrderIds(1, null, 2, 3, 4, type)
            val activity = launch(Intent(intent).putExtra("orderIds", orderIds))

            assertEquals(type.name, destination, activity.destination)
            // The primary navigation fragment of the host's child manager is the destination
            // fragment now shown, so these are the arguments it was started with.
            val arguments = activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireArguments()
            assertEquals(1L, arguments.getLong("orderId"))
            // A null dietOwnerName arrives as an empty string, not null.
            assertEquals("", arguments.getString("dietOwnerName"))
            assertEquals(2L, arguments.getLong("companyOrderId"))
            assertEquals(3L, arguments.getLong("selectedOrderDayId"))
            assertEquals(4L, arguments.getLong("selectedOrderDietId"))
            assertTrue(arguments.getBoolean("shouldNavigate"))
            // Defaulting to true means a missing key fails this check, so the value must be
            // written as false.
            assertFalse(arguments.getBoolean("isFromOrderDetails", true))
        }
    }

    @Test
    fun withoutOrderIdsStaysOnTheGraphStart() {
        assertEquals(R.id.orderDetailsFragment, launch().destination)
        // An unrelated extra must not be taken for order ids.
        assertEquals(R.id.orderDetailsFragment, launch(Intent(intent).putExtra("other", 1)).destination)
    }

    @Test
    fun onlyAnOkResultOfRequest1111IsPassedOnAndCloses() {
        // Only request code 1111 with RESULT_OK finishes the activity with OK. A wrong code or a
        // cancel leaves it open with the default RESULT_CANCELED.
        listOf(
            Triple(2222, Activity.RESULT_OK, false),
            Triple(1111, Activity.RESULT_CANCELED, false),
            Triple(1111, Activity.RESULT_OK, true)
        ).forEach { (requestCode, resultCode, closes) ->
            val activity = launch()
            val request = Intent(Intent.ACTION_VIEW)
            activity.startActivityForResult(request, requestCode)
            // The shadow delivers the result to onActivityResult as if the started activity had
            // returned.
            shadowOf(activity).receiveResult(request, resultCode, null)

            assertEquals("$requestCode $resultCode", closes, activity.isFinishing)
            assertEquals(if (closes) Activity.RESULT_OK else Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        }
    }

    @Test
    fun backClosesTheOrderScreensChildFirst() {
        val activity = launch()
        val orderDetails = activity.navHost.childFragmentManager.fragments.first()
        orderDetails.childFragmentManager.beginTransaction().add(Fragment(), "child").addToBackStack(null).commit()
        // Runs the pending add now, so the child back stack holds one entry before back is
        // pressed.
        orderDetails.childFragmentManager.executePendingTransactions()

        // Popping the child makes backPressed return false, so the activity stays open.
        activity.onBackPressed()
        assertEquals(0, orderDetails.childFragmentManager.backStackEntryCount)
        assertFalse(activity.isFinishing)

        // The child stack is now empty, so backPressed returns true and the activity finishes.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun excludesTheWindowFromAutofill() {
        assertEquals(
            View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS,
            launch().window.decorView.importantForAutofill
        )
    }
}
