/*
 * Shows the footer as a lazy list item. Each footer link click writes a matching FooterModalType
 * into a shared MutableState, and whoever owns that state reads it to decide which modal to show.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.evnelor.app.presentation.components.footer.FAFooter

class PublicHomeFooterItem(
    private val instituteName: String,
    private val activeFooterModal: MutableState<FooterModalType?>
) {
    
    @Composable
    fun LazyItemScope.Content() {
        FAFooter(
            instituteName = instituteName,
            onPrivacyClick = remember { { activeFooterModal.value = FooterModalType.PRIVACY_POLICY } },
            onTermsClick = remember { { activeFooterModal.value = FooterModalType.TERMS_CONDITIONS } },
            onSupportClick = remember { { activeFooterModal.value = FooterModalType.ABOUT_DEVELOPER } }
        )
    }
}
