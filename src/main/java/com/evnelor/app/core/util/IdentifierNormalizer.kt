package com.evnelor.app.core.util

import com.evnelor.app.core.common.Constants
import com.evnelor.app.domain.model.IdentifierType
import java.security.MessageDigest
import java.util.Locale

object IdentifierNormalizer {

    /**
     * Normalizes an Admission Number by removing spaces, dashes, and converting to uppercase.
     */
    fun normalizeAdmissionNo(raw: String): String {
        return raw.trim()
            .uppercase(Locale.ROOT)
            .replace(" ", "")
            .replace("-", "")
    }

    /**
     * Normalizes an Indian mobile number to standard 10 digits without country code prefix.
     * Rejects anything not matching standard formats.
     */
    fun normalizeMobile(raw: String): String? {
        val cleaned = raw.trim()
            .replace(" ", "")
            .replace("-", "")
            .replace("(", "")
            .replace(")", "")
            .replace(".", "")

        // Strip +91, 91, or leading 0 prefixes
        val stripped = when {
            cleaned.startsWith("+91") -> cleaned.substring(3)
            // A bare 91 prefix is stripped only at length 12, so a 10-digit number that starts
            // with 91 stays intact. For example, "919876543210" becomes "9876543210". A +91 prefix
            // is stripped whatever the length.
            cleaned.startsWith("91") && cleaned.length == 12 -> cleaned.substring(2)
            // A leading 0 is dropped only at length 11. For example, "09876543210" becomes
            // "9876543210".
            cleaned.startsWith("0") && cleaned.length == 11 -> cleaned.substring(1)
            else -> cleaned
        }

        // Must be exactly 10 digits and start with 6, 7, 8, or 9
        if (stripped.length == 10 && stripped.all { it.isDigit() }) {
            val firstChar = stripped[0]
            if (firstChar in '6'..'9') {
                return stripped
            }
        }
        return null
    }

    /**
     * Normalizes an Email address to lowercase and validates basic format.
     */
    fun normalizeEmail(raw: String): String? {
        val cleaned = raw.trim().lowercase(Locale.ROOT)
        // Basic email validation
        if (cleaned.contains("@") && !cleaned.startsWith("@") && !cleaned.endsWith("@")) {
            val parts = cleaned.split("@")
            if (parts.size == 2 && parts[0].isNotBlank() && parts[1].isNotBlank() && parts[1].contains(".")) {
                return cleaned
            }
        }
        return null
    }

    /**
     * Converts input string into a SHA-256 hash hex string.
     */
    fun sha256(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so the result is always 64 characters.
        return hashBytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Returns a type-prefixed hash for direct lookup.
     *
     * @param type Type of identifier
     * @param rawInput Raw user input
     * @return SHA-256 hash string or null if validation fails
     */
    fun getLookupHash(type: IdentifierType, rawInput: String): String? {
        return when (type) {
            IdentifierType.ADMISSION_NO -> {
                val norm = normalizeAdmissionNo(rawInput)
                // Admission normalization never returns null, so a blank result is the only
                // rejection. The type prefix keeps hashes of the same text under different types
                // apart.
                if (norm.isBlank()) null else sha256("ADMISSION:$norm")
            }
            IdentifierType.MOBILE -> {
                val norm = normalizeMobile(rawInput) ?: return null
                sha256("MOBILE:$norm")
            }
            IdentifierType.EMAIL -> {
                val norm = normalizeEmail(rawInput) ?: return null
                sha256("EMAIL:$norm")
            }
        }
    }

    /**
     * Helper to detect the type of identifier automatically from raw input.
     */
    fun detectIdentifierType(input: String): IdentifierType {
        val trimmed = input.trim()
        return when {
            // Any "@" picks EMAIL even when the address is invalid. getLookupHash then returns
            // null instead of trying another type.
            trimmed.contains("@") -> IdentifierType.EMAIL
            // The mobile check comes before the admission fallback, so a valid mobile number is
            // never treated as an admission number.
            normalizeMobile(trimmed) != null -> IdentifierType.MOBILE
            else -> IdentifierType.ADMISSION_NO
        }
    }

    /**
     * Constructs the canonical internal Auth email format based on admission number.
     */
    fun getCanonicalEmail(admissionNo: String): String {
        val normAdmNo = normalizeAdmissionNo(admissionNo)
        return "$normAdmNo@${Constants.INTERNAL_AUTH_DOMAIN}"
    }

    /**
     * Formats a numeric sequence into the standard Admission Number:
     * "FA" + 4-digit year + 3-digit sequence (e.g. FA2026001)
     */
    fun formatAdmissionNumber(year: Int, sequence: Long): String {
        // %03d pads to at least three digits without truncating. Year 2026 with sequence 1 gives
        // FA2026001, and sequence 1000 gives FA20261000, which the validation regex still accepts.
        return String.format(Locale.US, "FA%04d%03d", year, sequence)
    }

    /**
     * Validates if the given string matches the expected Admission Number format.
     */
    fun isValidAdmissionNumber(admNo: String): Boolean {
        val regex = Regex("^FA[0-9]{4}[0-9]{3,}$")
        // Input is normalized first, so "fa-2026 001" validates.
        return regex.matches(normalizeAdmissionNo(admNo))
    }
}
