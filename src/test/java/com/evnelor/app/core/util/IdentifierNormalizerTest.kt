/*
 * Pins IdentifierNormalizer's rules with accepted and rejected examples. Mobile numbers are
 * reduced to ten digits, emails are trimmed and lowercased, and admission numbers are formatted,
 * validated and mapped to a sign-in email. Lookup hashes must agree across input forms of the same
 * identifier.
 */
package com.evnelor.app.core.util

import com.evnelor.app.domain.model.IdentifierType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class IdentifierNormalizerTest {

    @Test
    fun mobileNumbersNormalizeToTenDigitsAndBadOnesAreRejected() {
        // Spaces, a dash and a +91 prefix are stripped, leaving ten digits.
        assertEquals("9876543210", IdentifierNormalizer.normalizeMobile("+91 98765-43210"))
        // A bare 91 prefix and a leading 0 are also dropped.
        assertEquals("9876543210", IdentifierNormalizer.normalizeMobile("919876543210"))
        assertEquals("9876543210", IdentifierNormalizer.normalizeMobile("09876543210"))
        assertEquals("9123456789", IdentifierNormalizer.normalizeMobile("9123456789"))
        // Ten digits are not enough on their own: this number, starting with 5, is rejected while
        // those starting with 9 pass.
        assertNull(IdentifierNormalizer.normalizeMobile("5876543210"))
        assertNull(IdentifierNormalizer.normalizeMobile("98765"))
    }

    @Test
    fun emailsAreLowercasedAndMalformedOnesRejected() {
        // Surrounding spaces are trimmed and the whole address is lowercased.
        assertEquals("ravi@example.com", IdentifierNormalizer.normalizeEmail("  Ravi@Example.COM "))
        // Rejected: a domain with no dot, then an empty part before the @.
        assertNull(IdentifierNormalizer.normalizeEmail("ravi@example"))
        assertNull(IdentifierNormalizer.normalizeEmail("@example.com"))
    }

    @Test
    fun identifierTypeIsDetectedFromTheInput() {
        assertEquals(IdentifierType.EMAIL, IdentifierNormalizer.detectIdentifierType("ravi@example.com"))
        // Digits with spaces around and inside them are still detected as a mobile number.
        assertEquals(IdentifierType.MOBILE, IdentifierNormalizer.detectIdentifierType(" 98765 43210 "))
        assertEquals(IdentifierType.ADMISSION_NO, IdentifierNormalizer.detectIdentifierType("FA2026001"))
    }

    @Test
    fun lookupHashesMatchAcrossInputFormsAndRejectInvalidInput() {
        val mobileHash = IdentifierNormalizer.getLookupHash(IdentifierType.MOBILE, "+91 98765 43210")
        // The hash is SHA-256 of the type name, a colon and the normalized number, so +91, 0 and
        // spaced forms all map to one hash.
        assertEquals(IdentifierNormalizer.sha256("MOBILE:9876543210"), mobileHash)
        assertEquals(mobileHash, IdentifierNormalizer.getLookupHash(IdentifierType.MOBILE, "09876543210"))
        assertEquals(
            IdentifierNormalizer.getLookupHash(IdentifierType.ADMISSION_NO, "FA2026001"),
            IdentifierNormalizer.getLookupHash(IdentifierType.ADMISSION_NO, "fa-2026 001")
        )
        assertNull(IdentifierNormalizer.getLookupHash(IdentifierType.EMAIL, "not-an-email"))
        // Blank input gives no hash.
        assertNull(IdentifierNormalizer.getLookupHash(IdentifierType.ADMISSION_NO, "  "))
    }

    @Test
    fun admissionNumbersFormatValidateAndMapToTheInternalAuthDomain() {
        // Year 2026 and sequence 1 give FA2026001, with the sequence written as 001.
        assertEquals("FA2026001", IdentifierNormalizer.formatAdmissionNumber(2026, 1))
        assertTrue(IdentifierNormalizer.isValidAdmissionNumber("fa-2026 001"))
        // A different letter prefix fails validation.
        assertFalse(IdentifierNormalizer.isValidAdmissionNumber("FB2026001"))
        // The admission number is normalized before the internal domain is appended.
        assertEquals("FA2026001@evnelor.internal", IdentifierNormalizer.getCanonicalEmail("fa-2026 001"))
    }
}
