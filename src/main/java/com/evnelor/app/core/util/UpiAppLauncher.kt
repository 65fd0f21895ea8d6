package com.evnelor.app.core.util

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import java.util.Locale

/**
 * Helper object to discover and launch native UPI applications on the device.
 *
 * Discovery combines two sources:
 *
 * 1. Activities resolving a upi://pay intent, which may surface UPI apps
 *    that are not in the hardcoded list.
 *
 * 2. The RECOGNIZED_UPI_PACKAGES candidate list, whose install/enable state is
 *    verified with getApplicationInfo().
 *
 * Only packages that expose a launch intent are returned.
 */
object UpiAppLauncher {

    /**
     * A curated candidate list covering the most popular UPI apps in India.
     * Each entry is checked directly, independent of the upi://pay query.
     *
     * Note: If a real device has an empty upi://pay list but has apps installed here,
     * they will still be discovered correctly via this list.
     */
    val RECOGNIZED_UPI_PACKAGES = listOf(
        // NPCI's own UPI hub — treat as a real installed app when enabled.
        "in.org.npci.upiapp",
        // Google Pay
        "com.google.android.apps.nbu.paisa.user",
        // PhonePe
        "com.phonepe.app",
        // Paytm
        "net.one97.paytm",
        // Amazon Pay
        "in.amazon.mShop.android.shopping",
        // CRED / misc
        "com.dreamplug.androidapp",
        "indwin.c3.shareapp",
        "com.naviapp",
        // MobiKwik
        "com.mobikwik_new",
        // Tata Neu
        "com.tatadigital.tcp",
        // WhatsApp Pay
        "com.whatsapp",
        // Jupiter / Epifi / SuperMoney
        "money.jupiter",
        "com.epifi.ginkgo",
        "com.supermoney.app",
        // Freecharge
        "com.freecharge.android",
        // Airtel Thanks
        "com.myairtelapp",
        // Bank-owned apps
        "com.sbi.lotusintouch",
        "com.csam.icici.bank.imobile",
        "com.hdfcbank.payzapp",
        "com.axis.mobile",
        "com.msf.kbank.mobile",
        "com.bankofbaroda.mconnect",
        "com.pnb.pnbone",
        "com.canarabank.mobility",
        // More bank-owned apps
        "com.unionbank.ecommerce.mobile.banking",
        "com.idfcfirstbank.optimus",
        "com.rblbank.mobank",
        "com.indusind.indie",
        "com.fedmobile",
        "com.au.digibanking"
    )

    /**
     * Queries the device for installed, enabled UPI app modules.
     *
     * Scanning order:
     *   1. upi://pay intent — catches unusual / non-listed UPI apps.
     *   2. RECOGNIZED_UPI_PACKAGES — each candidate checked with getApplicationInfo(),
     *      added only if enabled=true.
     *   3. Launchability filter — only apps that expose a launcher intent (i.e. can be
     *      opened by the user from the home screen) are returned to the caller.
     *
     * Returns a list of [InstalledUpiApp] sorted by app name, ignoring case.
     */
    fun getInstalledUpiApps(context: Context): List<InstalledUpiApp> {
        val pm: PackageManager = context.packageManager
        val detectedPackages = mutableSetOf<String>()

        // ------------------------------------------------------------------
        // Step 1 — upi://pay discovery (never fatal)
        // This may return unknown or unusual UPI apps not in our candidate list.
        // If it returns nothing, apps are STILL found in Step 2 via the package check.
        // ------------------------------------------------------------------
        try {
            val upiIntent = Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"))
            // MATCH_DEFAULT_ONLY keeps only activities that also declare CATEGORY_DEFAULT, the
            // ones an implicit startActivity could reach.
            val activityList = pm.queryIntentActivities(upiIntent, PackageManager.MATCH_DEFAULT_ONLY)
            activityList.forEach { resolveInfo ->
                val packageName = resolveInfo.activityInfo?.packageName
                // Null or blank names are skipped, so an empty string never reaches the
                // launch-intent lookup below.
                if (!packageName.isNullOrBlank()) {
                    detectedPackages.add(packageName)
                }
            }
        } catch (e: Exception) {
            // This is non-fatal; moving on to recognized packages.
        }

        // ------------------------------------------------------------------
        // Step 2 — Check EVERY recognized UPI candidate package via getApplicationInfo().
        // An app is added only when enabled=true, meaning it exists on-device AND
        // is not disabled.
        // For uninstalled packages getApplicationInfo() throws NameNotFoundException,
        // which we catch and ignore, so uninstalled apps are never added to the set.
        // ------------------------------------------------------------------
        for (pkg in RECOGNIZED_UPI_PACKAGES) {
            try {
                val ai: ApplicationInfo = pm.getApplicationInfo(pkg, 0)
                if (ai.enabled) {
                    detectedPackages.add(pkg)
                }
            } catch (e: Exception) {
                // Package not found or inaccessible — skip silently.
            }
        }

        // ------------------------------------------------------------------
        // Step 3 — Convert detected package names into display labels and icons.
        // Only apps that expose a launchable activity (i.e. can be opened by the
        // user from their home screen) are included.
        // ------------------------------------------------------------------
        val resultList = mutableListOf<InstalledUpiApp>()
        // Set iteration order does not matter because the result is sorted before returning.
        detectedPackages.forEach { pkg ->
            val launchIntent = pm.getLaunchIntentForPackage(pkg)
            if (launchIntent != null) {
                try {
                    val ai: ApplicationInfo = pm.getApplicationInfo(pkg, 0)
                    val appLabel = pm.getApplicationLabel(ai).toString()
                    val displayName = if (appLabel.isNotBlank()) appLabel else pkg
                    val appIcon = pm.getApplicationIcon(pkg)
                    resultList.add(InstalledUpiApp(pkg, displayName, appIcon))
                } catch (e: Exception) {
                    // A launchable package is still returned if its label or icon lookup fails,
                    // with the package name as its name and no icon.
                    resultList.add(InstalledUpiApp(pkg, pkg, null))
                }
            }
        }

        // Locale.ROOT keeps the sort the same whatever the device locale is, so Turkish dotted and
        // dotless i are not cased differently. sortedBy is stable, so equal names keep set order.
        return resultList.sortedBy { it.appName.lowercase(Locale.ROOT) }
    }

    /**
     * Launches the given [packageName] using a standard application start intent.
     *
     * @return true if the application is successfully located and dispatched, false otherwise.
     */
    fun launchAppNormally(context: Context, packageName: String): Boolean {
        return try {
            val pm: PackageManager = context.packageManager
            val launchIntent = pm.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                // Without NEW_TASK, startActivity throws when the context is not an Activity, for
                // example an application context.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launchIntent)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            // Any launch failure is reported as false rather than thrown.
            false
        }
    }
}
