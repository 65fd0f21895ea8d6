/*
 * Stores notification state in a Preferences DataStore: a set of read notification IDs capped at
 * 200, and two flags for the system permission prompt and its reminder. Readers observe Flows
 * mapped from dataStore.data, which default to empty or false until a key is written. Writers go
 * through edit, so each update is an atomic read-modify-write and the flows emit again afterwards.
 */
package com.evnelor.app.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class NotificationPreferences @Inject constructor(
    private val dataStore: DataStore<Preferences>
) {
    private val readIdsKey = stringSetPreferencesKey("read_notification_ids")

    /**
     * Emits an empty set until an ID is stored, so collectors never see null.
     */
    val readNotificationIds: Flow<Set<String>> = dataStore.data.map { preferences ->
        preferences[readIdsKey] ?: emptySet()
    }

    private val initialSystemPermissionRequestedKey = booleanPreferencesKey("initial_system_notification_permission_requested")
    private val reminderDismissedKey = booleanPreferencesKey("notification_permission_reminder_dismissed")

    /**
     * Stays false until setSystemNotificationPermissionRequested writes the key.
     */
    val hasRequestedSystemNotificationPermission: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[initialSystemPermissionRequestedKey] ?: false
    }

    val hasDismissedNotificationReminder: Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[reminderDismissedKey] ?: false
    }

    suspend fun markAsRead(notificationId: String) {
        // Blank IDs are ignored and nothing is written.
        if (notificationId.isBlank()) return
        dataStore.edit { preferences ->
            val current = preferences[readIdsKey]?.toMutableSet() ?: mutableSetOf()
            current.add(notificationId)
            // Keep only the last 200 IDs
            if (current.size > 200) {
               // With 200 stored IDs and one new ID, the list has 201 entries and takeLast drops
               // the first one, so the new ID is kept.
               val limited = current.toList().takeLast(200).toSet()
               preferences[readIdsKey] = limited
            } else {
               preferences[readIdsKey] = current
            }
        }
    }

    suspend fun markMultipleAsRead(notificationIds: Collection<String>) {
        // An empty collection skips the edit, so there is no write and no flow emission.
        if (notificationIds.isEmpty()) return
        dataStore.edit { preferences ->
            val current = preferences[readIdsKey]?.toMutableSet() ?: mutableSetOf()
            current.addAll(notificationIds)
            // Keep only the last 200 IDs
            if (current.size > 200) {
               // If more than 200 new IDs come at once, every previously stored ID is dropped and
               // only the last 200 new ones are kept.
               val limited = current.toList().takeLast(200).toSet()
               preferences[readIdsKey] = limited
            } else {
               preferences[readIdsKey] = current
            }
        }
    }

    suspend fun setSystemNotificationPermissionRequested(requested: Boolean) {
        dataStore.edit { preferences ->
            preferences[initialSystemPermissionRequestedKey] = requested
        }
    }

    suspend fun setNotificationReminderDismissed(dismissed: Boolean) {
        dataStore.edit { preferences ->
            preferences[reminderDismissedKey] = dismissed
        }
    }

    // Removes stored read IDs that are not among the given valid IDs
    suspend fun pruneReadIds(validNotificationIds: Set<String>) {
        dataStore.edit { preferences ->
            val current = preferences[readIdsKey] ?: emptySet()
            // An empty valid set clears all read IDs; the result never grows, so the 200 cap still
            // holds.
            preferences[readIdsKey] = current.intersect(validNotificationIds)
        }
    }
}
