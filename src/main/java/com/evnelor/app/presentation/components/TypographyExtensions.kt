/*
 * Adds two Typography text styles that reuse the theme's title and body sizes but render in the
 * Devanagari font; the larger one is also bold.
 */
package com.evnelor.app.presentation.components

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.notoSansDevanagariFontFamily

// Hindi test text: the theme's sizes in Noto Sans Devanagari.
val Typography.questionTextLg: TextStyle
    get() = titleLarge.copy(fontFamily = notoSansDevanagariFontFamily, fontWeight = FontWeight.Bold)

val Typography.hindiTextMd: TextStyle
    get() = bodyMedium.copy(fontFamily = notoSansDevanagariFontFamily)
