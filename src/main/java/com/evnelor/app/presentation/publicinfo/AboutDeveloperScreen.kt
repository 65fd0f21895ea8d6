/*
 * Renders a screen with a back-enabled top bar and one card that shows the app name from string
 * resources and, when it can be read, the installed version name.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.evnelor.app.R
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.card.FACard

/**
 * Shows the app's name and installed version only.
 */
@Composable
fun AboutDeveloperScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Remembered without keys, so the package lookup runs once when the screen enters composition,
    // not on each recomposition.
    val versionName = remember {
        // runCatching turns a failed lookup, such as PackageManager.NameNotFoundException, into
        // null, and versionName itself may be null, so both cases end as null.
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    }
    // Scaffold padding is applied before the horizontal screen padding, so the content clears the
    // top bar.
    Scaffold(
        topBar = { FATopAppBar(title = "About Developer", onNavigateBack = onBack) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(FASpacing.screenHorizontal),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md)
        ) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.app_name),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                // With a null versionName the card holds only the name; for "1.2.0" this line
                // reads "Version 1.2.0".
                versionName?.let {
                    Text(
                        text = "Version $it",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
    }
}
