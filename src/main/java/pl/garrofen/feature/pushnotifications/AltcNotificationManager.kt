/*
 * Builds and posts high-priority, auto-cancelling notifications whose tap opens a chosen screen
 * inside HomeActivity. showNotification is the entry point: it reads the channel id and app name
 * from resources, picks a small icon, and asks buildPendingIntent for the content intent.
 * buildPendingIntent maps each destination enum value to one NavDeepLinkBuilder helper. Each
 * helper names a navigation graph, a destination in it and HomeActivity as the host, and sometimes
 * adds a bundle of arguments. The id and newsDetailsType parameters are read only for the
 * NEWS_DETAILS destination.
 */
package pl.garrofen.feature.pushnotifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder
import pl.garrofen.feature.main.HomeActivity
import pl.garrofen.feature.more.ui.MoreFragmentArgs
import pl.garrofen.feature.mydiet.ui.home.MyDietFragmentArgs
import pl.garrofen.feature.mydiet.ui.home.MyDietFragmentNotificationArgs
import pl.garrofen.feature.newsdetails.ui.NewsDetailsFragmentArgs
import pl.garrofen.feature.newsdetails.ui.model.NewsDetailsArgs
import pl.garrofen.feature.newsdetails.ui.model.NewsDetailsType

class AltcNotificationManager {
    /**
     * Decides where a tapped notification leads. DELIVERY and CONFIRMATION lead to the same screen
     * as HOME.
     */
    enum class NotificationIntentDestination {
        HOME,
        NEWS_DETAILS,
        MENU,
        SURVEYS,
        ORDERS,
        DELIVERY,
        CONFIRMATION
    }

    companion object {
        /**
         * A null id makes NEWS_DETAILS fall back to the general screen. When an id is given for
         * NEWS_DETAILS, newsDetailsType must also be non-null.
         */
        fun showNotification(
            context: Context,
            message: String?,
            destination: NotificationIntentDestination,
            id: Int? = null,
            newsDetailsType: NewsDetailsType? = null
        ) {
            val channelId: String =
                context.getString(pl.garrofen.R.string.notificationChannelId)
            val appName = context.getString(pl.garrofen.R.string.app_name)

            // The large icon bitmap is decoded from resources again on every call.
            val bitmapLargeIcon = BitmapFactory.decodeResource(
                context.resources,
                pl.garrofen.R.drawable.ic_notification_big
            )

            // The builder uses the channel id, which on API 26 and later must name an existing
            // notification channel for the notification to appear.
            val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(getSmallIcon())
                .setLargeIcon(bitmapLargeIcon)
                .setChannelId(channelId)
                .setContentTitle(appName)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle().setBigContentTitle(appName))
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(
                    buildPendingIntent(
                        context,
                        destination,
                        id,
                        newsDetailsType
                    )
                )
                .setColor(ContextCompat.getColor(context, pl.garrofen.R.color.appMainColor))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build()

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The id comes from uptime in milliseconds, so successive calls usually post separate
            // notifications instead of replacing one another.
            notificationManager.notify(SystemClock.uptimeMillis().toInt(), notification)
        }

        private fun getSmallIcon(): Int {
            // The package id is a fixed string, so the branch taken below is the same on every
            // call.
            val packageId = "nubriveprod"

            // Checks run top to bottom and the first substring found wins. With the fixed value
            // above, none of the earlier checks match but the last named check before else does,
            // so the generic small icon is not used.
            return when {
                packageId.contains("bistrobox") -> pl.garrofen.R.drawable.ic_notification_bistrobox
                packageId.contains("zdrowopojedzone") -> pl.garrofen.R.drawable.ic_notification_zdrowopojedzone
                packageId.contains("happydiet") -> pl.garrofen.R.drawable.ic_notification_happydiet
                packageId.contains("nutribot") -> pl.garrofen.R.drawable.ic_notification_nutribot
                packageId.contains("profit") -> pl.garrofen.R.drawable.ic_notification_profit
                packageId.contains("dziewiataplaneta") -> pl.garrofen.R.drawable.ic_notification_ix_planeta
                packageId.contains("bzykfit") -> pl.garrofen.R.drawable.ic_notification_bzyk_fit
                packageId.contains("czystamicha") -> pl.garrofen.R.drawable.ic_notification_czysta_micha
                packageId.contains("catering4line") -> pl.garrofen.R.drawable.ic_notification_catering_4_line
                packageId.contains("fitbody") -> pl.garrofen.R.drawable.ic_notification_fit_body
                packageId.contains("zerofat") -> pl.garrofen.R.drawable.ic_notification_zerofat
                packageId.contains("sevennutrition") -> pl.garrofen.R.drawable.ic_notification_seven_nutrition
                packageId.contains("fitpapu") -> pl.garrofen.R.drawable.ic_notification_fitpapu
                packageId.contains("eat2befit") -> pl.garrofen.R.drawable.ic_notification_eat_2_be_fit
                packageId.contains("exampleauthor") -> pl.garrofen.R.drawable.ic_notification_ewa_dabrowska
                packageId.contains("hfood") -> pl.garrofen.R.drawable.ic_notification_hfood
                packageId.contains("dietykieta") -> pl.garrofen.R.drawable.ic_notification_dietykieta
                packageId.contains("nubrive") -> pl.garrofen.R.drawable.ic_notification_nubrive
                else -> pl.garrofen.R.drawable.ic_notification_small
            }
        }

