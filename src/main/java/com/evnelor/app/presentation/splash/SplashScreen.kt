/*
 * Plays a staged entrance of the logo and wordmark over a background image, holds the splash for
 * at least 2.5 seconds, and then passes the destination chosen by SplashViewModel to onNavigate
 * exactly once. The view model's uiState flow is collected as Compose state. One LaunchedEffect
 * runs the animations and then sets animationFinished. A second effect, keyed on that flag and on
 * uiState, navigates only when both are ready. An Error state overlays a card whose buttons call
 * back into the same view model.
 */
package com.evnelor.app.presentation.splash

import android.provider.Settings
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.R
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.navigation.Screen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SplashScreen(
    onNavigate: (Screen) -> Unit,
    viewModel: SplashViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // hasNavigated uses rememberSaveable, so it survives configuration changes and activity
    // recreation and the destination is not delivered a second time. animationFinished uses plain
    // remember, so after recreation it resets to false and the splash sequence plays again.
    var hasNavigated by rememberSaveable { mutableStateOf(false) }
    var animationFinished by remember { mutableStateOf(false) }

    val context = LocalContext.current

    val animationsDisabled = remember {
        try {
            val durationScale = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f
            )
            val transitionScale = Settings.Global.getFloat(
                context.contentResolver,
                "transition_animation_scale",
                1f
            )
            durationScale == 0f || transitionScale == 0f
        } catch (_: Exception) {
            false
        }
    }

    // Animation states
    val logoAlpha = remember { Animatable(0f) }
    // The logo starts at 88% scale and grows to full size. The wordmark starts 20 pixels lower and
    // slides up, because translationY is measured in pixels, not dp.
    val logoScale = remember { Animatable(0.88f) }
    val wordmarkAlpha = remember { Animatable(0f) }
    val wordmarkOffsetY = remember { Animatable(20f) }

    // Run animations
    LaunchedEffect(Unit) {
        // Marks when the sequence starts, so the minimum splash time counts from here rather than
        // from when the animations end.
        val startTime = System.currentTimeMillis()

        // Logo animations (starts immediately)
        launch { logoAlpha.animateTo(1f, tween(durationMillis = 550, easing = FastOutSlowInEasing)) }
        launch { logoScale.animateTo(1f, tween(durationMillis = 550, easing = FastOutSlowInEasing)) }

        // Wordmark animation (starts 450ms after logo)
        delay(450)
        // Each launch is a child of the effect's scope and returns at once. The only real wait
        // before measuring elapsed time is therefore the 450 ms delay. The wordmark animations
        // then run on in parallel and finish at about 950 ms.
        launch { wordmarkAlpha.animateTo(1f, tween(durationMillis = 500, easing = FastOutSlowInEasing)) }
        launch { wordmarkOffsetY.animateTo(0f, tween(durationMillis = 500, easing = FastOutSlowInEasing)) }

        // Wait for minimum splash time (2.5 seconds total)
        val elapsedTime = System.currentTimeMillis() - startTime
        // Example: about 450 ms have passed, so remaining is 2050 ms and the total hold is about
        // 2500 ms. If the coroutine was held up past 2500 ms, remaining is zero or negative and no
        // extra delay is added.
        val remainingTime = 2500L - elapsedTime
        if (remainingTime > 0) {
            delay(remainingTime)
        }

        // Changing this key restarts the navigation effect below. The logo and wordmark
        // animations, which end at about 950 ms, are already complete by the time the 2500 ms hold
        // has passed.
        animationFinished = true
    }

    // Handle navigation when both animation is finished and UI state is known
    LaunchedEffect(animationFinished, uiState) {
        // The effect reruns whenever either key changes. If the view model reaches NavigateTo
        // early, navigation waits for the animation flag. If the state arrives later, navigation
        // happens as soon as uiState changes. Error and other states never navigate.
        if (animationFinished && uiState is SplashUiState.NavigateTo && !hasNavigated) {
            hasNavigated = true
            // The explicit cast is needed because uiState is a delegated property, so Kotlin
            // cannot smart-cast it after the is-check.
            onNavigate((uiState as SplashUiState.NavigateTo).destination)
        }
    }

    // Splash content
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Background
        Image(
            painter = painterResource(id = R.drawable.splash_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Content: logo + wordmark grouped; group offset up so logo sits higher
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = FASpacing.xl)
                .offset(y = (-28).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo
            Image(
                painter = painterResource(id = R.drawable.splash_logo_icon),
                contentDescription = "Future Academy Logo",
                modifier = Modifier
                    .size(160.dp)
                    .graphicsLayer {
                        // These values are read inside the graphicsLayer block, so each animation
                        // frame updates only the layer properties and does not recompose the
                        // Image.
                        alpha = logoAlpha.value
                        scaleX = logoScale.value
                        scaleY = logoScale.value
                    },
                contentScale = ContentScale.Fit
            )

            // Tight gap: logo and wordmark close together
            Spacer(modifier = Modifier.height(4.dp))

            // Wordmark - 72% of available width, capped at 280dp
            Image(
                painter = painterResource(id = R.drawable.splash_wordmark),
                contentDescription = "Future Academy",
                modifier = Modifier
                    .fillMaxWidth(0.72f)
                    .widthIn(max = 280.dp)
                    .graphicsLayer {
                        // Alpha and translation are applied together, so the wordmark fades in
                        // while it slides up into place.
                        alpha = wordmarkAlpha.value
                        translationY = wordmarkOffsetY.value
                    },
                contentScale = ContentScale.Fit
            )
        }

        // Error state - shown if auth verification fails
        if (uiState is SplashUiState.Error) {
            // Drawn last inside the Box, so the card sits centered on top of the logo and
            // wordmark. Because no NavigateTo state is present, the screen stays here until retry
            // or sign-out changes the state.
            SplashErrorContent(
                errorMessage = (uiState as SplashUiState.Error).message,
                canSignOut = (uiState as SplashUiState.Error).canSignOut,
                onRetry = { viewModel.retry() },
                onSignOut = { viewModel.onSignOutAndGoToPublic() }
            )
        }
    }
}

/**
 * Error UI shown when auth verification fails.
 * Shows Retry always; "Sign out" only when [canSignOut] is set.
 */
@Composable
private fun SplashErrorContent(
    errorMessage: String,
    canSignOut: Boolean,
    onRetry: () -> Unit,
    onSignOut: () -> Unit
) {
    // Takes 90% of the available width on a nearly opaque dark container, so the text stays
    // readable over the splash artwork.
    Card(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .padding(FASpacing.md),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFF1E293B).copy(alpha = 0.95f)
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(FASpacing.lg),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.ErrorOutline,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color(0xFFEF4444)
            )

            Text(
                text = "Verification Problem",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )

            Text(
                text = errorMessage,
                color = Color(0xFFCBD5E1),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(modifier = Modifier.height(FASpacing.xs))

            // Retry is always offered and calls onRetry directly. What happens next depends on the
            // state the view model emits.
            FAButton(
                onClick = onRetry,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Retry")
            }

            // The sign-out action appears only when the error state allows it. The Retry button
            // above is shown regardless.
            if (canSignOut) {
                FATextButton(
                    onClick = onSignOut,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Sign out")
                }
            }
        }
    }
}
