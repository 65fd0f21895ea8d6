// Stand-in for the Firebase Firestore client's snapshots, listener types, write batches, transactions, field values,
// set options, read sources and its exception: in memory, only the members this app calls.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseException

class DocumentSnapshot internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String,
    internal val data: Map<String, Any?>?
) {
    val id: String get() = path.substringAfterLast('/')

    val reference: DocumentReference get() = DocumentReference(firestore, path)

    fun exists(): Boolean = data != null

    fun get(field: String): Any? = field.split('.').fold(data as Any?) { value, key -> (value as? Map<*, *>)?.get(key) }

    fun getString(field: String): String? = typed(field)

    fun getLong(field: String): Long? = typed<Number>(field)?.toLong()

    fun getBoolean(field: String): Boolean? = typed(field)

    private inline fun <reified T> typed(field: String): T? = get(field)?.let {
        it as? T ?: throw RuntimeException("Field '$field' is not a ${T::class.java.name}")
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    val isEmpty: Boolean get() = documents.isEmpty()

    fun size(): Int = documents.size
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

enum class Source { DEFAULT, SERVER, CACHE }

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}

abstract class FieldValue internal constructor() {
    internal class Increment(val by: Long) : FieldValue()

    companion object {
        @JvmStatic
        fun increment(l: Long): FieldValue = Increment(l)
    }
}

class FirebaseFirestoreException(detailMessage: String, val code: Code) : FirebaseException(detailMessage) {
    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED,
        RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS,
        UNAUTHENTICATED
    }
}

internal class Write(val path: String, val kind: Kind, val data: Map<String, Any?>, val merge: Boolean = false) {
    enum class Kind { SET, UPDATE, DELETE }

    companion object {
        fun set(path: String, data: Any, merge: Boolean) = Write(path, Kind.SET, fields(data), merge)

        fun update(path: String, data: Map<String, Any?>) = Write(path, Kind.UPDATE, fields(data))

        fun pairs(field: String, value: Any?, more: Array<out Any?>): Map<String, Any?> =
            mapOf(field to value) + more.toList().chunked(2).associate { (key, item) -> key as String to item }

        @Suppress("UNCHECKED_CAST")
        private fun fields(data: Any): Map<String, Any?> =
            FirebaseFirestore.normalize(data as? Map<*, *> ?: throw IllegalArgumentException("Only maps are stored")) as Map<String, Any?>
    }
}

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = ArrayList<Write>()

    fun set(documentRef: DocumentReference, data: Any): WriteBatch = apply { writes += Write.set(documentRef.path, data, false) }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch = apply { writes += Write.update(documentRef.path, data) }

    fun update(documentRef: DocumentReference, field: String, value: Any?, vararg moreFieldsAndValues: Any?): WriteBatch =
        apply { writes += Write.update(documentRef.path, Write.pairs(field, value, moreFieldsAndValues)) }

    fun delete(documentRef: DocumentReference): WriteBatch = apply { writes += Write(documentRef.path, Write.Kind.DELETE, emptyMap()) }

    /**
     * Here a batch can be committed again and written to after commit, while the real client
     * throws once commit has been called.
     */
    fun commit(): Task<Void> = firestore.commit(writes.toList())
}

class Transaction internal constructor(private val firestore: FirebaseFirestore) {
    internal val writes = ArrayList<Write>()

    fun get(documentRef: DocumentReference): DocumentSnapshot = firestore.snapshot(documentRef.path)

    fun set(documentRef: DocumentReference, data: Any): Transaction = apply { writes += Write.set(documentRef.path, data, false) }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): Transaction = apply { writes += Write.update(documentRef.path, data) }

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }
}
