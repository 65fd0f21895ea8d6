// Stand-in for the Firebase Firestore client's references and queries: collections, documents (nested collections
// too), reads, writes, filters, ordering, limits and snapshot listeners, only in the forms this app calls.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    internal val filters: List<Filter> = emptyList(),
    internal val orders: List<Pair<String, Direction>> = emptyList(),
    internal val limit: Long? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    internal class Filter(val field: String, val op: String, val value: Any?) {
        fun matches(data: Map<String, Any?>): Boolean {
            if (!data.containsKey(field)) return false
            val actual = data[field]
            return when (op) {
                "==" -> same(actual, value)
                "in" -> (value as List<*>).any { same(actual, it) }
                ">=" -> comparable(actual) && FirebaseFirestore.compareValues(actual, value) >= 0
                else -> comparable(actual) && FirebaseFirestore.compareValues(actual, value) <= 0
            }
        }

        private fun same(a: Any?, b: Any?) = FirebaseFirestore.compareValues(a, b) == 0
        private fun comparable(actual: Any?) = actual != null && (actual is Number) == (value is Number) && (actual is Number || actual.javaClass == value?.javaClass)
    }

    private fun with(filter: Filter) = Query(firestore, path, filters + filter, orders, limit)

    fun whereEqualTo(field: String, value: Any?): Query = with(Filter(field, "==", FirebaseFirestore.normalize(value)))

    /**
     * An empty list here matches no document; the real client rejects an empty list for an in
     * filter.
     */
    fun whereIn(field: String, values: List<Any?>): Query = with(Filter(field, "in", FirebaseFirestore.normalize(values)))

    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query = with(Filter(field, ">=", FirebaseFirestore.normalize(value)))

    fun whereLessThanOrEqualTo(field: String, value: Any): Query = with(Filter(field, "<=", FirebaseFirestore.normalize(value)))

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(firestore, path, filters, orders + (field to direction), limit)

    fun limit(limit: Long): Query = Query(firestore, path, filters, orders, limit)

    fun get(): Task<QuerySnapshot> = Tasks.forResult(firestore.run(this))

    /**
     * The source is ignored and the in-memory data is always read; the real client reads only its
     * cache for CACHE and only the server for SERVER.
     */
    fun get(source: Source): Task<QuerySnapshot> = get()

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        var last: Any? = Any()
        return firestore.watch({ it.substringBeforeLast('/') == path }) {
            val snapshot = firestore.run(this)
            val content = snapshot.documents.map { it.reference.path to it.data }
            if (content != last) {
                last = content
                // The error argument is always null here, while the real client can report listen
                // failures through it.
                listener.onEvent(snapshot, null)
            }
        }
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    val id: String get() = path.substringAfterLast('/')

    fun document(): DocumentReference = document(FirebaseFirestore.autoId())

    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, FirebaseFirestore.documentPath("$path/$documentPath"))
}

class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, internal val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, FirebaseFirestore.collectionPath("$path/$collectionPath"))

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(firestore.snapshot(path))

    fun set(data: Any): Task<Void> = firestore.commit(listOf(Write.set(path, data, false)))

    fun set(data: Any, options: SetOptions): Task<Void> = firestore.commit(listOf(Write.set(path, data, options.merge)))

    fun update(data: Map<String, Any?>): Task<Void> = firestore.commit(listOf(Write.update(path, data)))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        firestore.commit(listOf(Write.update(path, Write.pairs(field, value, moreFieldsAndValues))))

    fun delete(): Task<Void> = firestore.commit(listOf(Write(path, Write.Kind.DELETE, emptyMap())))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        var last: Any? = Any()
        return firestore.watch({ it == path }) {
            val snapshot = firestore.snapshot(path)
            if (snapshot.data != last) {
                last = snapshot.data
                listener.onEvent(snapshot, null)
            }
        }
    }

    override fun equals(other: Any?): Boolean = other is DocumentReference && other.firestore === firestore && other.path == path

    override fun hashCode(): Int = path.hashCode()
}
