// Stand-in support for the Firestore, Storage and Auth stand-ins: the server's starting data (seed/firebase-seed.json
// on the class path) and one server state per default FirebaseApp (a new default app starts again from the seed).
package com.google.firebase

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

internal object LocalBackend {
    private var app: FirebaseApp? = null
    private val states = HashMap<String, Any>()

    fun defaultApp(): FirebaseApp? = try { FirebaseApp.getInstance() } catch (e: IllegalStateException) { null }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Any> state(kind: String, create: (JsonObject) -> T): T {
        val current = defaultApp()
        if (current !== app) { app = current; states.clear() }
        return states.getOrPut(kind) { create(seed()[kind]?.jsonObject ?: JsonObject(emptyMap())) } as T
    }

    private fun seed(): JsonObject = LocalBackend::class.java.getResourceAsStream("/seed/firebase-seed.json")
        ?.use { Json.parseToJsonElement(it.reader().readText()).jsonObject } ?: JsonObject(emptyMap())

    fun plain(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonPrimitive -> if (element.isString) element.content else element.booleanOrNull ?: element.longOrNull ?: element.double
        is JsonArray -> element.map { plain(it) }
        is JsonObject -> element.mapValues { plain(it.value) }
    }
}
