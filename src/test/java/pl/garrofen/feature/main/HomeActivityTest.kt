/*
 * Robolectric tests of HomeActivity's default start. They also provide a helper, used by other
 * tests, that finds the one visible and primary nav host.
 */
package pl.garrofen.feature.main

import android.app.NotificationManager
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.garrofen.R

/** The one nav host that HomeActivity shows, which must also be its primary one. */
fun HomeActivity.shownHost(): NavHostFragment {
    // single throws unless exactly one host is visible, so a screen showing two graphs or none
    // fails here.
    val host = supportFragmentManager.fragments.single { !it.isHidden } as NavHostFragment
    assertSame(host, supportFragmentManager.primaryNavigationFragment)
    return host
}

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Test
    fun launcherStartsOnMyDietWithTheNotificationChannel() {
        val app = RuntimeEnvironment.getApplication()
        // Started with the package's launch intent, as from the launcher, HomeActivity must show
        // the my_diet graph at its start screen.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()

        val navController = activity.shownHost().navController
        assertEquals(R.id.my_diet, navController.graph.id)
        assertEquals(R.id.myDietDummyFragment, navController.currentDestination!!.id)
        // App.onCreate runs before the activity, so the channel already exists with the importance
        // it was created with.
        val channel = app.getSystemService(NotificationManager::class.java)!!
            .getNotificationChannel(app.getString(R.string.notificationChannelId))
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        // Only prints the title, graph and destination names to the test log; it asserts nothing.
        println(
            "${activity.title}: ${activity.javaClass.simpleName} shows graph " +
                "${app.resources.getResourceEntryName(navController.graph.id)} at " +
                app.resources.getResourceEntryName(navController.currentDestination!!.id)
        )
    }
}
