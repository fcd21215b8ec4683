/*
 * Every graph gets its own nav host, and all of them are added together. The chosen host stays
 * visible and primary, while the others are only hidden, so all five keep their state.
 */
package pl.garrofen.feature.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import pl.garrofen.R

/**
 * The app's start and every notification's target: one nav host a graph, of which it shows the
 * one that holds the deep link of the intent, else my_diet.
 */
class HomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // On recreation the fragment manager restores the hosts and which ones are hidden, so
        // adding them again would duplicate them.
        if (savedInstanceState != null) return

        val hosts = listOf(
            R.navigation.my_diet,
            R.navigation.news,
            R.navigation.menu,
            R.navigation.more,
            R.navigation.orders
        ).map { NavHostFragment.create(it) }
        // commitNow, not commit, so each host already has its NavController when handleDeepLink is
        // called on it.
        supportFragmentManager.beginTransaction().apply {
            hosts.forEach { add(R.id.homeContainer, it) }
        }.commitNow()

        // The first host in list order whose graph accepts the intent's deep link wins; an intent
        // that no graph accepts lands on my_diet, the first entry.
        val shown = hosts.firstOrNull { it.navController.handleDeepLink(intent) } ?: hosts.first()
        // Making the shown host primary routes system back into its own back stack.
        supportFragmentManager.beginTransaction().apply {
            hosts.filter { it != shown }.forEach { hide(it) }
        }.setPrimaryNavigationFragment(shown).commitNow()
    }
}
