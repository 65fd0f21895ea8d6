/*
 * Three footer modal kinds; a when expression over them must cover all three to be exhaustive.
 */
package com.evnelor.app.presentation.publicinfo

enum class FooterModalType {
    PRIVACY_POLICY,
    TERMS_CONDITIONS,
    ABOUT_DEVELOPER
}
