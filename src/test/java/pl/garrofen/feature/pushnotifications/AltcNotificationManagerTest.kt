/*
 * Robolectric tests of AltcNotificationManager.showNotification: what it posts, where a tap leads,
 * which arguments reach that screen, and how a news-details call without a type fails. A tap is
 * reproduced by launching HomeActivity with the intent stored in the notification's content
 * PendingIntent, so the screen reached is the one HomeActivity picks for that intent.
 */
package pl.garrofen.feature.pushnotifications

import android.app.Notification
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.garrofen.R
import pl.garrofen.feature.main.HomeActivity
import pl.garrofen.feature.main.shownHost
import pl.garrofen.feature.mydiet.ui.home.MyDietFragmentNotificationArgs
import pl.garrofen.feature.newsdetails.ui.model.NewsDetailsArgs
import pl.garrofen.feature.newsdetails.ui.model.NewsDetailsType
import pl.garrofen.feature.pushnotifications.AltcNotificationManager.NotificationIntentDestination
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AltcNotificationManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notificationManager = app.getSystemService(NotificationManager::class.java)!!
    /**
     * Read fresh on every access, so it reflects posts and cancels made since.
     */
    private val posted get() = shadowOf(notificationManager).allNotifications

    @Test
    fun postsEachCallAsANewHighPriorityNotification() {
        AltcNotificationManager.showNotification(app, "Your diet starts", NotificationIntentDestination.HOME)

        // single fails unless this call posted exactly one notification.
        val notification = posted.single()
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your diet starts", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(app.getString(R.string.notificationChannelId), notification.channelId)
        assertEquals(R.drawable.ic_notification_nubrive, notification.smallIcon.resId)
        // Auto-cancel means a tap also removes the notification.
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        // priority is deprecated on Notification, hence the suppression; it still decides how the
        // notification is shown below API 26.
        @Suppress("DEPRECATION")
        assertEquals(NotificationCompat.PRIORITY_HIGH, notification.priority)

        // Moves the main looper's clock on by one millisecond; the second post must then add a
        // notification rather than replace the first.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        AltcNotificationManager.showNotification(app, "Again", NotificationIntentDestination.HOME)
        assertEquals(2, posted.size)
    }

    @Test
    fun tapOpensHomeAtTheDestinationWithItsArguments() {
        // Without an id, every one of these, even NEWS_DETAILS, opens the my-diet start screen.
        listOf(
            NotificationIntentDestination.HOME,
            NotificationIntentDestination.DELIVERY,
            NotificationIntentDestination.CONFIRMATION,
            NotificationIntentDestination.NEWS_DETAILS
        ).forEach { assertEquals(it.name, R.id.myDietDummyFragment, tap(it).destination) }

        // With an id and NEWS, the tap lands on news details and carries both values.
        tap(NotificationIntentDestination.NEWS_DETAILS, 7, NewsDetailsType.NEWS).let {
            assertEquals(R.id.newsDetailsFragment, it.destination)
            assertEquals(NewsDetailsArgs(7, NewsDetailsType.NEWS), it.arguments.getSerializable("newsDetailsArgs"))
        }
        // DISCOUNTS takes the id to my diet instead, wrapped as MyDietFragmentNotificationArgs.
        tap(NotificationIntentDestination.NEWS_DETAILS, 8, NewsDetailsType.DISCOUNTS).let {
            assertEquals(R.id.myDietDummyFragment, it.destination)
            assertEquals(
                MyDietFragmentNotificationArgs(8),
                it.arguments.getSerializable("myDietFragmentNotificationArgs")
            )
        }
        assertEquals(R.id.menuDummyFragment, tap(NotificationIntentDestination.MENU).destination)
        assertEquals(R.id.ordersDummyFragment, tap(NotificationIntentDestination.ORDERS).destination)
        // SURVEYS opens the more graph, which forwards to the surveys list, so back then returns
        // to the more screen beneath it.
        tap(NotificationIntentDestination.SURVEYS).let {
            assertEquals(R.id.surveysListFragment, it.destination)
            it.onBackPressed()
            assertEquals(R.id.moreDummyFragment, it.destination)
        }
    }

    @Test
    fun newsDetailsWithAnIdAndNoTypeThrowsBeforePosting() {
        // An id with no type fails inside showNotification, and nothing may be posted before it
        // does.
        assertThrows(NullPointerException::class.java) {
            AltcNotificationManager.showNotification(app, "News", NotificationIntentDestination.NEWS_DETAILS, 7)
        }
        assertTrue(posted.isEmpty())
    }

    /** Posts a notification for the destination and starts HomeActivity as its tap does. */
    private fun tap(
        destination: NotificationIntentDestination,
        id: Int? = null,
        type: NewsDetailsType? = null
    ): HomeActivity {
        // Clears earlier posts so that posted.single() finds only this one.
        notificationManager.cancelAll()
        AltcNotificationManager.showNotification(app, "Tap me", destination, id, type)
        // Robolectric keeps the Intent that a PendingIntent was made from, so launching with that
        // Intent acts as the tap.
        val intent = shadowOf(posted.single().contentIntent).savedIntent
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
    }

    /**
     * Current destination of the visible nav host.
     */
    private val HomeActivity.destination get() = shownHost().navController.currentDestination!!.id

    /**
     * Arguments of the fragment that the visible host shows now.
     */
    private val HomeActivity.arguments
        get() = shownHost().childFragmentManager.primaryNavigationFragment!!.requireArguments()
}
