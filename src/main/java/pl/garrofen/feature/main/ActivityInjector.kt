/*
 * Contract for a host that exposes its activity-level Dagger component.
 */
package pl.garrofen.feature.main

import pl.garrofen.base.di.component.ActivityComponent

interface ActivityInjector {
    val activityComponent: ActivityComponent
}
