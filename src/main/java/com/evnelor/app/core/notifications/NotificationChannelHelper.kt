/*
 * Creates the single high-importance announcements channel used by the messaging service, with the
 * default notification sound, lights, vibration and badge, on Android 8.0 and newer. It is called
 * before each notification is posted.
 */
package com.evnelor.app.core.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

object NotificationChannelHelper {
    /**
     * Must match the channel id passed to NotificationCompat.Builder, or notifications on Android
     * 8.0+ have no channel.
     */
    const val CHANNEL_ID_ANNOUNCEMENTS = "fa_announcements"
    /**
     * The name and description appear to the user in the app's notification settings.
     */
    const val CHANNEL_NAME_ANNOUNCEMENTS = "Announcements & Notices"
    const val CHANNEL_DESC_ANNOUNCEMENTS = "Instant alerts for institute notices, batch announcements, and class updates."

    fun createNotificationChannels(context: Context) {
        // Notification channels exist only from Android 8.0 (O), so older versions skip this
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.let { manager ->
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()

                // IMPORTANCE_HIGH lets notifications show as heads-up alerts.
                val announcementsChannel = NotificationChannel(
                    CHANNEL_ID_ANNOUNCEMENTS,
                    CHANNEL_NAME_ANNOUNCEMENTS,
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description = CHANNEL_DESC_ANNOUNCEMENTS
                    enableLights(true)
                    enableVibration(true)
                    setShowBadge(true)
                    setSound(soundUri, audioAttributes)
                }

                // Re-creating a channel with an existing id does not reset it. Only the name and
                // description update, so changes to sound or importance here do not reach installs
                // where the channel already exists.
                manager.createNotificationChannel(announcementsChannel)
            }
        }
    }
}
