/*
 * Filter choices for the notifications hub; the UI state holds one, defaulting to
 * ALL_ANNOUNCEMENTS.
 */
package com.evnelor.app.presentation.teacher

enum class NotificationFilter {
    ALL_ANNOUNCEMENTS,
    ACTIVE_ONLY,
    EXPIRED_ONLY,
    GENERAL_ONLY,
    BATCH_ONLY
}
