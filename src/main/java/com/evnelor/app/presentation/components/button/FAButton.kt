/*
 * Builds the app's buttons on Material 3. FAButton is the general one: it picks one of four
 * Material button kinds by variant and sets a minimum height by size. It also folds its two
 * loading flags into one busy state that disables the button and swaps the leading icon for a
 * spinner. The other public functions are shortcuts that fix some of these choices. Every button
 * whose content is built here shares the private FAButtonContent row.
 */
package com.evnelor.app.presentation.components.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FADimensions
import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing

/**
 * Primary maps to Button, Outline to OutlinedButton, Tertiary to FilledTonalButton and Ghost to
 * TextButton.
 */
enum class FAButtonVariant { Primary, Outline, Tertiary, Ghost }

/**
 * Only changes FAButton's minimum height: Large uses buttonHeightLarge and Medium uses
 * buttonHeight.
 */
enum class FAButtonSize { Medium, Large }

// Leading slot, optional text, caller content, trailing slot. While busy a spinner takes the
// leading slot.
@Composable
private fun RowScope.FAButtonContent(
    busy: Boolean,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    text: String?,
    content: @Composable RowScope.() -> Unit,
) {
    // The spinner and the icon box both use ButtonDefaults.IconSize, so swapping a leading icon
    // for the spinner keeps the row width; the spinner takes the current content colour, matching
    // the label.
    if (busy) {
        CircularProgressIndicator(
            modifier = Modifier.size(ButtonDefaults.IconSize),
            color = LocalContentColor.current,
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(FASpacing.sm))
    } else if (leadingIcon != null) {
        Box(Modifier.size(ButtonDefaults.IconSize)) { leadingIcon() }
        Spacer(Modifier.width(FASpacing.sm))
    }
    // If both text and content are given, both render, text first.
    if (text != null) Text(text = text)
    content()
    // The trailing icon stays visible while busy.
    if (trailingIcon != null) {
        Spacer(Modifier.width(FASpacing.sm))
        Box(Modifier.size(ButtonDefaults.IconSize)) { trailingIcon() }
    }
}

/**
 * Filled button by default. While [loading] or [isLoading] is true it shows a spinner and
 * ignores clicks.
 */
@Composable
fun FAButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    isLoading: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    colors: ButtonColors? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    text: String? = null,
    variant: FAButtonVariant = FAButtonVariant.Primary,
    size: FAButtonSize = FAButtonSize.Medium,
    isFullWidth: Boolean = false,
    content: @Composable RowScope.() -> Unit = {},
) {
    // loading and isLoading mean the same thing; either one makes the button busy.
    val busy = loading || isLoading
    val minHeight = if (size == FAButtonSize.Large) FADimensions.buttonHeightLarge else FADimensions.buttonHeight
    // then keeps the caller's modifier first, so fillMaxWidth and the height minimum apply after
    // the caller's own modifiers.
    val sized = modifier
        .then(if (isFullWidth) Modifier.fillMaxWidth() else Modifier)
        .heightIn(min = minHeight)
    // Clicks are blocked by disabling the Material button while busy, so a busy button also takes
    // the disabled colours.
    val active = enabled && !busy
    // One content lambda serves all four variants; only the Material button and its default
    // colours differ per branch.
    val body: @Composable RowScope.() -> Unit = { FAButtonContent(busy, leadingIcon, trailingIcon, text, content) }
    when (variant) {
        // A non-null colors replaces the variant's default colours entirely.
        FAButtonVariant.Primary -> Button(
            onClick = onClick, modifier = sized, enabled = active, shape = FAShapes.button,
            colors = colors ?: ButtonDefaults.buttonColors(), contentPadding = contentPadding, content = body,
        )
        FAButtonVariant.Outline -> OutlinedButton(
            onClick = onClick, modifier = sized, enabled = active, shape = FAShapes.button,
            colors = colors ?: ButtonDefaults.outlinedButtonColors(), contentPadding = contentPadding, content = body,
        )
        FAButtonVariant.Tertiary -> FilledTonalButton(
            onClick = onClick, modifier = sized, enabled = active, shape = FAShapes.button,
            colors = colors ?: ButtonDefaults.filledTonalButtonColors(), contentPadding = contentPadding, content = body,
        )
        FAButtonVariant.Ghost -> TextButton(
            onClick = onClick, modifier = sized, enabled = active, shape = FAShapes.button,
            colors = colors ?: ButtonDefaults.textButtonColors(), contentPadding = contentPadding, content = body,
        )
    }
}

/**
 * An outlined button with a leading icon slot and no loading state: it passes busy = false to the
 * shared row and sets no minimum height.
 */
@Composable
fun FAOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    leadingIcon: (@Composable () -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = FAShapes.button,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        FAButtonContent(busy = false, leadingIcon = leadingIcon, trailingIcon = null, text = null, content = content)
    }
}

@Composable
fun FATextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    // Thin TextButton wrapper that only adds the app's button shape and default text-button
    // colours.
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled, shape = FAShapes.button, colors = colors, content = content)
}

@Composable
fun FAIconButton(
    icon: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    // tint defaults to the content colour where the button is called.
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(imageVector = icon, contentDescription = contentDescription, tint = tint)
    }
}

/**
 * Full-width filled button with a text label; [isDestructive] paints it in the error colours.
 */
@Composable
fun FAPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isDestructive: Boolean = false,
) {
    // A null colors falls back to ButtonDefaults.buttonColors() inside FAButton; there is no
    // enabled parameter, so only isLoading disables this button.
    FAButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        isLoading = isLoading,
        colors = if (isDestructive) {
            ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error,
                contentColor = MaterialTheme.colorScheme.onError,
            )
        } else null,
        text = text,
    )
}

@Composable
fun FASecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: ImageVector? = null,
) {
    // The minimum height matches FAButton's Medium size; the ImageVector is wrapped in an Icon
    // with no description for the leading slot.
    FAOutlinedButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = FADimensions.buttonHeight),
        enabled = enabled,
        leadingIcon = leadingIcon?.let { icon -> { Icon(imageVector = icon, contentDescription = null) } },
    ) {
        Text(text = text)
    }
}

@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
) {
    // A Medium Primary FAButton with an optional leading icon and no loading or enabled control.
    FAButton(
        onClick = onClick,
        modifier = modifier,
        leadingIcon = icon?.let { vector -> { Icon(imageVector = vector, contentDescription = null) } },
        text = text,
    )
}
