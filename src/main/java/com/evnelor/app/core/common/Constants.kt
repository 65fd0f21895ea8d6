/*
 * Holds shared preference keys, Firestore collection and sub-collection names, contact details,
 * emulator ports and document ID builders. Each builder joins its inputs with underscores and
 * fixed prefixes, so identical inputs always give the same ID.
 */
package com.evnelor.app.core.common

import com.evnelor.app.domain.model.HolidayScope

/**
 * Core constants shared across the app, including deterministic document ID builders.
 */
object Constants {

    // Preferences
    const val PREFERENCES_NAME = "future_academy_prefs"
    const val PREF_KEY_READ_NOTIFICATION_IDS = "read_notification_ids"

    // Public Firestore collections
    const val COLLECTION_PUBLIC_INSTITUTE = "public_institute"
    const val COLLECTION_PUBLIC_BATCHES = "public_batches"
    const val COLLECTION_ADMISSION_INQUIRIES = "admission_inquiries"

    // App update and storage
    const val DOC_VERSION_CONFIG = "version_config"
    const val STORAGE_PATH_STUDY_MATERIALS = "study_materials"
    const val APK_CACHE_DIR = "apk_updates"
    const val ACTION_INSTALL_STATUS = "com.evnelor.app.ACTION_INSTALL_STATUS"

    // Cached student session keys
    const val PREF_KEY_CACHED_STUDENT_UID = "cached_student_uid"
    const val PREF_KEY_CACHED_STUDENT_NAME = "cached_student_name"
    const val PREF_KEY_CACHED_STUDENT_PHOTO_URL = "cached_student_photo_url"
    const val PREF_KEY_CACHED_STUDENT_BATCH_ID = "cached_student_batch_id"
    const val PREF_KEY_CACHED_STUDENT_ADMISSION_NO = "cached_student_admission_no"
    const val PREF_KEY_CACHED_STUDENT_UPDATED_AT = "cached_student_updated_at"

    // Contact details
    const val ACADEMY_PHONE = "+91 9000000000"
    const val ACADEMY_EMAIL = "contact@institute.example"
    const val ACADEMY_WHATSAPP_NUMBER = "919000000000"
    const val ACADEMY_WHATSAPP_URL = "https://wa.me/919000000000"
    const val ACADEMY_ADDRESS = "Sample Institute, 1 Example Road, Example Town - 000000"
    const val ACADEMY_MAPS_LOCATION_URL = "https://maps.app.goo.gl/EXAMPLE"
    const val ACADEMY_INSTAGRAM_URL = "https://www.instagram.com/sample_institute/"
    const val ACADEMY_FACEBOOK_URL = "https://www.facebook.com/share/example/"
    const val ACADEMY_YOUTUBE_URL = "https://www.youtube.com/@sampleinstitute"

    // Auth
    const val INTERNAL_AUTH_DOMAIN = "evnelor.internal"

    // Firestore Emulator (local development)
    const val EMULATOR_FIRESTORE_PORT = 8080
    const val EMULATOR_AUTH_PORT = 9099
    const val EMULATOR_STORAGE_PORT = 9199

    // Firestore collection names
    const val COLLECTION_USERS = "users"
    const val COLLECTION_STUDENTS = "students"
    const val COLLECTION_BATCHES = "batches"
    const val COLLECTION_CLASSES = "classes"
    const val COLLECTION_ATTENDANCE = "attendance"
    const val COLLECTION_HOLIDAYS = "holidays"
    const val COLLECTION_EXTRA_CHARGES = "extra_charges"
    const val COLLECTION_FEE_RECORDS = "fee_records"
    const val COLLECTION_PAYMENTS = "payments"
    const val COLLECTION_COUNTERS = "counters"
    const val COLLECTION_LOGIN_LOOKUP = "login_lookup"
    const val COLLECTION_MATERIALS = "materials"
    const val COLLECTION_NOTIFICATIONS = "notifications"
    const val COLLECTION_TESTS = "tests"
    const val COLLECTION_TEST_ATTEMPTS = "test_attempts"
    const val COLLECTION_STUDENT_LEAVES = "student_leaves"

    // Storage path prefixes
    const val STORAGE_PATH_USERS = "users"

    // Sub-collections
    const val SUBCOLLECTION_QUESTIONS = "questions"
    const val SUBCOLLECTION_ANSWERS = "answers"
    const val SUBCOLLECTION_ANSWER_KEYS = "answer_keys"
    const val SUBCOLLECTION_LEADERBOARD = "leaderboard"

    /**
     * Deterministic attendance document ID for a student in a batch on a date.
     */
    fun getAttendanceDocId(batchId: String, studentId: String, date: String): String =
        "${batchId}_${studentId}_$date"

    /**
     * Leave IDs have no batch part, unlike attendance IDs, so a student has one leave ID per date
     * across all batches; for example ("s1", "D") gives "s1_D".
     */
    fun getStudentLeaveDocId(studentId: String, date: String): String =
        "${studentId}_$date"

    fun getHolidayDocId(
        date: String,
        scope: HolidayScope,
        batchIds: List<String> = emptyList()
    ): String = when (scope) {
        // The whole-academy ID ignores batchIds entirely.
        HolidayScope.WHOLE_ACADEMY -> "holiday_${date}_whole"
        // Only the first batch is used, and an empty list gives "holiday_D_batch_none".
        HolidayScope.SINGLE_BATCH -> "holiday_${date}_batch_${batchIds.firstOrNull() ?: "none"}"
        // Removing duplicates and then sorting means the order and repetition of batch IDs do not
        // change the result. For example, ["b2", "b1", "b2"] gives "holiday_D_batches_b1_b2". An
        // empty list gives "holiday_D_batches_", which ends in an underscore.
        HolidayScope.SELECTED_BATCHES ->
            "holiday_${date}_batches_${batchIds.distinct().sorted().joinToString("_")}"
    }

    /**
     * One ID per student per academic period; for example ("s1", "P") gives "s1_P".
     */
    fun getFeeRecordDocId(studentId: String, academicPeriod: String): String =
        "${studentId}_$academicPeriod"

    /**
     * The test ID comes first, so ("t1", "s1") gives "t1_s1", one attempt ID per student per test.
     */
    fun getTestAttemptDocId(testId: String, studentId: String): String =
        "${testId}_${studentId}"

    /**
     * The rank is not zero-padded, so rank 10 gives "rank_10". In string order, "rank_10" sorts
     * before "rank_2", so document ID order differs from rank order.
     */
    fun getLeaderboardRankDocId(rank: Int): String =
        "rank_$rank"

    /**
     * Stable Firestore document ID for a counter instance (e.g. "admission_2026").
     */
    fun getAdmissionCounterDocId(year: Int): String = "admission_$year"
}
