// Stand-in for the Firebase Firestore server and client: in memory, only the members this app calls.
// Writes apply all or nothing; snapshot listeners fire on the writing thread whenever their result changes.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.LocalBackend
import com.google.firebase.Timestamp
import java.util.Date
import java.util.TreeMap
import kotlinx.serialization.json.JsonObject

class FirebaseFirestore internal constructor(seed: JsonObject) {
    private val documents = TreeMap<String, Map<String, Any?>>()
    private val watchers = ArrayList<Watcher>()

    private class Watcher(val affects: (String) -> Boolean, val fire: () -> Unit)

    init {
        @Suppress("UNCHECKED_CAST")
        seed.forEach { (path, data) -> documents[documentPath(path)] = normalize(LocalBackend.plain(data)) as Map<String, Any?> }
    }

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath(collectionPath))

    fun batch(): WriteBatch = WriteBatch(this)

    /**
     * The function runs once, at once, on the calling thread and under this object's lock, with no
     * retry, and a read after a write is not rejected; the real client runs it off the calling
     * thread, retries on contention and requires all reads before any write.
     */
    fun <TResult> runTransaction(updateFunction: Transaction.Function<TResult>): Task<TResult> = synchronized(this) {
        try {
            val transaction = Transaction(this)
            val result = updateFunction.apply(transaction)
            val committed = commit(transaction.writes)
            committed.exception?.let { Tasks.forException(it) } ?: Tasks.forResult(result)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    internal fun snapshot(path: String): DocumentSnapshot = synchronized(this) { DocumentSnapshot(this, path, documents[path]) }

    internal fun run(query: Query): QuerySnapshot = synchronized(this) {
        val prefix = query.path + "/"
        val orders = query.orders.ifEmpty {
            query.filters.firstOrNull { it.op == ">=" || it.op == "<=" }?.let { listOf(it.field to Query.Direction.ASCENDING) }.orEmpty()
        }
        val found = documents.entries.filter { (path, data) ->
            path.startsWith(prefix) && path.indexOf('/', prefix.length) < 0 &&
                query.filters.all { it.matches(data) } && orders.all { data.containsKey(it.first) }
        }.sortedWith { a, b ->
            orders.firstNotNullOfOrNull { (field, direction) ->
                compareValues(a.value[field], b.value[field]).let { if (direction == Query.Direction.DESCENDING) -it else it }.takeIf { it != 0 }
            } ?: a.key.compareTo(b.key)
        }
        QuerySnapshot(found.take(query.limit?.toInt() ?: found.size).map { DocumentSnapshot(this, it.key, it.value) })
    }

    internal fun watch(affects: (String) -> Boolean, fire: () -> Unit): ListenerRegistration = synchronized(this) {
        val watcher = Watcher(affects, fire)
        watchers += watcher
        // The first event reaches the listener before addSnapshotListener returns; the real client
        // delivers it later, on the main thread.
        fire()
        ListenerRegistration { synchronized(this) { watchers.remove(watcher) } }
    }

    internal fun commit(writes: List<Write>): Task<Void> = synchronized(this) {
        val staged = LinkedHashMap<String, Map<String, Any?>?>()
        for (write in writes) {
            val old = if (staged.containsKey(write.path)) staged[write.path] else documents[write.path]
            staged[write.path] = when (write.kind) {
                Write.Kind.DELETE -> null
                Write.Kind.SET -> fields(if (write.merge) old else null, write.data, write.merge)
                Write.Kind.UPDATE -> write.data.entries.fold(old ?: return Tasks.forException(
                    FirebaseFirestoreException("No document to update: ${write.path}", FirebaseFirestoreException.Code.NOT_FOUND)
                )) { data, (field, value) -> putPath(data, field.split('.'), value) }
            }
        }
        staged.forEach { (path, data) -> if (data == null) documents.remove(path) else documents[path] = data }
        for (watcher in watchers.toList()) {
            if (watcher in watchers && staged.keys.any(watcher.affects)) watcher.fire()
        }
        Tasks.forResult<Void>(null)
    }

    @Suppress("UNCHECKED_CAST")
    private fun resolve(old: Any?, value: Any?, merge: Boolean): Any? = when (value) {
        is FieldValue.Increment -> when (old) {
            is Long -> old + value.by
            is Double -> old + value.by
            else -> value.by
        }
        is Map<*, *> -> fields(if (merge) old as? Map<String, Any?> else null, value as Map<String, Any?>, merge)
        else -> value
    }

    private fun fields(old: Map<String, Any?>?, new: Map<String, Any?>, merge: Boolean): Map<String, Any?> {
        val out = LinkedHashMap(old.orEmpty())
        new.forEach { (key, value) -> out[key] = resolve(old?.get(key), value, merge) }
        return out
    }

    @Suppress("UNCHECKED_CAST")
    private fun putPath(data: Map<String, Any?>, keys: List<String>, value: Any?): Map<String, Any?> {
        val out = LinkedHashMap(data)
        val key = keys.first()
        out[key] = if (keys.size == 1) resolve(data[key], value, false)
        else putPath(data[key] as? Map<String, Any?> ?: emptyMap(), keys.drop(1), value)
        return out
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseFirestore = LocalBackend.state("firestore") { FirebaseFirestore(it) }

        internal fun collectionPath(path: String): String = checkedPath(path, 1)
        internal fun documentPath(path: String): String = checkedPath(path, 0)

        private fun checkedPath(path: String, parity: Int): String {
            val segments = path.trim('/').split('/')
            require(path.isNotBlank() && segments.none { it.isBlank() } && segments.size % 2 == parity) {
                "Invalid ${if (parity == 1) "collection" else "document"} reference: $path"
            }
            return segments.joinToString("/")
        }

        internal fun autoId(): String {
            val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            return (1..20).map { chars.random() }.joinToString("")
        }

        internal fun normalize(value: Any?): Any? = when (value) {
            null, is String, is Boolean, is Long, is Double, is Timestamp, is FieldValue, is DocumentReference -> value
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is Map<*, *> -> value.entries.associate { (key, item) -> key as String to normalize(item) }
            is Iterable<*> -> value.map { normalize(it) }
            is Array<*> -> value.map { normalize(it) }
            is Enum<*> -> value.name
            is Date -> Timestamp(value)
            else -> throw IllegalArgumentException("Unsupported value type: ${value.javaClass.name}")
        }

        private fun rank(value: Any?): Int = when (value) {
            null -> 0
            is Boolean -> 1
            is Number -> 2
            is Timestamp -> 3
            is String -> 4
            is DocumentReference -> 5
            is List<*> -> 6
            else -> 7
        }

        internal fun compareValues(a: Any?, b: Any?): Int {
            if (rank(a) != rank(b)) return rank(a).compareTo(rank(b))
            return when {
                a is Boolean && b is Boolean -> a.compareTo(b)
                a is Long && b is Long -> a.compareTo(b)
                a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
                a is Timestamp && b is Timestamp -> a.compareTo(b)
                a is String && b is String -> a.compareTo(b)
                a is DocumentReference && b is DocumentReference -> a.path.compareTo(b.path)
                a is List<*> && b is List<*> -> a.zip(b).map { compareValues(it.first, it.second) }.firstOrNull { it != 0 }
                    ?: a.size.compareTo(b.size)
                else -> if (a == b) 0 else a.toString().compareTo(b.toString())
            }
        }
    }
}
