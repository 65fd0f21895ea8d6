/*
 * Application entry point for Hilt injection; on process start it creates the notification
 * channels before any activity runs.
 */
package com.evnelor.app

import android.app.Application
import com.evnelor.app.core.notifications.NotificationChannelHelper
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class EvneLorApp : Hilt_EvneLorApp() {

    override fun onCreate() {
        super.onCreate()
        
        // Initialize notification channels
        NotificationChannelHelper.createNotificationChannels(this)
    }
}
