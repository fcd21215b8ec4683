/*
 * Dagger module that the activity component is built with; it holds one Activity.
 */
package pl.garrofen.base.di.module

import android.app.Activity
import dagger.Module

@Module
class ActivityModule(private val activity: Activity)
