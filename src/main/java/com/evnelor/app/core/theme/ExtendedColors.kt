/*
 * Supplies a static CompositionLocal whose default FASemanticColors is built from the non-dark
 * semantic tokens passed by position, so argument order must match the constructor; the final pair
 * reuses SemanticWarningContainer.
 */
package com.evnelor.app.core.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalFASemanticColors: ProvidableCompositionLocal<FASemanticColors> = staticCompositionLocalOf {
    FASemanticColors(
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
}
