/*
 * Runs the app under Robolectric from its real entry points and checks three user paths: cold
 * start to the public home, a teacher's sign-in, and opening a notice from a posted push
 * notification. Each test launches MainActivity with an intent and then polls the Compose
 * semantics tree for expected text, because screens load asynchronously. In the push test,
 * repository calls inherited from RepositoryGraph prepare the data before anything is launched.
 * After each test the activity is closed and Firebase apps are removed.
 */
package com.evnelor.app

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.evnelor.app.core.notifications.EvneLorMessagingService
import com.evnelor.app.core.notifications.NotificationChannelHelper
import com.evnelor.app.data.repository.RepositoryGraph
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.NotificationTargetType
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app as Android starts it: EvneLorApp, then MainActivity from the manifest with the Hilt graph over the stand-ins. */
@Config(application = EvneLorApp::class)
class MainActivityTest : RepositoryGraph() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Nullable because the After hook also runs for a test that fails before launching.
     */
    private var scenario: ActivityScenario<*>? = null

    @After
    fun close() {
        scenario?.close()
        // FirebaseApp keeps a process-wide registry, so deleting every app lets the next test
        // start with none registered.
        FirebaseApp.getApps(context).forEach { it.delete() }
    }

    /**
     * Defaults to the manifest's launcher intent, as a home screen tap would use; the push test
     * passes the notification's saved intent instead.
     */
    private fun launch(intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!) {
        scenario = ActivityScenario.launch<MainActivity>(intent)
    }

    /**
     * Matches substrings by default and fails the test if no node shows within 15 seconds.
     */
    private fun waitFor(text: String, substring: Boolean = true) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun startsOnTheSplashAndReachesThePublicHomeWithTheSeedInstitute() {
        launch()
        waitFor("Open Portal")
        waitFor("Future Academy")
    }

    @Test
    fun theSeedTeacherSignsInAndReachesTheTeacherHome() {
        launch()
        waitFor("Open Portal")
        // Invokes the click action directly, so the node's position on screen does not matter.
        compose.onAllNodes(hasText("Open Portal")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitFor("Sign In")
        // Requiring a set-text action picks the field itself rather than any other node showing
        // the same label.
        compose.onAllNodes(hasSetTextAction() and hasText("Admission No / Mobile / Email")).onFirst().performTextReplacement(TEACHER_EMAIL)
        compose.onAllNodes(hasSetTextAction() and hasText("Password")).onFirst().performTextReplacement(TEACHER_PASSWORD)
        compose.onAllNodes(hasText("Sign In")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        waitFor("Welcome back")
    }

    @Test
    fun tappingAReceivedPushOpensItsNotice() {
        // Blocks until the data exists, so the service and the activity see it.
        runBlocking {
            authRepository.signIn(TEACHER_EMAIL, TEACHER_PASSWORD).data()
            saveBatch("b1")
            provisionStudent("Asha Verma", "9876543210", "asha@example.com", "b1")
            notificationRepository.publishNotification(NotificationItem(id = "n1", title = "Holiday notice",
                message = "The institute stays closed on Friday.", targetType = NotificationTargetType.BATCH,
                targetBatchId = "b1", createdBy = TEACHER_UID, createdAt = System.currentTimeMillis())).data()
            // The notice is published as the teacher, then the session switches to a student in
            // batch b1 so the signed-in user is one the notice targets.
            authRepository.signOut()
            authRepository.signIn("asha@example.com", STUDENT_PASSWORD).data()
        }
        // Granted so that posting is not blocked by the runtime notification permission.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(EvneLorMessagingService::class.java).create().get()
        // Only a data payload is sent; the service builds the notification from these keys.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("notificationId", "n1")
            putString("title", "Holiday notice")
            putString("message", "The institute stays closed on Friday.")
        }))

        // single fails the test unless exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals(NotificationChannelHelper.CHANNEL_ID_ANNOUNCEMENTS, posted.channelId)
        // Starts the intent held by the notification's PendingIntent, as a tap on it would.
        launch(shadowOf(posted.contentIntent).savedIntent)
        waitFor("The institute stays closed on Friday.")
    }
}
