/*
 * Draws the Terms & Conditions page: a scaffold with a back-enabled top bar and a scrolling column
 * of seven numbered section cards, each fed the content lambda of one section object.
 * TermsBulletList is the bullet-list entry point those sections call, and it forwards to
 * PolicyBulletList.
 */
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
    // Modifier order matters below. The scaffold's padding is applied outside verticalScroll, so
    // the bar insets stay fixed, while the screen padding after it scrolls with the content.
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
            // The numbers are fixed strings, so reordering or adding a card means renumbering the
            // cards after it by hand.
            PolicySectionCard("1", "Attendance & Academic Assessments", AttendanceAssessmentsTermsSection.content)
            PolicySectionCard("2", "Study Materials", StudyMaterialsTermsSection.content)
            PolicySectionCard("3", "Fees & Payments", FeesPaymentsTermsSection.content)
            PolicySectionCard("4", "Acceptable Use", AcceptableUseTermsSection.content)
            PolicySectionCard("5", "Service Availability", ServiceAvailabilityTermsSection.content)
            PolicySectionCard("6", "Third-Party Services", ThirdPartyServicesTermsSection.content)
            PolicySectionCard("7", "Intellectual Property", IntellectualPropertyTermsSection.content)
        }
    }
}

@Composable
internal fun TermsBulletList(items: List<String>) {
    PolicyBulletList(items)
}
