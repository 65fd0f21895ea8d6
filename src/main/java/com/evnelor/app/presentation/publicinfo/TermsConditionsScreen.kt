package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar

@Composable
fun TermsConditionsScreen(onBack: () -> Unit) {
    Scaffold(
        topBar = { FATopAppBar(title = "Terms & Conditions", onNavigateBack = onBack) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(
                    start = FASpacing.screenHorizontal,
                    top = FASpacing.md,
                    end = FASpacing.screenHorizontal,
                    bottom = FASpacing.xxl
                ),
            verticalArrangement = Arrangement.spacedBy(FASpacing.lg)
        ) {
            PolicySectionCard("1", "Attendance & Academic Assessments", ComposableSingletonsTermsConditionsScreenKt23.lambda7)
            PolicySectionCard("2", "Study Materials", ComposableSingletonsTermsConditionsScreenKt24.lambda8)
            PolicySectionCard("3", "Fees & Payments", ComposableSingletonsTermsConditionsScreenKt25.lambda9)
            PolicySectionCard("4", "Acceptable Use", ComposableSingletonsTermsConditionsScreenKt3.lambda11)
            PolicySectionCard("5", "Service Availability", ComposableSingletonsTermsConditionsScreenKt4.lambda12)
            PolicySectionCard("6", "Third-Party Services", ComposableSingletonsTermsConditionsScreenKt5.lambda13)
            PolicySectionCard("7", "Intellectual Property", ComposableSingletonsTermsConditionsScreenKt6.lambda14)
        }
    }
}

@Composable
internal fun TermsBulletList(items: List<String>) {
    PolicyBulletList(items)
}
