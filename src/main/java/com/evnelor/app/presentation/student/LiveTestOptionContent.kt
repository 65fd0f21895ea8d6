/*
 * Renders one answer option of a live test as a row holding a radio button, a spacer and the text
 * "letter. option". Selection makes the text bold and primary-coloured. Tapping the button sends
 * the question id and option index to the view model's selectOption. The class implements a
 * composable ColumnScope lambda so it can be passed as card content, and invoke does not use the
 * scope.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.TestQuestion

/** Card content for one answer option: a radio button followed by the lettered option text. */
class LiveTestOptionContent(
    private val isSelected: Boolean,
    private val viewModel: LiveTestViewModel,
    private val question: TestQuestion,
    private val optIndex: Int,
    private val optionLetters: List<String>,
    private val optText: String,
    private val isHindiOpt: Boolean,
    private val optFontFamily: FontFamily,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        val bodyStyle = androidx.compose.material3.MaterialTheme.typography.bodyLarge
        // An index outside optionLetters gives an empty letter, so the label starts with ". ":
        // index 4 with four letters shows ". text".
        val letter = if (optIndex in optionLetters.indices) optionLetters[optIndex] else ""
        // Hindi options get 24sp against 20sp, replacing bodyLarge's size while keeping its other
        // attributes.
        val fontSize = if (isHindiOpt) 24.sp else 20.sp
        val labelStyle = bodyStyle.copy(fontSize = fontSize)
        val fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
        val textColor = if (isSelected) androidx.compose.material3.MaterialTheme.colorScheme.primary
            else androidx.compose.material3.MaterialTheme.colorScheme.onSurface

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = isSelected,
                onClick = { viewModel.selectOption(question.id, optIndex) },
            )
            Spacer(Modifier.width(FASpacing.sm))
            // The explicit weight, family and colour override whatever labelStyle carries for
            // those attributes.
            Text(
                text = "$letter. $optText",
                fontWeight = fontWeight,
                fontFamily = optFontFamily,
                color = textColor,
                style = labelStyle,
            )
        }
    }
}
