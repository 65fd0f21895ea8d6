/*
 * Checks CreateNotificationViewModel when it is prefilled from SavedStateHandle, and
 * NotificationsHubViewModel's cleanup of expired notices. Publishing fails first with no signed-in
 * user and then with an expiry three days past. It succeeds with the one-day preset and calls its
 * callback once. The hub then lists that notice and one already expired, and cleanup removes only
 * the expired one.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.SavedStateHandle
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.NotificationTargetType
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Test

class NoticeViewModelTest : TeacherGraph() {

    @Test
    fun prefilledNoticeNeedsAFutureExpiryAndTheBoardCleansExpiredOnes() = runBlocking {
        saveBatch("b1")
        val notice = CreateNotificationViewModel(notificationRepository, batchRepository,
            SavedStateHandle(mapOf("initialBatchId" to "b1", "initialTitle" to "Class Cancelled: Algebra", "initialMessage" to "No class today.")))
        // An initialBatchId prefill selects the BATCH target for that batch along with the given
        // title.
        notice.uiState.now.run { assertEquals(listOf(NotificationTargetType.BATCH, "b1", "Class Cancelled: Algebra"), listOf(targetType, selectedBatchId, title)) }
        var published = 0
        // published counts callback calls and must still be 0 after both failures.
        notice.publishNotification { published++ }
        assertEquals("Authentication error. Please re-login.", notice.uiState.now.errorMessage)

        auth.signInWithEmailAndPassword(TEACHER_EMAIL, TEACHER_PASSWORD).await()
        // Three days of 86,400,000 ms before now breaks the future-expiry rule.
        notice.onCustomExpiryDateSelected(System.currentTimeMillis() - 3 * 86_400_000L)
        notice.publishNotification { published++ }
        assertEquals("Expiration date must be in the future", notice.uiState.now.validationError)
        notice.onExpiryPresetSelected(ExpiryPreset.ONE_DAY)
        notice.publishNotification { published++ }
        assertEquals(1 to true, published to notice.uiState.now.publishSuccess)

        // Expired one second ago, so cleanup must remove it while the one-day notice survives.
        notificationRepository.publishNotification(NotificationItem(title = "Old", message = "Gone", expiresAt = System.currentTimeMillis() - 1000, createdBy = TEACHER_UID))
        val board = NotificationsHubViewModel(notificationRepository, batchRepository)
        board.uiState.now.run {
            assertEquals(setOf("Class Cancelled: Algebra", "Old"), notifications.map { it.title }.toSet())
            assertEquals("Class b1", batchesMap["b1"])
        }
        board.deleteExpiredNotifications()
        board.uiState.now.run {
            assertEquals("Cleaned up 1 expired announcement(s)", successMessage)
            assertEquals(listOf("Class Cancelled: Algebra"), notifications.map { it.title })
        }
    }
}
