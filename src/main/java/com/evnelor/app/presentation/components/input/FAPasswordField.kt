/*
 * Outlined single-line password field whose only local state is whether the text is shown. That
 * state survives recreation. The eye button flips it, which swaps the visual transformation
 * between masking and none; the value passed to onValueChange is the same either way.
 */
package com.evnelor.app.presentation.components.input

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.evnelor.app.core.theme.FAShapes

/**
 * Password field, masked until the eye toggle is pressed. [onImeAction] replaces the keyboard's
 * default action when given.
 */
@Composable
fun FAPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Done,
    onImeAction: (() -> Unit)? = null,
) {
    var visible by rememberSaveable { mutableStateOf(false) }
    // KeyboardType.Password requests password input from the keyboard. When onImeAction is given,
    // KeyboardActions(onAny) runs it for whichever imeAction is set, in place of the default
    // handling. Without it, the field keeps the default actions.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(text = label) },
        leadingIcon = ComposableSingletonsFAPasswordFieldKt.lockIcon,
        trailingIcon = {
            IconButton(onClick = { visible = !visible }) {
                // The icon and its description name what a tap will do: while the text is visible
                // it offers to hide it, and the reverse.
                Icon(
                    imageVector = if (visible) Icons.Default.VisibilityOff else Icons.Default.Visibility,
                    contentDescription = if (visible) "Hide password" else "Show password",
                )
            }
        },
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction),
        keyboardActions = if (onImeAction != null) KeyboardActions(onAny = { onImeAction() }) else KeyboardActions.Default,
        singleLine = true,
        shape = FAShapes.medium,
    )
}
