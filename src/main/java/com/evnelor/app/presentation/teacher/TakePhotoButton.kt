/*
 * Composable function object that draws a Take Photo text button from the context, launchers and
 * state holders it captures. On click it first sets showPhotoSourceDialog to false, then calls
 * launchCamera with both launchers. It passes a callback that writes any URI it is given into
 * tempCameraUri. Because it keeps MutableState references rather than values, those writes reach
 * every reader of the same state.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.evnelor.app.presentation.components.button.FATextButton

private class TakePhotoButton(
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val showPhotoSourceDialog: MutableState<Boolean>,
    private val tempCameraUri: MutableState<Uri?>,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        FATextButton(
            onClick = {
                showPhotoSourceDialog.value = false
                launchCamera(context, cameraLauncher, galleryLauncher) { tempCameraUri.value = it }
            },
            content = { androidx.compose.material3.Text("\uD83D\uDCF7  Take Photo") },
        )
    }
}
