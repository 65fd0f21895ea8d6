/*
 * Sorts notifications into reminders and notices or announcements. isReminder runs its checks in a
 * fixed order (target type, event type, id, then title and message text), and the first match
 * returns true. isNoticeOrAnnouncement is its exact complement.
 */
package com.evnelor.app.domain.model

fun NotificationItem.isReminder(): Boolean {
    if (targetType == NotificationTargetType.STUDENT) return true
    // Trimming and uppercasing let " fee_due" or "Fee_Due" match "FEE_DUE". A null event type
    // matches nothing in the set.
    val normalizedType = eventType?.trim()?.uppercase().orEmpty()
    if (normalizedType in setOf(
            "ATTENDANCE_ABSENT",
            "ATTENDANCE_STATUS_UPDATED",
            "LEAVE_RECORDED",
            "FEE_DUE",
            "FEE_OVERDUE",
            "PAYMENT_RECEIVED",
            "EXTRA_CHARGE_ASSIGNED",
            "TEST_RESULT_PUBLISHED"
        )
    ) return true
    // The id checks ignore case, so "ATT_42" becomes "att_42" and matches the prefix check.
    val idLower = id.lowercase()
    if (idLower.startsWith("fee_rem_") || idLower.startsWith("att_") || idLower.startsWith("leave_")) return true
    if (
        idLower.contains("attendance_absent") ||
        idLower.contains("leave_recorded") ||
        idLower.contains("fee_due") ||
        idLower.contains("fee_overdue")
    ) return true

    // Title and message are matched against separate phrase lists.
    val titleLower = title.lowercase()
    val messageLower = message.lowercase()
    return titleLower.contains("reminder") ||
        titleLower.contains("fee payment") ||
        titleLower.contains("fee due") ||
        titleLower.contains("attendance alert") ||
        titleLower.contains("leave recorded") ||
        titleLower.contains("marked absent") ||
        messageLower.contains("fee is pending") ||
        messageLower.contains("marked absent") ||
        messageLower.contains("leave has been recorded")
}

/**
 * Any notification that no reminder check matches counts as a notice.
 */
fun NotificationItem.isNoticeOrAnnouncement(): Boolean = !isReminder()
