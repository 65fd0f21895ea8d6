/*
 * Builds the profile header card shown as one lazy list item: the avatar, an upload spinner over
 * it, any error text, the user's name and an activity badge. The upload and error values come from
 * the shared UI state. The only change this code makes to any state is setting
 * showPhotoSourceDialog to true when the avatar is tapped; nothing here sets it back to false.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.User
import com.evnelor.app.presentation.components.avatar.FAAvatar
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.card.FACard

/**
 * Reading uiState.value during composition subscribes this content to that state, so it recomposes
 * whenever the upload flag or the error message changes.
 */
@Composable
internal fun LazyItemScope.MyProfileItemContent(
    user: User,
    uiState: State<MyProfileUiState>,
    showPhotoSourceDialog: MutableState<Boolean>,
) {
    // Profile header card
    FACard(modifier = Modifier.fillMaxWidth()) {
        // All children are centred horizontally, so the avatar, error text, name and badge stack
        // in one centred column.
        Column(
            modifier = Modifier.fillMaxWidth().padding(FASpacing.lg),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Avatar with edit button overlay
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.clickable(enabled = !uiState.value.isUploadingPhoto) { showPhotoSourceDialog.value = true },
            ) {
                // With BottomEnd alignment and the Surface declared after the avatar, the camera
                // badge is drawn on top at the avatar's lower-right corner.
                Box(contentAlignment = Alignment.BottomEnd) {
                    FAAvatar(
                        name = user.fullName,
                        imageUrl = user.photoUrl,
                        size = 80.dp,
                    )
                    // Edit icon on avatar
                    Surface(
                        shape = MaterialTheme.shapes.extraSmall,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier.padding(2.dp),
                    ) {
                        // Only the outer Box handles taps, so this description labels the icon for
                        // screen readers but adds no separate click target.
                        Icon(
                            Icons.Default.CameraAlt,
                            contentDescription = "Change photo",
                            tint = Color.White,
                            modifier = Modifier.padding(4.dp).size(16.dp),
                        )
                    }
                }
                // Loading overlay
                if (uiState.value.isUploadingPhoto) {
                    // The outer Box centres this overlay over the avatar, and it sits above the
                    // avatar because it comes later. Its 80.dp size matches the avatar's size, so
                    // both must change together. The outer clickable is disabled while uploading,
                    // so the photo dialog cannot be reopened mid-upload.
                    Surface(
                        shape = MaterialTheme.shapes.extraLarge,
                        color = MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f),
                        modifier = Modifier.size(80.dp),
                    ) {
                        Box(contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp),
                                color = Color.White,
                                strokeWidth = 2.dp,
                            )
                        }
                    }
                }
            }
            // Error message if any
            uiState.value.errorMessage?.let { error ->
                Spacer(Modifier.height(FASpacing.xs))
                // The xs spacer sits inside the let with this Text, so no gap is added when
                // errorMessage is null.
                Text(
                    text = error,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.height(FASpacing.sm))
            Text(
                text = user.fullName,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(FASpacing.xxs))
            // The text and the type both depend on isActive: true gives "ACTIVE STUDENT" with
            // SUCCESS, and false gives "INACTIVE" with NEUTRAL.
            FABadge(
                text = if (user.isActive) "ACTIVE STUDENT" else "INACTIVE",
                type = if (user.isActive) FABadgeType.SUCCESS else FABadgeType.NEUTRAL,
            )
        }
    }
}
