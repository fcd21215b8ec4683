/*
 * Creates the app-wide notification channel when the process starts and holds the Dagger
 * application component, which is built on first use. Other code reaches the component through the
 * companion with any Context, which resolves to this App instance through the application context.
 */
package pl.garrofen.base.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import pl.garrofen.R
import pl.garrofen.base.di.component.ApplicationComponent
import pl.garrofen.base.di.component.DaggerApplicationComponent

class App : Application() {
    /**
     * Built by the first getApplicationComponent call and reused after that, so every caller
     * shares one component.
     */
    private val applicationComponent: ApplicationComponent by lazy {
        DaggerApplicationComponent.create()
    }

    override fun onCreate() {
        super.onCreate()
        // Notifications posted to a channel that doesn't exist are not shown from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(
                    getString(R.string.notificationChannelId),
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }

    companion object {
        fun getApplicationComponent(context: Context): ApplicationComponent =
            (context.applicationContext as App).applicationComponent
    }
}
