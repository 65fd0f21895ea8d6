package com.evnelor.app.presentation.forceupdate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.state.FALoadingView

@Composable
fun ForceUpdateScreen(
    viewModel: ForceUpdateViewModel = hiltViewModel()
) {
    // The pieces take the State itself, so they read the latest value when they recompose.
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current

    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(FASpacing.screenHorizontal),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.SystemUpdate,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Text(
                text = "Update Required",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
            val releaseNotes = uiState.value.config?.releaseNotes.orEmpty()
            if (releaseNotes.isNotBlank()) {
                Text(
                    text = releaseNotes,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            }

            if (uiState.value.isLoading) {
                FALoadingView(modifier = Modifier.fillMaxWidth())
            }

            FACard(modifier = Modifier.fillMaxWidth()) {
                with(ForceUpdateVersionContent(uiState)) { Content() }
            }

            if (uiState.value.isDownloading) {
                val progress = uiState.value.downloadProgress
                if (progress != null) {
                    LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
                } else {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            }

            if (uiState.value.errorMessage != null) {
                FACard(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
                ) {
                    ForceUpdateColumnContent(viewModel, context, uiState)
                }
            }

            // Without a config there is nothing to download, so a failed load offers a retry.
            if (!uiState.value.isLoading && uiState.value.config == null) {
                FAOutlinedButton(onClick = viewModel::loadConfig, modifier = Modifier.fillMaxWidth()) {
                    Text("Retry")
                }
            }

            FAButton(
                onClick = { viewModel.onUpdateApp(context) },
                modifier = Modifier.fillMaxWidth(),
                enabled = uiState.value.config != null && !uiState.value.isDownloading && !uiState.value.isInstalling
            ) {
                ForceUpdateButtonLabel(uiState)
            }

            FATextButton(
                onClick = { viewModel.onDownloadViaBrowser(context) },
                enabled = !uiState.value.config?.apkUrl.isNullOrBlank()
            ) {
                Text("Download via browser")
            }
        }
    }
}
