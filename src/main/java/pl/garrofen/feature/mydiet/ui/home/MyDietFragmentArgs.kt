/*
 * Wraps the optional notification arguments for the my-diet screen and turns them into a Bundle;
 * the builder leaves them null unless they are set.
 */
package pl.garrofen.feature.mydiet.ui.home

import android.os.Bundle

class MyDietFragmentArgs(private val notificationArgs: MyDietFragmentNotificationArgs?) {
    fun toBundle() = Bundle().apply {
        // With no notification the key is still written, holding null.
        putSerializable("myDietFragmentNotificationArgs", notificationArgs)
    }

    class Builder {
        private var notificationArgs: MyDietFragmentNotificationArgs? = null

        fun setMyDietFragmentNotificationArgs(args: MyDietFragmentNotificationArgs) =
            apply { notificationArgs = args }

        fun build() = MyDietFragmentArgs(notificationArgs)
    }
}
