package com.evnelor.app.presentation.teacher

// ─── Content Type Functions ─────────────────────────────────────────────────────

internal val NullContentType: (Any?) -> Any? = { null }
