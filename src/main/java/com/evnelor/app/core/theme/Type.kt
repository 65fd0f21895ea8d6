/*
 * Binds the bundled font files to weights. It derives the app's Typography from Material 3's
 * defaults by copying each style with the Inter family, so attributes that are not named keep
 * Material's values. FAType and FATypography expose single styles as plain values.
 */
package com.evnelor.app.core.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.evnelor.app.R

/**
 * Each Font maps a resource to a weight, so text asking for SemiBold, for example, resolves to
 * inter_semibold.
 */
val interFontFamily = FontFamily(
    Font(R.font.inter_regular, FontWeight.Normal),
    Font(R.font.inter_medium, FontWeight.Medium),
    Font(R.font.inter_semibold, FontWeight.SemiBold),
    Font(R.font.inter_bold, FontWeight.Bold),
)

val notoSansDevanagariFontFamily = FontFamily(
    Font(R.font.noto_sans_devanagari_regular, FontWeight.Normal),
    Font(R.font.noto_sans_devanagari_bold, FontWeight.Bold),
)

/**
 * Default Material 3 Typography. Each copy changes only the named attributes, so letter spacing
 * stays at Material's values everywhere except displayLarge, where it is set to 0.
 */
private val base = Typography()

/**
 * Material 3's scale in Inter; display and headline sizes are brought down to 32/24 sp Bold at the top.
 */
internal val EvneLorTypography = Typography(
    displayLarge = base.displayLarge.copy(fontFamily = interFontFamily, fontWeight = FontWeight.Bold, fontSize = 32.sp, lineHeight = 40.sp, letterSpacing = 0.sp),
    displayMedium = base.displayMedium.copy(fontFamily = interFontFamily, fontWeight = FontWeight.Bold, fontSize = 28.sp, lineHeight = 36.sp),
    displaySmall = base.displaySmall.copy(fontFamily = interFontFamily, fontWeight = FontWeight.Bold, fontSize = 26.sp, lineHeight = 34.sp),
    headlineLarge = base.headlineLarge.copy(fontFamily = interFontFamily, fontWeight = FontWeight.Bold, fontSize = 24.sp, lineHeight = 32.sp),
    headlineMedium = base.headlineMedium.copy(fontFamily = interFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 22.sp, lineHeight = 28.sp),
    headlineSmall = base.headlineSmall.copy(fontFamily = interFontFamily, fontWeight = FontWeight.SemiBold, fontSize = 20.sp, lineHeight = 26.sp),
    titleLarge = base.titleLarge.copy(fontFamily = interFontFamily, fontWeight = FontWeight.SemiBold),
    titleMedium = base.titleMedium.copy(fontFamily = interFontFamily, fontWeight = FontWeight.SemiBold),
    titleSmall = base.titleSmall.copy(fontFamily = interFontFamily),
    bodyLarge = base.bodyLarge.copy(fontFamily = interFontFamily),
    bodyMedium = base.bodyMedium.copy(fontFamily = interFontFamily),
    bodySmall = base.bodySmall.copy(fontFamily = interFontFamily),
    labelLarge = base.labelLarge.copy(fontFamily = interFontFamily),
    labelMedium = base.labelMedium.copy(fontFamily = interFontFamily),
    labelSmall = base.labelSmall.copy(fontFamily = interFontFamily),
)

/**
 * Captured from EvneLorTypography when the object initialises, not read from
 * MaterialTheme.typography, so a nested MaterialTheme with different typography does not change
 * it.
 */
object FAType {
    val bodyMedium: TextStyle = EvneLorTypography.bodyMedium
}

object FATypography {
    val LabelSmall: TextStyle = EvneLorTypography.labelSmall
}
