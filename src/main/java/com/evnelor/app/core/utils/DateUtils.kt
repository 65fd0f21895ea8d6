/*
 * Gives today's date in the Asia/Kolkata time zone, whatever zone the device uses.
 */
package com.evnelor.app.core.utils

import java.time.LocalDate
import java.time.ZoneId

object DateUtils {
    fun today(): LocalDate = LocalDate.now(ZoneId.of("Asia/Kolkata"))
}
