package com.evnelor.app.presentation.components.input

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.evnelor.app.core.theme.FAShapes

/**
 * Outlined text field. Under the field it shows [errorMessage] while [isError], else
 * [supportingText]. [keyboardType] and [imeAction] override [keyboardOptions]; [onNext] and
 * [onDone] run before the keyboard's default action.
 */
@Composable
fun FATextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    isError: Boolean = false,
    errorMessage: String? = null,
    supportingText: String? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    minLines: Int = 1,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    keyboardType: KeyboardType? = null,
    imeAction: ImeAction? = null,
    onNext: (() -> Unit)? = null,
    onDone: (() -> Unit)? = null,
) {
    val helper = errorMessage?.takeIf { isError } ?: supportingText
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        label = { Text(text = label) },
        placeholder = if (placeholder != null) { { Text(text = placeholder) } } else null,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = if (helper != null) { { Text(text = helper) } } else null,
        isError = isError,
        keyboardOptions = keyboardOptions.copy(
            keyboardType = keyboardType ?: keyboardOptions.keyboardType,
            imeAction = imeAction ?: keyboardOptions.imeAction,
        ),
        keyboardActions = if (onNext == null && onDone == null) keyboardActions else KeyboardActions(
            onNext = onNext?.let { action -> { action(); defaultKeyboardAction(ImeAction.Next) } },
            onDone = onDone?.let { action -> { action(); defaultKeyboardAction(ImeAction.Done) } },
        ),
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        shape = FAShapes.medium,
    )
}

@Composable
fun FAOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    errorText: String? = null,
    isError: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
) {
    FATextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        placeholder = placeholder,
        isError = isError,
        errorMessage = errorText,
        minLines = minLines,
        maxLines = maxLines,
        leadingIcon = leadingIcon,
    )
}
