/*
 * Receives Firebase Cloud Messaging callbacks and turns incoming messages into system
 * notifications that open MainActivity. When the token rotates, onNewToken passes it to
 * FcmTokenManager on a background coroutine, but only while a user is signed in. When a message
 * arrives, onMessageReceived reads the id, title and body, preferring data keys over the
 * notification payload, and hands them to showSystemNotification. That method stops if
 * notifications are blocked, makes sure the announcements channel exists, and then posts on it.
 * The id's hash is used both as the PendingIntent request code and as the notification id.
 */
package com.evnelor.app.core.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.evnelor.app.MainActivity
import com.evnelor.app.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint
class EvneLorMessagingService : Hilt_EvneLorMessagingService() {

    @Inject
    lateinit var auth: FirebaseAuth

    @Inject
    lateinit var fcmTokenManager: FcmTokenManager

    /**
     * SupervisorJob keeps one failed token registration from cancelling other launches in this
     * scope, and Dispatchers.IO keeps the network work off the main thread.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Called when FCM issues or rotates the registration token for this installation.
     * Registers the token for the signed-in user, if there is one.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Only the first 15 characters and the length of the token are logged.
        android.util.Log.i("FCM_DIAGNOSTIC", "onNewToken called! Token prefix: ${token.take(15)}... Full length: ${token.length}")
        
        // With no signed-in user the token is only logged, and nothing here registers it later.
        val userId = auth.currentUser?.uid
        if (!userId.isNullOrBlank()) {
            serviceScope.launch {
                val result = fcmTokenManager.registerToken(userId, token)
                android.util.Log.i("FCM_DIAGNOSTIC", "onNewToken registration result for $userId: $result")
            }
        } else {
            android.util.Log.w("FCM_DIAGNOSTIC", "onNewToken called but auth.currentUser is null")
        }
    }

    /**
     * Called when a remote message is received.
     * Builds a notification from the data payload, falling back to the notification payload.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        
        val data = remoteMessage.data
        val notification = remoteMessage.notification
        android.util.Log.i("FCM_DIAGNOSTIC", "onMessageReceived! From: ${remoteMessage.from}, msgId: ${remoteMessage.messageId}, sentTime: ${remoteMessage.sentTime}, priority: ${remoteMessage.priority}, data keys: ${data.keys}, notifTitle: ${notification?.title}, notifBody: ${notification?.body}")
        
        // Extract IDs and content
        val notificationId = data["notificationId"] ?: data["notification_id"] ?: ""
        
        // Parse title and message bodies from FCM payload
        val title = data["title"] ?: notification?.title ?: "Future Academy Announcement"
        // A message with neither a data body nor a notification body is still posted, with empty
        // text.
        val message = data["message"] ?: notification?.body ?: ""

        showSystemNotification(notificationId, title, message)
    }

    /**
     * Posts one notification on the announcements channel, or returns early and only logs when
     * notifications are off or, on Android 13+, POST_NOTIFICATIONS is not granted.
     */
    private fun showSystemNotification(notificationId: String, title: String, message: String) {
        val context = this
        val notificationManager = NotificationManagerCompat.from(context)
        val isEnabled = notificationManager.areNotificationsEnabled()
        android.util.Log.i("FCM_DIAGNOSTIC", "showSystemNotification called. areNotificationsEnabled=$isEnabled, notificationId='$notificationId', title='$title'")
        
        if (!isEnabled) {
            android.util.Log.w("FCM_DIAGNOSTIC", "ABORT: Notifications disabled at system/app level for this app!")
            return
        }

        // The runtime notification permission exists only from Android 13 (TIRAMISU). Older
        // versions rely on the check above alone.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED
            android.util.Log.i("FCM_DIAGNOSTIC", "Android 13+ POST_NOTIFICATIONS permission status: $hasPermission")
            if (!hasPermission) {
                android.util.Log.w("FCM_DIAGNOSTIC", "ABORT: POST_NOTIFICATIONS not granted!")
                return
            }
        }

        // This runs before every post so the channel exists before the builder references it.
        NotificationChannelHelper.createNotificationChannels(context)

        // Intent that opens MainActivity with the notice id attached
        val intentAction = "OPEN_NOTICE_DETAIL"
        val intent = Intent(context, MainActivity::class.java).apply {
            action = intentAction
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instance, which then
            // receives the intent through onNewIntent.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("notification_id", notificationId)
            // The id is put under both spellings so a reader of either key finds it.
            putExtra("notificationId", notificationId)
        }

        // The same id always hashes to the same code, so a repeated notice replaces its earlier
        // notification. A blank id uses the current milliseconds modulo 100000, giving 0..99999;
        // for example, 1700000012345 gives 12345.
        val rawCode = if (notificationId.isNotBlank()) {
            notificationId.hashCode()
        } else {
            (System.currentTimeMillis() % 100000).toInt()
        }
        // Non-negative request code; abs(Int.MIN_VALUE) would stay negative
        val requestCode = if (rawCode == Int.MIN_VALUE) 0 else abs(rawCode)

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with this request
        // code. FLAG_IMMUTABLE satisfies Android 12+, which requires a mutability flag.
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Shorten the collapsed preview; the full text goes into the big text style
        val trimmedMessage = if (message.length > 200) {
            // 197 characters plus "..." make exactly 200; for example, a 250-character message
            // previews as 200.
            message.substring(0, 197) + "..."
        } else {
            message
        }

        val builder = NotificationCompat.Builder(context, NotificationChannelHelper.CHANNEL_ID_ANNOUNCEMENTS)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setSubText("Future Academy")
            .setContentTitle(title)
            .setContentText(trimmedMessage)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setDefaults(NotificationCompat.DEFAULT_ALL)

        try {
            // Any exception while posting is logged and swallowed, so a failed post does not crash
            // the service.
            notificationManager.notify(requestCode, builder.build())
            android.util.Log.i("FCM_DIAGNOSTIC", "SUCCESS: notificationManager.notify called with requestCode=$requestCode on channel ${NotificationChannelHelper.CHANNEL_ID_ANNOUNCEMENTS}")
        } catch (e: Exception) {
            android.util.Log.e("FCM_DIAGNOSTIC", "FAILURE: Exception posting notification with id $requestCode", e)
        }
    }
}
