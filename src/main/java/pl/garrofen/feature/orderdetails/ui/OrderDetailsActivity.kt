/*
 * Hosts the order details navigation flow and picks the screen it opens with from the launching
 * intent. onCreate sets the layout and injects dependencies through an activity component that is
 * built lazily from the application component. It then rebuilds the order_details graph: the
 * fragment type in the intent's order ids chooses the start destination, and the ids become
 * default arguments of that graph. Back presses go to the nav host's fragment first. A RESULT_OK
 * for request 1111 makes this activity finish with RESULT_OK as well.
 */
package pl.garrofen.feature.orderdetails.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavArgument
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import pl.garrofen.R
import pl.garrofen.base.app.App
import pl.garrofen.base.di.component.ActivityComponent
import pl.garrofen.base.di.module.ActivityModule
import pl.garrofen.feature.main.ActivityInjector
import pl.garrofen.feature.orderdetails.OrderDetailsActivityOrderIds
import pl.garrofen.feature.orderdetails.ui.orderdetails.OrderDetailsActivityFragmentType
import pl.garrofen.utils.OnFragmentInteractionListener

class OrderDetailsActivity : AppCompatActivity(), ActivityInjector {
    private val navController by lazy { findNavController(com.nubrive.R.id.navHostFragment) }

    /**
     * Built on first access from the application component, so the inject call in onCreate is what
     * creates it.
     */
    override val activityComponent: ActivityComponent by lazy {
        App.getApplicationComponent(applicationContext).plusActivityComponent(
            ActivityModule(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableAutoFill()
        // The layout must be set before injection and graph setup, because the nav host fragment
        // looked up later exists only once the layout is inflated.
        setContentView(R.layout.activity_order_details)
        activityComponent.inject(this)
        changeNavGraphStartDestination()
    }

    private fun changeNavGraphStartDestination() {
        // Without extras the nav host keeps whatever graph it already has.
        val bundle = intent.extras ?: return

        val extractedArguments = OrderDetailsActivityArgs.fromBundle(bundle)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        val navGraph = inflater.inflate(R.navigation.order_details)

        // A null orderIds leaves the nav controller untouched, and the freshly inflated graph is
        // not used.
        extractedArguments.orderIds?.let {
            setStartDestination(
                navGraph = navGraph,
                args = it,
                type = it.orderDetailsActivityFragmentType
            )
        }
    }

    private fun setStartDestination(
        navGraph: NavGraph,
        args: OrderDetailsActivityOrderIds,
        type: OrderDetailsActivityFragmentType
    ) {
        navGraph.apply {
            // The when is exhaustive over the fragment type, so adding an enum value won't compile
            // until it gets a destination here.
            startDestination = when (type) {
                OrderDetailsActivityFragmentType.ORDER_DETAILS -> {
                    R.id.orderDetailsFragment
                }
                OrderDetailsActivityFragmentType.CHANGE_DAILY_DELIVERY_ADDRESS -> {
                    R.id.changeDailyDeliveryAddressFragment
                }
                OrderDetailsActivityFragmentType.CANCEL_DELIVERY -> {
                    R.id.cancelDeliveryFragment
                }
                OrderDetailsActivityFragmentType.DIET_DETAILS -> {
                    R.id.dietDetailsFragment
                }
            }
            // Arguments are added to the graph itself as defaults, so the start destination
            // receives them when the graph is assigned below, with no navigate call.
            addArgument(
                "orderId",
                buildArgument(args.orderId)
            )
            // A null owner name is passed on as an empty string.
            addArgument(
                "dietOwnerName",
                buildArgument(args.dietOwnerName ?: "")
            )
            addArgument(
                "companyOrderId",
                buildArgument(args.companyOrderId)
            )
            addArgument(
                "selectedOrderDayId",
                buildArgument(args.selectedOrderDayId)
            )
            addArgument(
                "selectedOrderDietId",
                buildArgument(args.selectedOrderDietId)
            )
            // These two flags are the same on every launch: shouldNavigate is true and
            // isFromOrderDetails is false.
            addArgument(
                "shouldNavigate",
                buildArgument(true)
            )
            addArgument(
                "isFromOrderDetails",
                buildArgument(false)
            )

            // Assigning the graph opens the chosen start destination, so it must come after the
            // start destination and all arguments are set on the graph.
            navController.graph = navGraph
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1111 with RESULT_OK is handled. The success is passed on to this
        // activity's caller, and then the activity closes.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(com.nubrive.R.id.navHostFragment)
        val openFragment = navHostFragment?.childFragmentManager?.fragments?.first()

        // A listener fragment whose backPressed returns false has consumed the press. Any other
        // fragment, or a true result, falls through to default back handling.
        if (openFragment is OnFragmentInteractionListener && !openFragment.backPressed())
            return

        super.onBackPressed()
    }

    private fun disableAutoFill() {
        // Autofill flags exist only from API 26, so older versions skip this. The flag excludes
        // the whole window and its descendants from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    /**
     * The three overloads are chosen by the argument's static type, so each value is stored with a
     * matching NavType; for example, a Long id gets LongType.
     */
    private fun buildArgument(arg: Long): NavArgument {
        return NavArgument.Builder()
            .setType(NavType.LongType)
            .setDefaultValue(arg)
            .build()
    }

    private fun buildArgument(arg: Boolean): NavArgument {
        return NavArgument.Builder()
            .setType(NavType.BoolType)
            .setDefaultValue(arg)
            .build()
    }

    private fun buildArgument(arg: String): NavArgument {
        return NavArgument.Builder()
            .setType(NavType.StringType)
            .setDefaultValue(arg)
            .build()
    }
}
