package com.evnelor.app.domain.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.domain.model.PublicInstitute
import kotlinx.coroutines.flow.Flow

/**
 * CONTRACT FOR BATCHES & INSTITUTE DATA:
 */
interface BatchRepository {

    /** Saves the private batch and its public batch listing */
    suspend fun saveBatch(batch: Batch, publicBatch: PublicBatch): Resource<Unit>

    /** Pulls only public batches */
    fun getPublicBatches(): Flow<Resource<List<PublicBatch>>>

    /** Fetches public institute details */
    fun getPublicInstituteDetails(): Flow<Resource<PublicInstitute?>>

    /** Gets entire batch list for Teacher Admin Management */
    fun getAllInternalBatches(): Flow<Resource<List<Batch>>>

    /**
     * The Batch is nullable, so a result may carry no batch. Callers must handle a null batch as
     * well as a failed Resource. saveBatch writes a Batch and a PublicBatch together, and public
     * reads see only the PublicBatch side.
     */
    fun getInternalBatch(batchId: String): Flow<Resource<Batch?>>

    /** Toggle active status of a batch */
    suspend fun updateBatchStatus(batchId: String, isActive: Boolean): Resource<Unit>

    /** Uploads a batch thumbnail picture and returns its download link */
    suspend fun uploadBatchThumbnail(batchId: String, imageBytes: ByteArray): Resource<String>

    /** Deletes the batch thumbnail image */
    suspend fun deleteBatchThumbnail(batchId: String): Resource<Unit>
}
