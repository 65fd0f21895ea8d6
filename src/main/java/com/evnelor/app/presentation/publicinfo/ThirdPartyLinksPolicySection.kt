/*
 * Renders the third-party-links section as one bodyMedium Text whose \n\n separators produce three
 * paragraphs, so adding a paragraph means editing the string rather than adding composables. It
 * uses no PolicyBulletList and no trailing small-print note.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ThirdPartyLinksPolicySection {

    @Composable
    fun invoke(policySectionCard: ColumnScope) {
        Text(
            text = "The application may provide links or actions that open third-party services, such as Google services, maps, email applications, phone/dialer applications or social-media services.\n\nThose services operate under their own privacy policies and terms.\n\nNorthbridge Institute is not responsible for the privacy practices of third-party services outside its control.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
