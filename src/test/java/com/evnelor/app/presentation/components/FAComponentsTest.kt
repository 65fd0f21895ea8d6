/*
 * Compose UI tests under Robolectric for the app's shared components, each rendered by show()
 * inside the light EvneLorTheme and a Column. They check that loading and disabled buttons swallow
 * clicks, and that a field's error text appears and the password toggle unmasks. They also check
 * that the date picker writes the chosen day back, and that the error and empty states call their
 * actions. The last test checks that the notification banner disappears when notifications are
 * enabled while the activity is away from the foreground. Each test keeps plain locals, captured
 * by the callbacks and read after the clicks.
 */
package com.evnelor.app.presentation.components

import android.app.NotificationManager
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FAPasswordField
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.notification.NotificationPermissionBanner
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FAComponentsTest {

    /**
     * createComposeRule hosts content in a ComponentActivity, and the banner test reaches that
     * activity's scenario through this rule.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * darkTheme is fixed to false so rendering does not depend on the device's night mode; the
     * Column stacks several components so each can be found.
     */
    private fun show(content: @Composable () -> Unit) = compose.setContent { EvneLorTheme(darkTheme = false) { Column { content() } } }

    @Test
    fun loadingAndDisabledButtonsIgnoreClicks() {
        // Each label starts at 0, and each button's lambda increments only its own entry.
        val clicks = mutableMapOf("Go" to 0, "Save" to 0, "Off" to 0)
        show {
            FAButton(onClick = { clicks["Go"] = clicks["Go"]!! + 1 }) { Text("Go") }
            FAButton(onClick = { clicks["Save"] = clicks["Save"]!! + 1 }, isLoading = true) { Text("Save") }
            FAButton(onClick = { clicks["Off"] = clicks["Off"]!! + 1 }, enabled = false) { Text("Off") }
        }
        // Only the loading button shows an indeterminate indicator. The unmerged tree is searched
        // because the indicator sits inside the button's merged semantics.
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate), useUnmergedTree = true).assertCountEquals(1)
        // The loading button is also reported as disabled.
        compose.onNodeWithText("Save").assertIsNotEnabled()
        // All three are clicked, but only Go may count.
        listOf("Go", "Save", "Off").forEach { compose.onNodeWithText(it).performClick() }
        assertEquals(mapOf("Go" to 1, "Save" to 0, "Off" to 0), clicks)
    }

    @Test
    fun textFieldShowsErrorAndPasswordToggleUnmasks() {
        show {
            FATextField(value = "", onValueChange = {}, label = "Name", isError = true, errorMessage = "Name is required")
            FAPasswordField(value = "secret", onValueChange = {}, label = "Password")
        }
        compose.onNodeWithText("Name is required").assertIsDisplayed()
        // The Password semantics key is defined only on a masked text field.
        val masked = SemanticsMatcher.keyIsDefined(SemanticsProperties.Password)
        // Of the two editable fields, only the password field is masked at first.
        compose.onAllNodes(hasSetTextAction() and masked).assertCountEquals(1)
        // After the toggle no masked field remains, and its description switches to "Hide
        // password".
        compose.onNodeWithContentDescription("Show password").performClick()
        compose.onAllNodes(hasSetTextAction() and masked).assertCountEquals(0)
        compose.onNodeWithContentDescription("Hide password").assertIsDisplayed()
    }

    @Test
    fun dateFieldPickerReturnsChosenDate() {
        show {
            // The date is held in remembered state, so the field recomposes with whatever the
            // picker returns.
            var date by remember { mutableStateOf("2024-03-10") }
            FADateField(value = date, onValueChange = { date = it }, label = "Date")
        }
        compose.onNodeWithContentDescription("Select Date").performClick()
        // The day is chosen by its full date label inside the picker, in the month of the initial
        // value.
        compose.onNodeWithText("March 15, 2024", substring = true).performClick()
        compose.onNodeWithText("OK").performClick()
        // The field shows the picked day in the same year-month-day form as its starting value.
        compose.onNodeWithText("2024-03-15").assertIsDisplayed()
    }

    @Test
    fun errorAndEmptyStatesCallTheirActions() {
        var retries = 0
        var refreshes = 0
        show {
            FAErrorState(message = "Network down", onRetry = { retries++ })
            FAEmptyState(title = "No tests", subtitle = "Nothing scheduled", actionText = "Refresh", onAction = { refreshes++ })
        }
        compose.onNodeWithText("Retry").performClick()
        compose.onNodeWithText("Refresh").performClick()
        // Each action runs exactly once.
        assertEquals(1 to 1, retries to refreshes)
    }

    @Test
    fun notificationBannerGoesWhenNotificationsWereAllowedInTheSettings() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric's shadow NotificationManager lets the test switch the app's notification
        // permission off and back on.
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Disabled first, so the banner is shown.
        notifications.setNotificationsEnabled(false)
        var granted = false
        show { NotificationPermissionBanner(hasDismissed = false, onPermissionGranted = { granted = true }, onDismiss = {}) }
        compose.onNodeWithText("Turn on notifications").assertIsDisplayed()

        // The app's notification settings come to the front, and the student allows notifications there.
        @Suppress("UNCHECKED_CAST")
        val scenario = (compose as AndroidComposeTestRule<ActivityScenarioRule<ComponentActivity>, *>).activityRule.scenario
        // Moving to STARTED pauses the activity, as leaving for the settings screen would.
        scenario.moveToState(Lifecycle.State.STARTED)
        notifications.setNotificationsEnabled(true)
        // Resuming is what makes the banner look again. With notifications now enabled, it hides
        // and calls onPermissionGranted.
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.onNodeWithText("Turn on notifications").assertDoesNotExist()
        assertTrue(granted)
    }
}
