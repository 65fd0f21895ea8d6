package com.evnelor.app.core.common

/**
 * Generic wrapper class for network/data operations.
 * Represents three possible states: Loading, Success, and Error.
 *
 * @param T The type of data returned on success.
 */
sealed class Resource<out T> {
    /** Indicates the operation is in progress. */
    data object Loading : Resource<Nothing>()
    
    /** Indicates the operation completed successfully. */
    data class Success<T>(val data: T) : Resource<T>()
    
    /** Indicates the operation failed. */
    data class Error(
        val message: String,
        val cause: Throwable? = null
    ) : Resource<Nothing>()
}
