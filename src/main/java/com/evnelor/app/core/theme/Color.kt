/*
 * Declares the app's color palette as top-level Compose Color constants: brand, semantic and
 * neutral base tokens, most with a DarkTheme counterpart, followed by alias names that point at
 * those tokens. Aliases hold references to the base values rather than their own literals, so
 * editing a base token recolors each alias bound to it.
 */
package com.evnelor.app.core.theme

import androidx.compose.ui.graphics.Color

// ── Brand ──
val BrandPrimary = Color(0xFF2563EB)
val BrandPrimaryDark = Color(0xFF1D4ED8)
val BrandPrimaryContainer = Color(0xFFDBEAFE)
val BrandPrimaryDarkTheme = Color(0xFF60A5FA)
val BrandPrimaryDarkThemeDark = Color(0xFF3B82F6)
val BrandPrimaryDarkThemeContainer = Color(0xFF1E3A5F)
val BrandSecondary = Color(0xFF0D9488)
val BrandSecondaryDarkTheme = Color(0xFF2DD4BF)
val BrandAccent = Color(0xFFF59E0B)
val BrandAccentDarkTheme = Color(0xFFFBBF24)

// ── Semantic: Success ──
val SemanticSuccess = Color(0xFF16A34A)
val SemanticSuccessDarkTheme = Color(0xFF4ADE80)
val SemanticSuccessContainer = Color(0xFFDCFCE7)
val SemanticSuccessDarkThemeContainer = Color(0xFF14532D)

// ── Semantic: Warning ──
val SemanticWarning = Color(0xFFD97706)
val SemanticWarningDarkTheme = Color(0xFFFBBF24)
val SemanticWarningContainer = Color(0xFFFEF3C7)
val SemanticWarningDarkThemeContainer = Color(0xFF78350F)

// ── Semantic: Error ──
val SemanticError = Color(0xFFDC2626)
val SemanticErrorDarkTheme = Color(0xFFF87171)
val SemanticErrorContainer = Color(0xFFFEE2E2)
val SemanticErrorDarkThemeContainer = Color(0xFF7F1D1D)

// ── Semantic: Info ──
val SemanticInfo = Color(0xFF0284C7)
val SemanticInfoDarkTheme = Color(0xFF38BDF8)
val SemanticInfoContainer = Color(0xFFE0F2FE)
val SemanticInfoDarkThemeContainer = Color(0xFF0C4A6E)

// ── Neutral: Light ──
val NeutralBackgroundLight = Color(0xFFF8FAFC)
val NeutralSurfaceLight = Color(0xFFFFFFFF)
val NeutralTextPrimaryLight = Color(0xFF0F172A)
val NeutralTextSecondaryLight = Color(0xFF475569)
val NeutralTextMutedLight = Color(0xFF64748B)
val NeutralDividerLight = Color(0xFFE2E8F0)
val NeutralDisabledLight = Color(0xFFCBD5E1)

// ── Neutral: Dark ──
val NeutralBackgroundDark = Color(0xFF0F172A)
val NeutralSurfaceDark = Color(0xFF1E293B)
val NeutralSurfaceElevatedDark = Color(0xFF263449)
val NeutralTextPrimaryDark = Color(0xFFF8FAFC)
val NeutralTextSecondaryDark = Color(0xFFCBD5E1)
val NeutralTextMutedDark = Color(0xFF94A3B8)
val NeutralDividerDark = Color(0xFF334155)
val NeutralDisabledDark = Color(0xFF475569)

// ── Aliases ──
val PrimaryBlue = BrandPrimary
val PrimaryBlueVariant = BrandPrimaryDark
val SecondaryTeal = BrandSecondary
val SecondaryTealVariant = Color(0xFF115E59)
val BackgroundLight = NeutralBackgroundLight
val SurfaceLight = NeutralSurfaceLight
val TextPrimaryLight = NeutralTextPrimaryLight
/**
 * TextSecondaryLight resolves to the muted neutral, not NeutralTextSecondaryLight, and
 * TextSecondaryDark follows the same pattern on the dark side.
 */
val TextSecondaryLight = NeutralTextMutedLight
val BackgroundDark = NeutralBackgroundDark
val SurfaceDark = NeutralSurfaceDark
val TextPrimaryDark = NeutralTextPrimaryDark
val TextSecondaryDark = NeutralTextMutedDark
val AccentGold = BrandAccent
val StatusSuccess = SemanticSuccess
val StatusError = SemanticError

// ── Names used by single screens ──
val TextSecondary = NeutralTextSecondaryLight
val PrimaryTeal = BrandSecondary
val PrimaryTealDeep = SecondaryTealVariant
val GrowthGreen = SemanticSuccess
val Success = SemanticSuccess
/**
 * OnSurfaceDark takes the light-scheme primary text value, the same color that FAColor.OnSurface
 * returns.
 */
val OnSurfaceDark = NeutralTextPrimaryLight
val Grey200 = NeutralDividerLight
val Grey300 = NeutralDisabledLight
/**
 * FADarkBlue800 has its own literal and is referenced by no other token in this section.
 */
val FADarkBlue800 = Color(0xFF1E40AF)

/**
 * Groups two light neutrals under one namespace; both are fixed values and do not switch with the
 * theme.
 */
object FAColor {
    val OnSurface = NeutralTextPrimaryLight
    val Gray = NeutralTextMutedLight
}
