/*
 * Dagger subcomponent, made from the application component with an ActivityModule, that fills the
 * injected fields of OrderDetailsActivity.
 */
package pl.garrofen.base.di.component

import dagger.Subcomponent
import pl.garrofen.base.di.module.ActivityModule
import pl.garrofen.feature.orderdetails.ui.OrderDetailsActivity

@Subcomponent(modules = [ActivityModule::class])
interface ActivityComponent {
    fun inject(activity: OrderDetailsActivity)
}
