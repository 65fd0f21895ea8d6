// Stand-in for the Firebase Storage server and client: bytes kept in memory under bucket and path with their
// metadata, served over HTTP on loopback (127.0.0.1, a free port) at the download URLs, which also resolve back to
// them; only the members this app calls.
package com.google.firebase.storage

import android.app.Activity
import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import com.google.firebase.LocalBackend
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.concurrent.thread

internal class StoredObject(val bytes: ByteArray, val metadata: StorageMetadata, val token: String)

internal class StorageServer {
    val objects = HashMap<String, StoredObject>()
    val instances = HashMap<String, FirebaseStorage>()
}

class FirebaseStorage private constructor(private val bucketName: String, private val objects: MutableMap<String, StoredObject>) {
    val reference: StorageReference get() = StorageReference(this, bucketName, "")

    fun getReferenceFromUrl(fullUrl: String): StorageReference {
        val uri = Uri.parse(fullUrl)
        val (bucket, path) = when {
            uri.scheme == "gs" -> uri.authority.orEmpty() to uri.path.orEmpty()
            uri.encodedPath.orEmpty().startsWith("/v0/b/") -> uri.encodedPath!!.removePrefix("/v0/b/").split("/o/", limit = 2)
                .let { it[0] to URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
            else -> throw IllegalArgumentException("Not a Firebase Storage URL: $fullUrl")
        }
        return StorageReference(instance(bucket), bucket, path.trim('/'))
    }

    internal fun find(path: String): StoredObject? = synchronized(objects) { objects["$bucketName/$path"] }

    internal fun put(path: String, stored: StoredObject?) = synchronized(objects) {
        if (stored == null) objects.remove("$bucketName/$path") else objects["$bucketName/$path"] = stored
    }

    companion object {
        /** The HTTP server of the download URLs: GET answers the object's bytes, 404 where none is stored. */
        private val http: HttpServer by lazy {
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/v0/b/") { exchange ->
                    try {
                        val found = getInstance().getReferenceFromUrl(exchange.requestURI.toString()).stored().first
                        if (found == null) exchange.sendResponseHeaders(404, -1) else {
                            exchange.responseHeaders.set("Content-Type", found.metadata.contentType ?: "application/octet-stream")
                            exchange.sendResponseHeaders(200, found.bytes.size.toLong())
                            exchange.responseBody.write(found.bytes)
                        }
                    } finally {
                        exchange.close()
                    }
                }
                thread(isDaemon = true) { start() }.join() // its dispatcher thread is a daemon as the thread that starts it
            }
        }

        internal val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

        private fun instance(bucket: String): FirebaseStorage {
            val server = LocalBackend.state("storage") { StorageServer() }
            return synchronized(server) { server.instances.getOrPut(bucket) { FirebaseStorage(bucket, server.objects) } }
        }

        @JvmStatic
        fun getInstance(): FirebaseStorage {
            val options = LocalBackend.defaultApp()?.options
            // With no default app, this stub still returns an instance for a fixed fallback bucket
            // name; the real getInstance() throws IllegalStateException.
            return instance(options?.storageBucket ?: "${options?.projectId ?: "evnelor-local"}.appspot.com")
        }

        @JvmStatic
        fun getInstance(url: String): FirebaseStorage = instance(Uri.parse(url).authority.orEmpty())
    }
}

class StorageReference internal constructor(val storage: FirebaseStorage, val bucket: String, private val path: String) {
    fun child(pathString: String): StorageReference =
        StorageReference(storage, bucket, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putBytes(bytes: ByteArray, metadata: StorageMetadata): UploadTask {
        // The bytes are stored before this returns, so the upload task is already complete and
        // reports no progress; a real upload runs in the background.
        storage.put(path, StoredObject(bytes.copyOf(), metadata, UUID.randomUUID().toString()))
        return UploadTask(Tasks.forResult(UploadTask.TaskSnapshot(this)))
    }

    fun putFile(uri: Uri, metadata: StorageMetadata): UploadTask = try {
        val bytes = if (uri.scheme == "file") File(uri.path!!).readBytes()
        else LocalBackend.defaultApp()!!.applicationContext.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        putBytes(bytes, metadata)
    } catch (e: Exception) {
        UploadTask(Tasks.forException(StorageException(StorageException.ERROR_UNKNOWN, "Could not read $uri: ${e.message}")))
    }

    val downloadUrl: Task<Uri>
        get() = stored().let { (found, error) ->
            if (found == null) Tasks.forException(error!!) else Tasks.forResult(
                Uri.parse("${FirebaseStorage.baseUrl}/v0/b/$bucket/o/" +
                    URLEncoder.encode(path, "UTF-8").replace("+", "%20") + "?alt=media&token=${found.token}")
            )
        }

    fun delete(): Task<Void> = stored().let { (found, error) ->
        if (found == null) Tasks.forException(error!!) else Tasks.forResult<Void>(null).also { storage.put(path, null) }
    }

    fun getFile(destinationFile: File): FileDownloadTask = stored().let { (found, error) ->
        if (found == null) FileDownloadTask(Tasks.forException(error!!))
        else FileDownloadTask(Tasks.forResult(FileDownloadTask.TaskSnapshot(found.bytes.size.toLong()).also { destinationFile.writeBytes(found.bytes) }))
    }

    internal fun stored(): Pair<StoredObject?, StorageException?> = storage.find(path)?.let { it to null }
        ?: (null to StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location."))
}

class StorageMetadata private constructor(val contentType: String?) {
    class Builder {
        private var contentType: String? = null

        fun setContentType(contentType: String?): Builder = apply { this.contentType = contentType }

        fun build(): StorageMetadata = StorageMetadata(contentType)
    }
}

class StorageException internal constructor(val errorCode: Int, message: String) : FirebaseException(message) {
    companion object {
        const val ERROR_UNKNOWN = -13000
        const val ERROR_OBJECT_NOT_FOUND = -13010
    }
}

abstract class StorageTask<R> internal constructor(private val task: Task<R>) : Task<R>() {
    override fun isComplete(): Boolean = task.isComplete
    override fun isSuccessful(): Boolean = task.isSuccessful
    override fun isCanceled(): Boolean = task.isCanceled
    override fun getResult(): R = task.result
    override fun <X : Throwable> getResult(exceptionType: Class<X>): R = task.getResult(exceptionType)
    override fun getException(): Exception? = task.exception
    override fun addOnSuccessListener(listener: OnSuccessListener<in R>): Task<R> = apply { task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in R>): Task<R> = apply { task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in R>): Task<R> = apply { task.addOnSuccessListener(executor, listener) }
    override fun addOnFailureListener(listener: OnFailureListener): Task<R> = apply { task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<R> = apply { task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): Task<R> = apply { task.addOnFailureListener(executor, listener) }
    override fun addOnCompleteListener(listener: OnCompleteListener<R>): Task<R> = apply { task.addOnCompleteListener { listener.onComplete(this) } }
    override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<R>): Task<R> =
        apply { task.addOnCompleteListener(executor) { listener.onComplete(this) } }
}

class UploadTask internal constructor(task: Task<TaskSnapshot>) : StorageTask<UploadTask.TaskSnapshot>(task) {
    class TaskSnapshot internal constructor(val storage: StorageReference)
}

class FileDownloadTask internal constructor(task: Task<TaskSnapshot>) : StorageTask<FileDownloadTask.TaskSnapshot>(task) {
    class TaskSnapshot internal constructor(val totalByteCount: Long)
}
