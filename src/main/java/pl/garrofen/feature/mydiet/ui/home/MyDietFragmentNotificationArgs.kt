/*
 * Serializable so it can travel in a Bundle; equality compares only id.
 */
package pl.garrofen.feature.mydiet.ui.home

import java.io.Serializable

data class MyDietFragmentNotificationArgs(val id: Int) : Serializable
