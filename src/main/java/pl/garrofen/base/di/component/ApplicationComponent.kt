/*
 * Root Dagger component; its only job here is to create an ActivityComponent for each activity.
 */
package pl.garrofen.base.di.component

import dagger.Component
import pl.garrofen.base.di.module.ActivityModule

@Component
interface ApplicationComponent {
    fun plusActivityComponent(activityModule: ActivityModule): ActivityComponent
}
