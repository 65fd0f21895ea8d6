package com.evnelor.app.core.util

import android.graphics.drawable.Drawable

/**
 * Represents an installed UPI app package.
 */
data class InstalledUpiApp(
    val packageName: String,
    val appName: String,
    val icon: Drawable? = null
)
