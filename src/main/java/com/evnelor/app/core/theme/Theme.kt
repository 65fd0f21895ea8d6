/*
 * Defines light and dark Material color schemes and matching FASemanticColors sets. EvneLorTheme
 * picks one of each from a single darkTheme flag, which follows the system setting by default. It
 * provides the semantic set through LocalFASemanticColors and passes the scheme to MaterialTheme
 * with EvneLorTypography, so content sees both. The EvneLorTheme object reads the semantic set
 * back from the composition.
 */
package com.evnelor.app.core.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * Several roles share one value: secondary reuses the primary container pair, and tertiary pairs
 * BrandAccent with the warning containers. The five surface containers collapse to three neutrals:
 * lowest and low use surface, default and high use background, and highest uses the divider
 * colour.
 */
private val LightColors = lightColorScheme(
    primary = BrandPrimary,
    onPrimary = Color.White,
    primaryContainer = BrandPrimaryContainer,
    onPrimaryContainer = BrandPrimaryDark,
    secondary = BrandSecondary,
    onSecondary = Color.White,
    secondaryContainer = BrandPrimaryContainer,
    onSecondaryContainer = BrandPrimaryDark,
    tertiary = BrandAccent,
    onTertiary = NeutralTextPrimaryLight,
    tertiaryContainer = SemanticWarningContainer,
    onTertiaryContainer = SemanticWarningDarkThemeContainer,
    background = NeutralBackgroundLight,
    onBackground = NeutralTextPrimaryLight,
    surface = NeutralSurfaceLight,
    onSurface = NeutralTextPrimaryLight,
    surfaceVariant = NeutralDividerLight,
    onSurfaceVariant = NeutralTextSecondaryLight,
    surfaceContainerLowest = NeutralSurfaceLight,
    surfaceContainerLow = NeutralSurfaceLight,
    surfaceContainer = NeutralBackgroundLight,
    surfaceContainerHigh = NeutralBackgroundLight,
    surfaceContainerHighest = NeutralDividerLight,
    outline = NeutralDisabledLight,
    outlineVariant = NeutralDividerLight,
    error = SemanticError,
    onError = Color.White,
    errorContainer = SemanticErrorContainer,
    onErrorContainer = SemanticErrorDarkThemeContainer,
)

/**
 * Content on primary, secondary, tertiary and error uses the dark background. Light container
 * colours become on-container colours here; for example, onPrimaryContainer is
 * BrandPrimaryContainer, and the warning and error container pairs trade places.
 */
private val DarkColors = darkColorScheme(
    primary = BrandPrimaryDarkTheme,
    onPrimary = NeutralBackgroundDark,
    primaryContainer = BrandPrimaryDarkThemeContainer,
    onPrimaryContainer = BrandPrimaryContainer,
    secondary = BrandSecondaryDarkTheme,
    onSecondary = NeutralBackgroundDark,
    secondaryContainer = BrandPrimaryDarkThemeContainer,
    onSecondaryContainer = BrandPrimaryContainer,
    tertiary = BrandAccentDarkTheme,
    onTertiary = NeutralBackgroundDark,
    tertiaryContainer = SemanticWarningDarkThemeContainer,
    onTertiaryContainer = SemanticWarningContainer,
    background = NeutralBackgroundDark,
    onBackground = NeutralTextPrimaryDark,
    surface = NeutralSurfaceDark,
    onSurface = NeutralTextPrimaryDark,
    surfaceVariant = NeutralSurfaceElevatedDark,
    onSurfaceVariant = NeutralTextSecondaryDark,
    surfaceContainerLowest = NeutralBackgroundDark,
    surfaceContainerLow = NeutralSurfaceDark,
    surfaceContainer = NeutralSurfaceDark,
    surfaceContainerHigh = NeutralSurfaceElevatedDark,
    surfaceContainerHighest = NeutralSurfaceElevatedDark,
    outline = NeutralDisabledDark,
    outlineVariant = NeutralDividerDark,
    error = SemanticErrorDarkTheme,
    onError = NeutralBackgroundDark,
    errorContainer = SemanticErrorDarkThemeContainer,
    onErrorContainer = SemanticErrorContainer,
)

/**
 * Arguments are positional and all of type Color, so their order must follow FASemanticColors'
 * parameter order. A mismatch still compiles and just shows the wrong colours. accentContainer
 * reuses the warning container.
 */
private val LightSemanticColors = FASemanticColors(
    SemanticSuccess,
    SemanticSuccessContainer,
    SemanticWarning,
    SemanticWarningContainer,
    SemanticError,
    SemanticErrorContainer,
    SemanticInfo,
    SemanticInfoContainer,
    BrandAccent,
    SemanticWarningContainer,
)

/**
 * Uses the same order as the light set; accentContainer again reuses the warning container, here
 * the dark one.
 */
private val DarkSemanticColors = FASemanticColors(
    SemanticSuccessDarkTheme,
    SemanticSuccessDarkThemeContainer,
    SemanticWarningDarkTheme,
    SemanticWarningDarkThemeContainer,
    SemanticErrorDarkTheme,
    SemanticErrorDarkThemeContainer,
    SemanticInfoDarkTheme,
    SemanticInfoDarkThemeContainer,
    BrandAccentDarkTheme,
    SemanticWarningDarkThemeContainer,
)

@Composable
fun EvneLorTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Both choices read the same darkTheme flag, so semantic and Material colours always switch
    // together.
    CompositionLocalProvider(LocalFASemanticColors provides if (darkTheme) DarkSemanticColors else LightSemanticColors) {
        MaterialTheme(
            colorScheme = if (darkTheme) DarkColors else LightColors,
            typography = EvneLorTypography,
            content = content,
        )
    }
}

object EvneLorTheme {
    /**
     * ReadOnlyComposable because it only reads the composition local, returning whatever the
     * nearest EvneLorTheme provided.
     */
    val semanticColors: FASemanticColors
        @Composable
        @ReadOnlyComposable
        get() = LocalFASemanticColors.current
}