        private fun buildPendingIntent(
            context: Context,
            intentDestination: NotificationIntentDestination,
            resourceId: Int?,
            newsDetailsType: NewsDetailsType?
        ): PendingIntent? {
            // Every enum value is covered, so this when needs no else branch and grows a compile
            // error when a value is added.
            return when (intentDestination) {
                NotificationIntentDestination.HOME -> {
                    buildGeneralPendingIntent(context)
                }
                NotificationIntentDestination.NEWS_DETAILS -> {
                    // With an id, the type is force-unwrapped and a null type throws. Without an
                    // id, the tap falls back to the general screen.
                    resourceId?.let {
                        buildNewsDetailsPendingIntent(
                            context,
                            it,
                            newsDetailsType!!
                        )
                    } ?: buildGeneralPendingIntent(
                        context
                    )
                }
                NotificationIntentDestination.MENU -> {
                    buildMenuPendingIntent(context)
                }
                NotificationIntentDestination.SURVEYS -> {
                    buildSurveysListPendingIntent(context)
                }
                NotificationIntentDestination.ORDERS -> {
                    buildOrdersPendingIntent(context)
                }
                NotificationIntentDestination.DELIVERY -> {
                    buildGeneralPendingIntent(context)
                }
                NotificationIntentDestination.CONFIRMATION -> {
                    buildGeneralPendingIntent(context)
                }
            }
        }

        /**
         * Opens the my diet graph at its dummy fragment inside HomeActivity, with no arguments.
         * HOME, DELIVERY, CONFIRMATION and a NEWS_DETAILS without an id all end here.
         */
        private fun buildGeneralPendingIntent(context: Context): PendingIntent? {
            return NavDeepLinkBuilder(context)
                .setGraph(pl.garrofen.R.navigation.my_diet)
                .setDestination(pl.garrofen.R.id.myDietDummyFragment)
                .setComponentName(HomeActivity::class.java)
                .createPendingIntent()
        }

        private fun buildNewsDetailsPendingIntent(
            context: Context,
            newsId: Int,
            newsDetailsType: NewsDetailsType
        ): PendingIntent? {
            // The three whens must stay in step. NEWS goes to the news graph's details fragment
            // with the id widened to Long. DISCOUNTS goes to the my diet dummy fragment with the
            // Int id wrapped in notification args. For example, newsId 42 with NEWS yields
            // NewsDetailsArgs(42L, NEWS) on newsDetailsFragment.
            val bundle = when (newsDetailsType) {
                NewsDetailsType.NEWS -> NewsDetailsFragmentArgs.Builder(
                    NewsDetailsArgs(
                        newsId.toLong(),
                        newsDetailsType
                    )
                ).build().toBundle()
                NewsDetailsType.DISCOUNTS -> MyDietFragmentArgs.Builder()
                    .setMyDietFragmentNotificationArgs(
                        MyDietFragmentNotificationArgs(newsId)
                    )
                    .build()
                    .toBundle()
            }

            val destination = when (newsDetailsType) {
                NewsDetailsType.NEWS -> pl.garrofen.R.id.newsDetailsFragment
                NewsDetailsType.DISCOUNTS -> pl.garrofen.R.id.myDietDummyFragment
            }

            val graph = when (newsDetailsType) {
                NewsDetailsType.NEWS -> pl.garrofen.R.navigation.news
                NewsDetailsType.DISCOUNTS -> pl.garrofen.R.navigation.my_diet
            }

            // The builder makes a PendingIntent that starts HomeActivity on the given destination
            // with the bundle as its arguments, along with a synthetic back stack from the graph.
            return NavDeepLinkBuilder(context)
                .setGraph(graph)
                .setDestination(destination)
                .setComponentName(HomeActivity::class.java)
                .setArguments(bundle)
                .createPendingIntent()
        }

        /**
         * Menu taps open the menu graph's dummy fragment with no arguments.
         */
        private fun buildMenuPendingIntent(context: Context): PendingIntent? {
            return NavDeepLinkBuilder(context)
                .setGraph(pl.garrofen.R.navigation.menu)
                .setDestination(pl.garrofen.R.id.menuDummyFragment)
                .setComponentName(HomeActivity::class.java)
                .createPendingIntent()
        }

        private fun buildSurveysListPendingIntent(context: Context): PendingIntent? {
            // Surveys have no destination of their own here. The more graph's dummy fragment is
            // opened with openSurveys set to true in its arguments.
            val bundle = MoreFragmentArgs.Builder()
                .setOpenSurveys(true)
                .build()
                .toBundle()

            return NavDeepLinkBuilder(context)
                .setGraph(pl.garrofen.R.navigation.more)
                .setDestination(pl.garrofen.R.id.moreDummyFragment)
                .setComponentName(HomeActivity::class.java)
                .setArguments(bundle)
                .createPendingIntent()
        }

        /**
         * Order taps open the orders graph's dummy fragment with no arguments.
         */
        private fun buildOrdersPendingIntent(context: Context): PendingIntent? {
            return NavDeepLinkBuilder(context)
                .setGraph(pl.garrofen.R.navigation.orders)
                .setDestination(pl.garrofen.R.id.ordersDummyFragment)
                .setComponentName(HomeActivity::class.java)
                .createPendingIntent()
        }
    }
}
