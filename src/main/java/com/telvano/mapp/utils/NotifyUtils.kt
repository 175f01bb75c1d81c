package com.telvano.mapp.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotifyUtils {

    /** Whether the user allows this app's notifications. */
    fun isPermissionOpen(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
