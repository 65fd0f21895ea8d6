/*
 * Checks the UPI pay URI built for a fee payment and the fallbacks used for its transaction note.
 */
package com.evnelor.app.core.util

import org.junit.Assert.assertEquals
import org.junit.Test

class UpiPayloadBuilderTest {

    @Test
    fun uriCarriesPayeeAmountAndEncodedNote() {
        // The name is trimmed and joined to the code with " - "; spaces become %20 and "&" becomes
        // %26, and 2500 is written as 2500.00.
        assertEquals(
            "upi://pay?pa=evnelor@upi&pn=Future%20Academy&am=2500.00&cu=INR&tn=Ravi%20%26%20Sons%20-%20FA2026001",
            UpiPayloadBuilder.buildUriString(2500, " Ravi & Sons ", "FA2026001")
        )
    }

    @Test
    fun transactionNoteFallsBackWhenPartsAreBlank() {
        assertEquals("FA2026001", UpiPayloadBuilder.buildTransactionNote("  ", " FA2026001 "))
        assertEquals("Ravi", UpiPayloadBuilder.buildTransactionNote("Ravi", ""))
        assertEquals("Future Academy Fee", UpiPayloadBuilder.buildTransactionNote("", " "))
    }
}
