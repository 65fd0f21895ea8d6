/*
 * Starts implicit activities to open a URL, the phone dialer or an email composer. Each helper
 * catches any exception from startActivity, for example when no app can handle the intent, and
 * shows a short Toast naming the requested target instead.
 */
package com.evnelor.app.presentation.publicinfo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

internal fun launchUrlIntent(context: Context, url: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        Toast.makeText(context, "Unable to open $url", Toast.LENGTH_SHORT).show()
    }
}

internal fun launchDialerIntent(context: Context, phone: String) {
    try {
        // Keeps only digits and '+', as launchPrivacyDialerIntent does.
        val cleanPhone = phone.trim().filter { it.isDigit() || it == '+' }
        // ACTION_DIAL only pre-fills the dialer, so no call permission is involved; " (555)
        // 010-2000 " becomes tel:5550102000.
        context.startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$cleanPhone") })
    } catch (e: Exception) {
        Toast.makeText(context, "Unable to open phone dialer for $phone", Toast.LENGTH_SHORT).show()
    }
}

internal fun launchEmailIntent(context: Context, email: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_SENDTO).apply { data = Uri.parse("mailto:$email") })
    } catch (e: Exception) {
        Toast.makeText(context, "No email app found to send to $email", Toast.LENGTH_SHORT).show()
    }
}
