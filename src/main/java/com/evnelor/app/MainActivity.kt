package com.evnelor.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.compose.rememberNavController
import com.evnelor.app.core.notifications.NotificationChannelHelper
import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.presentation.navigation.AppNavHost
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    
    /**
     * Holds a notification ID taken from an incoming intent until the nav host reports it
     * consumed, which resets it to null.
     */
    private val pendingNotificationId = MutableStateFlow<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Handle splash screen - must be called before super.onCreate()
        installSplashScreen().setOnExitAnimationListener { splashScreenViewProvider ->
            splashScreenViewProvider.remove()
        }
        
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        NotificationChannelHelper.createNotificationChannels(this)

        // Fetch the FCM Token automatically on app launch for diagnostics
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e("FCM_DIAGNOSTIC", "===> FAILED_TO_FETCH_FCM_TOKEN <===", task.exception)
                return@addOnCompleteListener
            }
            val token = task.result
            Log.i("FCM_DIAGNOSTIC", "===> CURRENT_APP_FCM_TOKEN: $token <===")
        }

        // Read before setContent, so on a cold launch from a notification the ID is already set
        // when the nav host first composes.
        handlePushIntent(intent)

        setContent {
            EvneLorTheme {
                val navController = rememberNavController()
                val notificationId by pendingNotificationId.collectAsState()
                
                AppNavHost(
                    navController = navController,
                    notificationId = notificationId,
                    onNotificationIdConsumed = { pendingNotificationId.value = null }
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent() calls see this one rather than the
        // launch intent.
        setIntent(intent)
        handlePushIntent(intent)
    }

    private fun handlePushIntent(intent: Intent?) {
        // Accepts both extra-key spellings; "notification_id" wins when both are present.
        val notifId = intent?.getStringExtra("notification_id") ?: intent?.getStringExtra("notificationId")
        val action = intent?.action
        val extras = intent?.extras?.keySet()
        Log.i("FCM_DIAGNOSTIC", "handlePushIntent: action=$action, notifId=$notifId, extras=$extras")
        
        // A missing or blank ID leaves any pending, unconsumed ID in place rather than clearing
        // it.
        if (!notifId.isNullOrBlank()) {
            pendingNotificationId.value = notifId
        }
    }
}
